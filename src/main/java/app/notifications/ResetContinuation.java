/*
 * Resume point for repository.reset: invokeSuspend stores the incoming result in value, sets the
 * top bit of label and calls reset with this object; helper stays null here.
 */
package app.notifications;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResetContinuation extends ContinuationImpl {
    public final Repository repository;
    public Repository helper = null;
    public Object value = null;
    public int label;

    public ResetContinuation(Repository repository, Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.label |= 0x80000000;
        return repository.reset(this);
    }
}
