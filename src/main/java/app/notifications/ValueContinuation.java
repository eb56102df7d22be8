/*
 * Resume point for repository.loadSession: invokeSuspend stores the incoming result in result,
 * sets the top bit of resultFlag and calls loadSession with null and this object. value and
 * session stay null here.
 */
package app.notifications;

import app.model.Session;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ValueContinuation extends ContinuationImpl {

    public final Repository repository;
    public Object result;
    public int resultFlag;
    public int label;
    public Repository helper = null;
    public Object value = null;
    public Session session = null;

    public ValueContinuation(Repository repository, Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultFlag |= 0x80000000;
        return this.repository.loadSession(null, this);
    }
}
