/*
 * Holds one shared BooleanPropertyAccessor for each flag value.
 */
package app.compat;

public abstract class FlagAccessors {

    public final static BooleanPropertyAccessor flagOn = new BooleanPropertyAccessor(true);
    public final static BooleanPropertyAccessor flagOff = new BooleanPropertyAccessor(false);
}
