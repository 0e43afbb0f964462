package app.swipe;

/**
 * Which side's action area of a row is held open; GONE means none.
 */
public enum SwipeState {
    GONE,
    LEFT_VISIBLE,
    RIGHT_VISIBLE,
}
