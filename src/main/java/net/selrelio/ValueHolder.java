package net.selrelio;

import okio.Options;

/**
 * Holds one Options value; the reference is final and set only here.
 */
public final class ValueHolder {
    public final Options value;

    public ValueHolder(Options value) {
        this.value = value;
    }
}
