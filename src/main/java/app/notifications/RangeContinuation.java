/*
 * Resume point for repository.loadRange: invokeSuspend stores the incoming result in value, sets
 * the top bit of label and calls loadRange with null as its first argument and this object.
 */
package app.notifications;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RangeContinuation extends ContinuationImpl {
    public final Repository repository;

    public kotlinx.coroutines.sync.Mutex source = null;
    public long[] ranges;
    public Object value;
    public int label;
    public Repository helper;

    public RangeContinuation(Repository repository, Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.label |= 0x80000000;
        return repository.loadRange(null, this);
    }

}
