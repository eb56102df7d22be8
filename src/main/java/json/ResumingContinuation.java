package json;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the suspended state of ApiClient.transfer so it can resume from where it stopped.
 */
public final class ResumingContinuation extends ContinuationImpl {
    public ApiClient source;
    public Object input;
    public String name;
    public Object result;
    public int state;
    public final ApiClient owner;

    public ResumingContinuation(ApiClient owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this as a resumed call, so transfer can tell it apart from a
        // fresh start.
        this.state |= Integer.MIN_VALUE;
        return ApiClient.transfer(this.owner, this);
    }
}
