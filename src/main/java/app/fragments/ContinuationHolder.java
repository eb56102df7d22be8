/*
 * Suspend check on paging load states that yields true when the refresh load is anything but
 * LoadState.Loading. invoke first builds a copy through create, which keeps the CombinedLoadStates
 * in value, and then evaluates that copy with Unit.
 */
package app.fragments;

import app.notifications.CompatUtils;

import androidx.paging.CombinedLoadStates;
import androidx.paging.LoadState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ContinuationHolder extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object value;

    public ContinuationHolder(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invoke(Object state, Object completion) {
        Unit unit = Unit.INSTANCE;

        return ((ContinuationHolder) this.create((CombinedLoadStates) state, (Continuation) completion)).invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CompatUtils.throwOnFailure(result);
        // A refresh in NotLoading or Error gives true; a refresh still loading gives false.
        return !(((CombinedLoadStates) this.value).getRefresh() instanceof LoadState.Loading);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        ContinuationHolder continuation = new ContinuationHolder(2, completion);
        continuation.value = value;
        return continuation;
    }
}
