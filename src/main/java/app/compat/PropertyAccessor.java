/*
 * Base accessor that fixes a target object at construction and leaves float reads and writes on a
 * given object to subclasses.
 */
package app.compat;

public abstract class PropertyAccessor {
    public final Object target;

    public PropertyAccessor(Object target) {
        this.target = target;
    }

    public abstract float getValue(Object obj);

    public abstract void setValue(Object obj, float f);
}
