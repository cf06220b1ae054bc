/*
 * Draws the player as a yellow circle with a purple barrel and keeps its position in a single
 * Translate that it changes in place. An arrow-key move is accepted only while the player's centre
 * stays inside the field. Every accepted move and every mouse event turns the barrel toward the
 * last known cursor position. A primary press also builds a bullet just past the barrel tip,
 * heading toward the cursor.
 */
package com.example.shooter;

import javafx.geometry.Point2D;
import javafx.scene.Group;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;
import javafx.scene.shape.Rectangle;
import javafx.scene.transform.Rotate;
import javafx.scene.transform.Translate;

//Player ziedziczy po grupie
public class Player extends Group {
    private double radius;
    private double mouseX;
    private double mouseY;

    private Translate position;
    private Rotate rotate;

    public Player(double radius, Translate position) {
        this.radius = radius;
        this.position = position;

        //Utworzenie gracza
        Circle circle = new Circle(radius, Color.YELLOW);

        //Utworzenie lufy
        rotate = new Rotate(); //poczatkowo bêdzie pionowo
        double barrelWidth = 0.3 * radius;
        double barrelLength = 2 * radius;
        Rectangle barrel = new Rectangle(barrelWidth, barrelLength);
        barrel.setFill(Color.PURPLE);
        barrel.getTransforms().addAll(
                rotate,
                new Translate(-barrelWidth / 2, 0)
        );

        //Dodanie czêœci gracza do grupy
        super.getChildren().addAll(circle, barrel);

        //Pozycja grupy
        super.getTransforms().add(position);
    }


    private void updateGun() {
        //czymy z kursora z serca gracza
        Point2D direction = new Point2D(mouseX - position.getX(), mouseY - position.getY()).normalize();
        //- znak bo kat nachylenia liczy sie w przeciwn¹ strone
        double rotateAngle = (direction.getX() > 0 ? -1 : 1) * direction.angle(0, 1);
        rotate.setAngle(rotateAngle);
    }

    public void move(double dx, double dy, Field field) {

        double x = position.getX() + dx;
        double y = position.getY() + dy;
        //srodek pola
        double centerX = field.getPosition().getX();
        double centerY = field.getPosition().getY();
        double vx = x - centerX;
        double vy = y - centerY;
        // The centre may come within half the player radius of the field edge, which gives 225 -
        // 10 = 215 with the default sizes.
        double maxRadius = field.getRadius() - radius * 0.5;
        double lengthSquared = vx * vx + vy * vy; //to samo co wektor razem pomno¿ony przez siebie
        // Comparing squared lengths avoids a square root. A step that would cross the limit is
        // dropped whole rather than clamped.
        if (lengthSquared <= maxRadius * maxRadius) {
            position.setX(x);
            position.setY(y);

            // The player has moved while the cursor has not, so the barrel angle must be
            // recomputed.
            updateGun();
        }

    }

    public Bullet handleMouseEvent(MouseEvent e) {
        mouseX = e.getX();
        mouseY = e.getY();
        updateGun();
        Bullet bullet = null; //warunek ¿eby nie strzela³o za ka¿dym razem ka¿dym klikniêciem
        if (e.getEventType().equals(MouseEvent.MOUSE_PRESSED) && e.isPrimaryButtonDown()) {
            Point2D direction = new Point2D(mouseX - position.getX(), mouseY - position.getY()).normalize();
            // An offset of 2.1 radii, which is 42 px for radius 20, places the bullet just beyond
            // the barrel tip at 2 radii.
            Point2D offset = direction.multiply(2.1 * radius);
            double bulletX = position.getX() + offset.getX();
            double bulletY = position.getY() + offset.getY();
            Translate bulletPosition = new Translate(bulletX, bulletY);

            bullet = new Bullet(0.3 * radius, bulletPosition, direction);
        }
        return bullet;
    }
}
