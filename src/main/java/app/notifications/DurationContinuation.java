/*
 * Resume point for repository.loadDuration: invokeSuspend stores the incoming result in value,
 * sets the top bit of label and calls loadDuration with this object.
 */
package app.notifications;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DurationContinuation extends ContinuationImpl {
    public final Repository repository;

    public Repository helper = null;
    /**
     * helper, source, startMillis and endMillis start empty and are never written in this class.
     */
    public kotlinx.coroutines.sync.Mutex source = null;
    public long startMillis = 0L;
    public long endMillis = 0L;
    public int label;
    public Object value;

    public DurationContinuation(Repository repository, Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        label |= 0x80000000;
        return repository.loadDuration(this);
    }


}
