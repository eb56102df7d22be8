package app.lifecycle;

import android.view.View;

import core.Unit;
import coroutines.CancellableContinuation;
import coroutines.CancellableContinuationImpl;
import views.StateListener;
import views.StatefulLayout;

import java.util.ArrayList;

/**
 * Connects a suspended continuation to a layout: state 1 cancels it, and closing the view resumes
 * it normally.
 */
public final class DetachListener extends StateListener {
    public final CancellableContinuation owner;
    public final StatefulLayout host;

    public DetachListener(CancellableContinuationImpl owner, StatefulLayout host) {
        this.owner = owner;
        this.host = host;
    }

    @Override
    public void onStateChanged(int state) {
        if (state == 1) {
            this.owner.cancel(null);
        }
    }

    @Override
    public void onViewClosed(View view) {
        // Removing itself first keeps the host from calling a listener whose continuation has
        // already resumed.
        ArrayList listeners = this.host.listeners;
        if (listeners != null) {
            listeners.remove(this);
        }
        this.owner.resumeWith(Unit.INSTANCE);
    }
}
