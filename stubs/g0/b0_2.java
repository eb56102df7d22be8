// Stand-in for the paging internals LazyProvider tag 2 reads: a cached page flow (b) whose state (a)
// is a D_2.
package g0;

public final class b0_2 {
    public final b0_2 b;
    public final Object a;

    public b0_2(Object state) {
        this.b = this;
        this.a = state;
    }
}
