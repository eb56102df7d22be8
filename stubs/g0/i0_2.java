// Stand-in for paging's PageEvent.Insert: a is its load type.
package g0;

public final class i0_2 extends l0_2 {
    public final Z_2 a;

    public i0_2(Z_2 loadType) {
        this.a = loadType;
    }
}
