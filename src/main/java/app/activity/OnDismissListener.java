package app.activity;

/**
 * Told when something is dismissed.
 */
public interface OnDismissListener {
    /**
     * Takes no arguments, so the listener cannot tell which thing was dismissed.
     */
    void onDismiss();
}
