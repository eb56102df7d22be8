package net.selrelio;

import G2.p_2;

/**
 * Holds one p_2 value; the reference is final and set only here.
 */
public final class ValueHolder {
    public final p_2 value;

    public ValueHolder(p_2 value) {
        this.value = value;
    }
}
