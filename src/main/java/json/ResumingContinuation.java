package json;

/**
 * Holds the suspended state of TransferManager.transfer so it can resume from where it stopped.
 */
public final class ResumingContinuation extends X1.c_2 {
    public TransferManager source;
    public Object input;
    public String name;
    public Object result;
    public int state;
    public final TransferManager owner;

    public ResumingContinuation(TransferManager owner, V1.e_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object q(Object result) {
        this.result = result;
        // Setting the sign bit marks this as a resumed call, so transfer can tell it apart from a
        // fresh start.
        this.state |= Integer.MIN_VALUE;
        return TransferManager.transfer(this.owner, this);
    }
}
