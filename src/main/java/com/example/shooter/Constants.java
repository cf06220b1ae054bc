/*
 * Fixed sizes, speeds and counts for the game, in pixels, shared through a static import.
 */
package com.example.shooter;

public class Constants {
    public static final double WINDOW_WIDTH = 750;
    public static final double WINDOW_HEIGHT = 750;
    public static final double PLAYER_RADIUS = 20;
    public static final double PLAYER_STEP = 4;
    public static final double BULLET_SPEED = 10;
    /**
     * 30% of the smaller window side, which is 225 for a 750 by 750 window.
     */
    public static final double FIELD_RADIUS = Math.min(WINDOW_WIDTH, WINDOW_HEIGHT) * 0.3;
    public static final int NUMBER_OF_ENEMIES = 4;
    public static final double ENEMY_RADIUS = 28;
    public static final double ENEMY_PLACEMENT_RADIUS = Math.min(WINDOW_WIDTH, WINDOW_HEIGHT) * 0.4;
}
