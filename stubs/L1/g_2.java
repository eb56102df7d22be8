// Stand-in for hilt-android's RetainedLifecycleImpl: a() is dispatchOnCleared().
package L1;

import java.util.ArrayList;
import java.util.List;

public final class g_2 {
    public final List<Runnable> listeners = new ArrayList<>();
    public boolean cleared;

    public final void a() {
        cleared = true;
        for (Runnable listener : listeners) listener.run();
    }
}
