/*
 * Resume point for repository.execute: invokeSuspend stores the incoming result in value, sets the
 * top bit of label, and calls execute again with this same object. helper is never written in this
 * class.
 */
package app.notifications;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CallbackContinuation extends ContinuationImpl {
    public final CallbackRepository repository;
    public Object value;
    public CallbackRepository helper;
    public int label;

    public CallbackContinuation(CallbackRepository repository, Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        label |= 0x80000000;
        return repository.execute(this);
    }
}
