// Stand-in for the FragmentManager internals that BackStackPopper and MenuDispatcher kind 0 reach:
// a pop of the real manager's back stack, and menu dispatches that have nothing to forward.
package app.ui;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

public final class FragmentMenuHost {
    public final FragmentManager manager;
    public BaseFragment primaryFragment;

    public FragmentMenuHost(FragmentManager manager) {
        this.manager = manager;
        if (manager.getPrimaryNavigationFragment() instanceof BaseFragment)
            this.primaryFragment = (BaseFragment) manager.getPrimaryNavigationFragment();
    }

    public boolean popImmediate(int id, int flags) {
        return id < 0 ? manager.popBackStackImmediate() : manager.popBackStackImmediate(id, flags);
    }

    /**
     * Records and isPopList stay empty, unlike FragmentManager, which fills them.
     */
    public boolean popBackStackState(ArrayList records, ArrayList isPopList, int id, int flags) {
        return popImmediate(id, flags);
    }

    public void dispatchCreateMenu() {
    }

    public void dispatchPrepareMenu() {
    }

    public boolean dispatchMenuItemSelected() {
        return false;
    }

    public void dispatchMenuClosed() {
    }
}
