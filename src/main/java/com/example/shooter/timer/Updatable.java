package com.example.shooter.timer;

public interface Updatable {
    //d - czas od poprzedniej klatki w klatkach 60 Hz; true, gdy obiekt ma byc usuniety
    boolean update(double d);
}
