// Stand-in for Hilt's generated holder/builder: one public slot.
package g;

public final class Z_2 {
    public Object f;
    public int kind;

    public Z_2() {
    }

    public Z_2(int kind, Object f) {
        this.kind = kind;
        this.f = f;
    }
}
