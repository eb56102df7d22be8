/*
 * Links a drawer to a suspended coroutine: the continuation resumes once the drawer finishes
 * closing, and is cancelled if the user starts dragging it first.
 */
package app.lifecycle;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

import java.util.ArrayList;

public final class DetachListener extends DrawerLayout.SimpleDrawerListener {
    public final CancellableContinuation owner;
    public final DrawerLayout host;

    public DetachListener(CancellableContinuationImpl owner, DrawerLayout host) {
        this.owner = owner;
        this.host = host;
    }

    @Override
    public void onDrawerStateChanged(int state) {
        // State 1 is DrawerLayout.STATE_DRAGGING.
        if (state == 1) {
            this.owner.cancel(null);
        }
    }

    @Override
    public void onDrawerClosed(View view) {
        // Unregisters before resuming, so this listener gets no more drawer callbacks once the
        // waiting coroutine goes on.
        this.host.removeDrawerListener(this);
        this.owner.resumeWith(Unit.INSTANCE);
    }
}
