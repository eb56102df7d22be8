package C0;

import di.hilt.activity.ActivityEntryPoint;
import di.hilt.activity.LifecycleEntryPoint;

import javax.inject.Provider;

/**
 * The activity-retained component, kept in the activity's view model across configuration
 * changes: the application component (a), itself (b) and its retained lifecycle (c).
 */
public final class c_2 implements I1.a_2, ActivityEntryPoint, LifecycleEntryPoint {
    public final f_2 a;
    public final c_2 b;
    public final Provider<L1.g_2> c;

    public c_2(f_2 a) {
        this.a = a;
        this.b = this;
        L1.g_2 lifecycle = new L1.g_2();
        this.c = () -> lifecycle;
    }
}
