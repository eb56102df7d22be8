package C0;

import dagger.hilt.internal.GeneratedComponent;

import di.hilt.activity.FragmentEntryPoint;

/**
 * The activity component: the application component (a) and the retained component (c).
 */
public final class a_2 implements GeneratedComponent, FragmentEntryPoint {
    public final f_2 a;
    public final c_2 c;

    public a_2(f_2 a, c_2 c) {
        this.a = a;
        this.c = c;
    }
}
