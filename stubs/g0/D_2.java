// Stand-in for the paging internals LazyProvider tag 2 reads: a.b() lists the page events.
package g0;

import java.util.List;

public final class D_2 {
    public final D_2 a;
    public final List<l0_2> events;

    public D_2(List<l0_2> events) {
        this.a = this;
        this.events = events;
    }

    public List<l0_2> b() {
        return events;
    }
}
