package app.animation;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * A behavior that follows the expanded state of a dependency: e is its current state, and w()
 * reacts to a change of it.
 */
public abstract class ExpandableBehavior extends CoordinatorLayout.Behavior<View> {
    public int e;

    /**
     * Subclasses react here to a change in the dependency's expanded state.
     */
    public abstract boolean w(View child, View dependency, boolean expanded, boolean animated);
}
