/*
 * Fragment base whose final onAttach(Activity) runs the onAttachActivity hook and uses mCalled to
 * check that any override called through to super.
 */
package app.ui;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments: its onAttach(Activity) runs the onAttachActivity hook, which must
 * set mCalled.
 */
public abstract class BaseFragment extends Fragment {
    public boolean mCalled;

    public BaseFragment(int layoutId) {
        super(layoutId);
    }

    @Override
    public final void onAttach(Activity activity) {
        // Reset before the hook so a stale true from an earlier attach cannot hide a missing super
        // call.
        this.mCalled = false;
        onAttachActivity(activity);
        if (!this.mCalled)
            throw new IllegalStateException("Fragment " + this + " did not call through to super.onAttach()");
        super.onAttach(activity);
    }

    public void onAttachActivity(Activity activity) {
        this.mCalled = true;
    }

    public FragmentMenuHost getChildManager() {
        return new FragmentMenuHost(getChildFragmentManager());
    }
}
