/*
 * Resume point for repository.loadTime: invokeSuspend stores the incoming result in value, sets
 * the top bit of resultFlag, not label, and calls loadTime with 0L and this object.
 */
package app.notifications;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TimeContinuation extends ContinuationImpl {
    public final Repository repository;
    public Object value;
    public int resultFlag;
    public int label;
    public Object helper = null;
    public long timeMillis = 0L;

    public TimeContinuation(Repository repository, Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.resultFlag |= 0x80000000;
        return repository.loadTime(0L, this);
    }
}
