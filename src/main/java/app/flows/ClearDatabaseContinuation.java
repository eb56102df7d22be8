/*
 * Suspend lambda that empties the MutablePreferences it is handed while an edit runs. invoke goes
 * through create, which makes a new instance carrying that store, and then calls invokeSuspend
 * with Unit. invokeSuspend passes its argument to CompatUtils.throwOnFailure and then calls clear.
 * The body has no suspension point.
 */
package app.flows;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import app.notifications.CompatUtils;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

/**
 * Clears all entries of the given preferences.
 */
public final class ClearDatabaseContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object store;

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        // A new instance per call keeps the captured store local to that run; arity 2 matches the
        // two arguments of invoke.
        ClearDatabaseContinuation instance = new ClearDatabaseContinuation(2, completion);
        instance.store = obj;
        return instance;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ClearDatabaseContinuation) create((MutablePreferences) p1, (Continuation) p2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CompatUtils.throwOnFailure(obj);

        MutablePreferences store = (MutablePreferences) this.store;
        // Removes every entry of the preferences being edited.
        store.clear();
        // Unit here means the work finished synchronously; no suspension marker is ever returned.
        return Unit.INSTANCE;
    }

    public ClearDatabaseContinuation(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
