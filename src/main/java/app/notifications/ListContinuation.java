/*
 * Resume point for repository.loadList: invokeSuspend stores the incoming result in value, sets
 * the top bit of label and calls loadList with null as its first argument and this object.
 */
package app.notifications;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ListContinuation extends ContinuationImpl {

    public final Repository repository;
    public kotlinx.coroutines.sync.Mutex source;
    public List items = null;
    public Object value;
    public int label;
    public Repository helper;

    public ListContinuation(Repository repository, Continuation continuation) {
        super(continuation);
        this.repository = repository;

    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.label |= 0x80000000;
        return this.repository.loadList(null, this);
    }
}
