/*
 * StateSaver that passes every save to the input content handler given at construction, and also
 * keeps a lifecycle and an observer.
 */
package app.ui;

import android.os.Bundle;

import app.input.InputContentHandler;
import app.activity.HostActivity;

public final class SavedStateSaver implements StateSaver {
    public final androidx.lifecycle.Lifecycle lifecycle;
    public final StateSaver delegate;
    public final androidx.lifecycle.LifecycleEventObserver observer;

    public SavedStateSaver(androidx.lifecycle.Lifecycle lifecycle, InputContentHandler inputContentHandler, HostActivity hostActivity) {
        this.lifecycle = lifecycle;
        this.delegate = inputContentHandler;
        this.observer = hostActivity;
    }

    /**
     * The bundle and key go straight to the delegate in the same order.
     */
    @Override
    public final void saveState(Bundle bundle, String str) {
        this.delegate.saveState(bundle, str);
    }
}
