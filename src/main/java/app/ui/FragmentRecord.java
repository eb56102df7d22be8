/*
 * Mutable record that pairs a command code with a fragment, four animation ids and two lifecycle
 * states.
 */
package app.ui;

public final class FragmentRecord {
    public int enterAnim;
    public int exitAnim;
    public int popEnterAnim;
    public int popExitAnim;
    public int command;
    public BaseFragment fragment;
    public boolean expanded;
    public androidx.lifecycle.Lifecycle.State previousState;
    public androidx.lifecycle.Lifecycle.State currentState;

    /**
     * Both lifecycle states start at RESUMED, and expanded stays false.
     */
    public FragmentRecord(int command, BaseFragment fragment) {
        this.command = command;
        this.fragment = fragment;
        this.expanded = false;
        this.currentState = this.previousState = androidx.lifecycle.Lifecycle.State.RESUMED;
    }

    /**
     * Same as the two-argument constructor, except that expanded starts true.
     */
    public FragmentRecord(int command, BaseFragment fragment, int variant) {
        this.command = command;
        this.fragment = fragment;
        this.expanded = true;
        this.currentState = this.previousState = androidx.lifecycle.Lifecycle.State.RESUMED;
    }

    /**
     * Leaves every field at its default: null fragment and states, zero ints and false.
     */
    public FragmentRecord() {
    }
}
