package app.flows;

import R1.j_2;

import X1.i_2;

import c2.p_2;

/**
 * Clears all entries of the given preferences.
 */
public final class ClearDatabaseContinuation extends i_2 implements p_2 {
    public Object store;

    /**
     * Returns a new instance holding obj as its store, so every run clears the store it was given.
     */
    @Override
    public final V1.e_2 f(Object obj, V1.e_2 completion) {
        ClearDatabaseContinuation instance = new ClearDatabaseContinuation(2, completion);
        instance.store = obj;
        return instance;
    }

    @Override
    public final Object m(Object p1, Object p2) {
        return ((ClearDatabaseContinuation) f((T.b_2) p1, (V1.e_2) p2))
                .q(j_2.a);
    }

    @Override
    public final Object q(Object obj) {
        F0.g_2.B1(obj);

        T.b_2 store = (T.b_2) this.store;
        // b() is called before the map a is emptied.
        store.b();
        store.a.clear();
        return j_2.a;
    }

    public ClearDatabaseContinuation(int arity, V1.e_2 continuation) {
        super(arity, continuation);
    }
}
