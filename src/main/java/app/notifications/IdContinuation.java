/*
 * Resume point for repository.loadId: invokeSuspend stores the incoming result in value, sets the
 * top bit of label and calls loadId with this object; helper stays null here.
 */
package app.notifications;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class IdContinuation extends ContinuationImpl {
    public final Repository repository;
    public Object value;
    public int label;
    public Repository helper = null;

    public IdContinuation(Repository repository, Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
            this.value = obj;
            this.label |= 0x80000000;
        return repository.loadId(this);
    }
}
