package app.ui;

import androidx.lifecycle.ViewModel;

/**
 * View model that keeps the state of a fragment manager; the flag tells whether non-config state is
 * saved automatically.
 */
public final class StateViewModel extends ViewModel {
    /**
     * Fixed at creation; the view model survives configuration changes, and the flag with it.
     */
    public final boolean stateAutomaticallySaved;

    public StateViewModel(boolean stateAutomaticallySaved) {
        this.stateAutomaticallySaved = stateAutomaticallySaved;
    }
}
