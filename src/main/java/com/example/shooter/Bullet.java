/*
 * Moves a circle each frame by shifting the Translate it was placed with, along a fixed direction.
 * It reports when its centre leaves a given rectangle, so the caller can drop it.
 */
package com.example.shooter;

import javafx.geometry.Point2D;
import javafx.scene.shape.Circle;
import javafx.scene.transform.Translate;

import static com.example.shooter.Constants.BULLET_SPEED;

public class Bullet extends Circle {
    private Translate position;
    private Point2D direction;

    public Bullet(double radius, Translate position, Point2D direction) {
        super(radius);
        this.position = position;
        this.direction = direction;
        super.getTransforms().add(position);
    }

    //przesuwa kule, zwraca true gdy srodek kuli jest poza prostokatem
    public boolean update(double d, double minX, double maxX, double minY, double maxY) {
        // The step is the direction scaled by BULLET_SPEED and by d frames; direction (1, 0) with
        // d = 2 moves x forward by twice BULLET_SPEED.
        double x = position.getX() + direction.getX() * BULLET_SPEED * d;
        double y = position.getY() + direction.getY() * BULLET_SPEED * d;
        position.setX(x);
        position.setY(y);
        return x < minX || x > maxX || y < minY || y > maxY;
    }
}
