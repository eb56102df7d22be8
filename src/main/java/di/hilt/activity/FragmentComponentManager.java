package di.hilt.activity;

import b.o_2;

/**
 * Lazily obtains the component held by the activity's view model.
 */
public final class FragmentComponentManager implements P1.b_2 {
    /**
     * @see #d() d()
     */
    public final Object lock = new Object();
    public final o_2 activity;
    public final o_2 activityAlias;
    public volatile I1.a_2 cachedComponent;

    /**
     * Both fields hold the same activity; the second is passed as the view-model factory argument.
     */
    public FragmentComponentManager(o_2 activity) {
        this.activity = activity;
        this.activityAlias = activity;
    }

    @Override
    public final Object d() {
        // Double-checked locking on the volatile field. The view model is queried at most once per
        // manager unless the lookup throws; later calls return the cached factory.
        if (this.cachedComponent == null) {
            synchronized (this.lock) {
                if (this.cachedComponent == null) {
                    o_2 activity = this.activity;
                    o_2 activityAlias = this.activityAlias;
                    L1.d_2 hiltViewModelFactory = new L1.d_2(this, 1, activityAlias);
                    g.h_2 provider = new g.h_2(activity, hiltViewModelFactory);
                    this.cachedComponent = ((ActivityViewModel) provider.o(ActivityViewModel.class)).componentFactory;
                }
            }
        }
        return this.cachedComponent;
    }
}
