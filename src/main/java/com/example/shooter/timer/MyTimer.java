/*
 * Runs each registered Updatable once per animation pulse and removes those whose update returns
 * true.
 */
package com.example.shooter.timer;

import java.util.ArrayList;
import java.util.List;

import javafx.animation.AnimationTimer;

public class MyTimer extends AnimationTimer {
    private List<Updatable> updatables = new ArrayList<>();
    private long previous = -1;

    public void add(Updatable updatable) {
        updatables.add(updatable);
    }

    @Override
    public void handle(long now) {
        // Converts nanoseconds to 60 Hz frames: 33,333,333 ns gives about 2. The first pulse has
        // no previous time, so it gives 0.
        double d = previous < 0 ? 0 : (now - previous) * 60 / 1e9;
        previous = now;
        updatables.removeIf(updatable -> updatable.update(d));
    }
}
