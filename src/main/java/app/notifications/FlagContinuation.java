/*
 * Resume point for repository.loadFlag: invokeSuspend stores the incoming result in value, sets
 * the top bit of label and calls loadFlag with false as its first argument and this object.
 */
package app.notifications;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlagContinuation extends ContinuationImpl {
    public final Repository repository;
    public Object value;
    public int label;
    public Repository helper = null;
    public kotlinx.coroutines.sync.Mutex source = null;
    public boolean flag = false;

    public FlagContinuation(Repository repository, Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        label |= 0x80000000;
        return repository.loadFlag(false, this);
    }
}
