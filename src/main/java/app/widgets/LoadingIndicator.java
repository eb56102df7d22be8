package app.widgets;

/**
 * Shows or hides the loading state of a screen.
 */
public interface LoadingIndicator {
    /**
     * True shows the loading state and false hides it again.
     */
    void updateLoadingState(boolean loading);
}
