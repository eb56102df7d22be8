package di.hilt.activity;

/**
 * Holds a listener that may not have been set yet.
 */
public final class ComponentHolder {
    public e0.b_2 listener;

    public ComponentHolder() {
    }

    /**
     * True until listener is assigned; the field is public and mutable.
     */
    public final boolean isUnset() {
        return this.listener == null;
    }
}
