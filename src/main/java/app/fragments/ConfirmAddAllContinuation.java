/*
 * Suspend predicate over paging load states that answers true once the refresh load is no longer
 * in progress. invoke copies the lambda through create, storing the CombinedLoadStates in value,
 * and then evaluates that copy directly with Unit as the result.
 */
package app.fragments;

import app.notifications.CompatUtils;

import androidx.paging.CombinedLoadStates;
import androidx.paging.LoadState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ConfirmAddAllContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object value;

    public ConfirmAddAllContinuation(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        ConfirmAddAllContinuation continuation = new ConfirmAddAllContinuation(2, completion);
        continuation.value = value;
        return continuation;
    }

    @Override
    public final Object invoke(Object state, Object completion) {
        return ((ConfirmAddAllContinuation) this.create((CombinedLoadStates) state, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CompatUtils.throwOnFailure(result);
        // The refresh states NotLoading and Error both give true; only LoadState.Loading gives
        // false.
        return !(((CombinedLoadStates) this.value).getRefresh() instanceof LoadState.Loading);
    }
}
