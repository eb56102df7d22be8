/*
 * A one-shot pre-draw hook: when the view is about to draw, it checks whether the behavior's e
 * still equals the stored expandedId. Only if it does, it passes the callback as a
 * FloatingActionButton, the view, the button's isExpanded state and false to the behavior's w.
 */
package app.animation;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.google.android.material.expandable.ExpandableWidget;

public final class ExpandPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final ExpandableBehavior behavior;
    public final View view;
    public final int expandedId;
    public final ExpandableWidget callback;

    public ExpandPreDrawListener(ExpandableBehavior behavior, View view, int expandedId, ExpandableWidget callback) {
        this.behavior = behavior;
        this.view = view;
        this.expandedId = expandedId;
        this.callback = callback;
    }

    @Override
    public boolean onPreDraw() {
        View dependency = this.view;
        // The listener removes itself before anything else, so it runs at most once per
        // registration, even if the cast below throws.
        dependency.getViewTreeObserver().removeOnPreDrawListener(this);
        ExpandableBehavior behavior = this.behavior;
        if (behavior.e == this.expandedId) {
            ExpandableWidget callback = this.callback;
            // callback must really be a FloatingActionButton; any other ExpandableWidget makes
            // this cast throw ClassCastException.
            FloatingActionButton fab = (FloatingActionButton) (callback);
            behavior.w(fab, dependency, fab.isExpanded(), false);
        }
        // Returning false cancels the draw pass that triggered this call, per the
        // OnPreDrawListener contract.
        return false;
    }
}
