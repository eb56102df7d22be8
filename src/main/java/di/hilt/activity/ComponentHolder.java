package di.hilt.activity;

/**
 * Holds a listener that may not have been set yet.
 */
public final class ComponentHolder {
    public androidx.lifecycle.viewmodel.CreationExtras listener;

    public ComponentHolder() {
    }

    /**
     * True until listener is assigned; the field is public and mutable.
     */
    public final boolean isUnset() {
        return this.listener == null;
    }
}
