package com.example.shooter;

import javafx.geometry.Bounds;
import javafx.scene.Group;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;

public class Enemy extends Group {
    public Enemy(double radius){
        Circle circle = new Circle(radius);
        circle.setFill(Color.RED);
        super.getChildren().add(circle); //proste dodawanie
    }

    public boolean handleCollision(Bullet bullet) {//jak jest kolizja zwraca true jak nie false
        Bounds bounds = super.getBoundsInParent();
        // These are axis-aligned boxes, not circles, so a bullet near a box corner counts as a
        // hit. Both nodes must share one parent.
        return bounds.intersects(bullet.getBoundsInParent());//jeœli obudwa wspó³rzêdne nachodz¹ na siebie
    }
}
