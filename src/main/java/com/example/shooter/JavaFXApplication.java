/*
 * Builds the game scene and connects input to the game objects. A green circular field, the player
 * at its centre and a ring of red enemies all go into one Group. Arrow keys move the player inside
 * the field. Each primary mouse press adds a bullet to the Group and registers a per-tick callback
 * with the timer. That callback moves the bullet and removes it when it leaves the window, or
 * removes it together with the first enemy it touches. All of these callbacks share the Group and
 * the enemies list.
 */
package com.example.shooter;

import com.example.shooter.timer.MyTimer;
import com.example.shooter.timer.Updatable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javafx.application.Application;
import javafx.scene.Cursor;
import javafx.scene.Group;
import javafx.scene.Scene;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;
import javafx.scene.transform.Rotate;
import javafx.scene.transform.Translate;
import javafx.stage.Stage;

import static com.example.shooter.Constants.*;

public class JavaFXApplication extends Application {
    @Override
    public void start(Stage stage) throws IOException {
        //Utworzenie planszy do gry
        Translate fieldPosition = new Translate(WINDOW_WIDTH / 2, WINDOW_HEIGHT / 2);
        Field field = new Field(FIELD_RADIUS, fieldPosition);
        field.setFill(Color.GREEN);

        //Utworzenie gracza, dodanie gracza do okna
        Translate playerPosition = new Translate(WINDOW_WIDTH / 2, WINDOW_HEIGHT / 2);
        Player player = new Player(PLAYER_RADIUS, playerPosition);
        //gruupa zawierajaca girda i gracza
        Group group = new Group(field, player);  //inicjalizacja obiektu Group

        //Utworzenie przeciwników, dodanie do okna
        //enemy-chwilowy obikt
        List<Enemy> enemies = new ArrayList<>();
        for (int i = 0; i < NUMBER_OF_ENEMIES; i ++) {
            Enemy enemy = new Enemy(ENEMY_RADIUS);
            // Transforms act on the shape from last to first: it is pushed out along x, turned
            // about the origin, then moved to the window centre. With 4 enemies they sit at 0, 90,
            // 180 and 270 degrees, 300 px from the centre.
            enemy.getTransforms().addAll(
                    new Translate(WINDOW_WIDTH / 2, WINDOW_HEIGHT / 2),
                    new Rotate(360.0 / NUMBER_OF_ENEMIES * i),
                    new Translate(ENEMY_PLACEMENT_RADIUS, 0)
            );
            group.getChildren().add(enemy); //dodanie wroga do naszej Grupy
            enemies.add(enemy);
        }


        //Utworzenie sceny JavaFX
        Scene scene = new Scene(group, WINDOW_WIDTH, WINDOW_HEIGHT);

        //Timer - inicjalizacja i uruchomienie
        MyTimer timer = new MyTimer();
        timer.start();


        //Zdarzenia klawiatury
        scene.addEventHandler(KeyEvent.KEY_PRESSED, keyEvent -> {
            double dx = 0;
            double dy = 0;
            switch (keyEvent.getCode()) {
                case UP: dy = -PLAYER_STEP; break;
                case DOWN: dy = PLAYER_STEP; break;
                case LEFT: dx = -PLAYER_STEP; break;
                case RIGHT: dx = PLAYER_STEP; break;
                default: break;
            }
            // Keys other than the arrows leave both deltas at zero, so no move is attempted.
            if (dx != 0 || dy != 0)
                player.move(dx, dy, field);
        });

        //Zdarzenia myszy
        scene.addEventHandler(MouseEvent.ANY, mouseEvent -> {
            // This is null unless the event is a primary-button press, but every mouse event still
            // re-aims the gun.
            Bullet bullet = player.handleMouseEvent(mouseEvent);
            if (bullet != null) {
                group.getChildren().add(bullet);
                // The timer supplies d on each tick, and it is passed to the bullet's update
                // together with the window edges.
                Updatable updatable = d -> {
                    boolean isBulletOutside = bullet.update(d, 0, WINDOW_WIDTH, 0, WINDOW_HEIGHT);
                    boolean isIntersecting = false;
                    if (!isBulletOutside) {
                        // Only the first enemy hit is removed, and the break right after
                        // enemies.remove(i) means the shifted indices are never read.
                        for (int i = 0; i < enemies.size(); i++) {
                            isIntersecting = enemies.get(i).handleCollision(bullet);
                            if (isIntersecting){
                                group.getChildren().remove(enemies.get(i));
                                group.getChildren().remove(bullet);
                                enemies.remove(i);
                                break;
                            }
                        }
                    } else {
                        group.getChildren().remove(bullet);
                    }
                    return isBulletOutside || isIntersecting; //true, gdy kula wyleci poza okno lub trafi wroga
                };
                timer.add(updatable);
            }
        });

        //Wyœwitlenie planszy okna
        scene.setFill(Color.LIGHTBLUE);
        //Ukrycie myszy
        scene.setCursor(Cursor.NONE);
        stage.setTitle("Shooter");
        stage.setScene(scene);
        // A fixed window size keeps the scene matching the constants used for enemy placement and
        // bullet bounds.
        stage.setResizable(false);
        stage.show();
    }

    public static void main(String[] args) {
        // launch creates the application instance and calls start on the JavaFX application
        // thread.
        launch();
    }
}
