package app.compat;

/**
 * Holds the content an input method commits (value, an app.input.ContentInfo2).
 */
public final class ContentInfoHolder {
    public final int kind;
    public final Object value;

    /**
     * Both are stored as given, and nothing checks that value matches kind.
     */
    public ContentInfoHolder(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }
}
