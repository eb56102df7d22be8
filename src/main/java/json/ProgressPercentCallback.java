package json;

import R1.j_2;

import c2.l_2;

import d2.h_2;

import model.ProgressState;

public final class ProgressPercentCallback extends h_2 implements l_2 {
    public final long totalSize;
    public final TransferManager owner;

    public ProgressPercentCallback(long totalSize, TransferManager owner) {
        super(1);
        this.totalSize = totalSize;
        this.owner = owner;
    }

    @Override // c2.l_2
    public final Object o(Object obj) {
        // Percentage of totalSize done; for example 512 of 2048 bytes gives 25. Multiplying first
        // keeps precision, and a zero totalSize throws.
        int longValue = (int) ((((Number) obj).longValue() * 100) / this.totalSize);
        // A count above totalSize is capped so the reported progress never exceeds 100.
        if (longValue > 100) {
            longValue = 100;
        }
        this.owner.state.l(new ProgressState(longValue));
        return j_2.a;
    }
}
