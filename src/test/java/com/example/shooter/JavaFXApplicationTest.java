/*
 * Starts the JavaFX toolkit once and launches a fresh game stage before each test. The tests check
 * the startup layout, keyboard movement, barrel aiming and shooting by firing made-up events at
 * the scene. Every read of the scene goes through onFx, which runs the action on the FX thread and
 * waits for its result. Tests that depend on animation poll with waitUntil until the bullets are
 * gone.
 */
package com.example.shooter;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.event.EventType;
import javafx.scene.Group;
import javafx.scene.Scene;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.transform.Rotate;
import javafx.scene.transform.Translate;
import javafx.stage.Stage;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static com.example.shooter.Constants.*;
import static org.junit.jupiter.api.Assertions.*;

class JavaFXApplicationTest {
    private Stage stage;
    private Group root;
    private Player player;

    @BeforeAll
    static void startToolkit() {
        Platform.startup(() -> {});
        // Keeps the toolkit alive after a test closes its only stage, so the next test can open
        // another.
        Platform.setImplicitExit(false);
    }

    @BeforeEach
    void startGame() throws Exception {
        stage = onFx(() -> {
            Stage stage = new Stage();
            new JavaFXApplication().start(stage);
            return stage;
        });
        root = (Group) stage.getScene().getRoot();
        // Relies on the game adding the field first and the player second.
        player = (Player) root.getChildren().get(1);
    }

    @AfterEach
    void closeGame() throws Exception {
        onFx(() -> { stage.close(); return null; });
    }

    @Test
    void startShowsFieldPlayerAndFourEnemies() throws Exception {
        assertEquals("Shooter", stage.getTitle());
        assertEquals(WINDOW_WIDTH, stage.getScene().getWidth());
        assertEquals(WINDOW_HEIGHT, stage.getScene().getHeight());
        assertInstanceOf(Field.class, root.getChildren().get(0));
        assertEquals(4, count(Enemy.class));
    }

    @Test
    void arrowKeysMoveThePlayerInsideTheField() throws Exception {
        Translate position = (Translate) player.getTransforms().get(0);
        press(KeyCode.RIGHT);
        press(KeyCode.DOWN);
        // The test expects A to leave the position unchanged, so only the two arrow presses count.
        press(KeyCode.A);
        assertEquals(WINDOW_WIDTH / 2 + PLAYER_STEP, position.getX());
        assertEquals(WINDOW_HEIGHT / 2 + PLAYER_STEP, position.getY());

        // Enough presses to reach the edge. The player is expected to stop within one PLAYER_STEP
        // inside FIELD_RADIUS minus half of PLAYER_RADIUS.
        for (int i = 0; i < 100; i++)
            press(KeyCode.LEFT);
        double distance = Math.hypot(position.getX() - WINDOW_WIDTH / 2, position.getY() - WINDOW_HEIGHT / 2);
        assertTrue(distance <= FIELD_RADIUS - PLAYER_RADIUS / 2, "distance " + distance);
        assertTrue(distance > FIELD_RADIUS - PLAYER_RADIUS / 2 - PLAYER_STEP, "distance " + distance);
    }

    @Test
    void mouseAimsTheBarrel() throws Exception {
        mouse(MouseEvent.MOUSE_MOVED, MouseButton.NONE, 600, WINDOW_HEIGHT / 2);
        // The barrel is the player's second child, and its first transform is the aiming Rotate.
        Rotate rotate = (Rotate) player.getChildren().get(1).getTransforms().get(0);
        assertEquals(-90, rotate.getAngle(), 1e-9);

        // A point in the player's column at y 100 is expected to turn the barrel to 180 degrees.
        mouse(MouseEvent.MOUSE_MOVED, MouseButton.NONE, WINDOW_WIDTH / 2, 100);
        assertEquals(180, rotate.getAngle(), 1e-9);
    }

    @Test
    void primaryClickShootsTheEnemyItAimsAt() throws Exception {
        // A secondary press must not fire. The point in the player's column at y 675 is the target
        // for the primary shot below.
        mouse(MouseEvent.MOUSE_PRESSED, MouseButton.SECONDARY, WINDOW_WIDTH / 2, 675);
        assertEquals(0, count(Bullet.class));

        mouse(MouseEvent.MOUSE_PRESSED, MouseButton.PRIMARY, WINDOW_WIDTH / 2, 675);
        assertEquals(1, count(Bullet.class));
        waitUntil(() -> count(Bullet.class) == 0);
        // The remaining enemies must all have a centre y under 600, so the one removed is the one
        // near y 675.
        assertEquals(3, count(Enemy.class));
        assertTrue(onFx(() -> root.getChildren().stream().filter(Enemy.class::isInstance)
                .allMatch(enemy -> enemy.getBoundsInParent().getCenterY() < 600)));
    }

    @Test
    void missedBulletIsRemovedOutsideTheWindow() throws Exception {
        // Aiming at the window corner hits no enemy. The bullet must still disappear once it goes
        // out of bounds.
        mouse(MouseEvent.MOUSE_PRESSED, MouseButton.PRIMARY, 0, 0);
        assertEquals(1, count(Bullet.class));
        waitUntil(() -> count(Bullet.class) == 0);
        assertEquals(4, count(Enemy.class));
    }

    private void press(KeyCode code) throws Exception {
        // KEY_PRESSED with no modifier keys and with empty character and text.
        fire(new KeyEvent(KeyEvent.KEY_PRESSED, "", "", code, false, false, false, false));
    }

    private void mouse(EventType<MouseEvent> type, MouseButton button, double x, double y) throws Exception {
        // Scene and screen coordinates are the same. The primary and secondary down flags follow
        // the button, and stillSincePress is true.
        fire(new MouseEvent(type, x, y, x, y, button, 1, false, false, false, false,
                button == MouseButton.PRIMARY, false, button == MouseButton.SECONDARY, false, false, true, null));
    }

    private void fire(Event event) throws Exception {
        Scene scene = stage.getScene();
        // Targets the scene itself rather than any node under the pointer.
        onFx(() -> { Event.fireEvent(scene, event); return null; });
    }

    private long count(Class<?> type) throws Exception {
        // Counted on the FX thread, where the children list is changed, so the count sees a
        // consistent list.
        return onFx(() -> root.getChildren().stream().filter(type::isInstance).count());
    }

    private void waitUntil(Callable<Boolean> condition) throws Exception {
        // Ten-second deadline. The condition is checked every 20 ms, and the test fails once the
        // deadline passes.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (!condition.call()) {
            assertTrue(System.nanoTime() < end, "timed out");
            Thread.sleep(20);
        }
    }

    private static <T> T onFx(Callable<T> action) throws Exception {
        CompletableFuture<T> future = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                // Any throwable, assertion errors included, is passed back, and get rethrows it
                // wrapped in ExecutionException.
                future.complete(action.call());
            } catch (Throwable e) {
                future.completeExceptionally(e);
            }
        });
        // Waits at most 10 seconds, so a stuck FX thread ends in a TimeoutException rather than a
        // hang.
        return future.get(10, TimeUnit.SECONDS);
    }
}
