package app.compat;

/**
 * Targets of property accessors.
 */
public final class AccessorTargets {
    /** The target of accessors that hold their own value. */
    public static final Object DEFAULT = new Object();

    /**
     * Private, so the class only holds the marker.
     */
    private AccessorTargets() {
    }
}
