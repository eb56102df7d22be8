package app.res;

// Resource ids referenced from code.
public abstract class ResourceIds
{
    /**
     * One id is listed; code reads it by index from this array.
     */
    public static final int[] ids = { 2130968983 };
}
