/*
 * PropertyAccessor that only carries a boolean flag and is bound to AccessorTargets.DEFAULT;
 * reading or writing a float through it always throws UnsupportedOperationException.
 */
package app.compat;

public final class BooleanPropertyAccessor extends PropertyAccessor {
    public final boolean flag;

    public BooleanPropertyAccessor(boolean flag) {
        super(AccessorTargets.DEFAULT);
        this.flag = flag;
    }

    @Override
    public float getValue(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setValue(Object obj, float f) {
        throw new UnsupportedOperationException();
    }
}
