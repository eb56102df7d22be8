// Stand-in for paging's PageEvent.Insert: a is its load type.
package g0;

import androidx.paging.LoadType;

public final class i0_2 extends l0_2 {
    public final LoadType a;

    public i0_2(LoadType loadType) {
        this.a = loadType;
    }
}
