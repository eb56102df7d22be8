package app.list;

/**
 * The state a screen shows: loading, its content, or empty.
 */
public enum ScreenState {
    /**
     * A screen shows exactly one of these states at a time.
     */
    LOADING, CONTENT, EMPTY
}
