/*
 * Animator listener that makes a view VISIBLE when a show animation starts, or INVISIBLE when a
 * hide animation ends. Either way the view stays on screen for the whole animation.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.annotation.NonNull;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    public final boolean showing;
    public final View target;

    public VisibilityAnimatorListener(boolean showing, View v) {
        this.showing = showing;
        this.target = v;
    }

    @Override
    public void onAnimationEnd(@NonNull Animator animation) {
        if (!this.showing) {
            // INVISIBLE rather than GONE keeps the view's layout space after hiding.
            this.target.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationStart(@NonNull Animator animation) {
        if (this.showing) {
            this.target.setVisibility(View.VISIBLE);
        }
    }
}
