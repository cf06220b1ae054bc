/*
 * A circle placed by a Translate in its transforms; getPosition hands back that same Translate, so
 * changing it moves the field.
 */
package com.example.shooter;

import javafx.scene.shape.Circle;
import javafx.scene.transform.Translate;

//Plansza - kolo o srodku w position
public class Field extends Circle {
    private Translate position;

    public Field(double radius, Translate position) {
        super(radius);
        this.position = position;
        super.getTransforms().add(position);
    }

    public Translate getPosition() {
        return position;
    }
}
