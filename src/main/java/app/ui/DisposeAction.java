/*
 * Releasable tied to one fragment; release only reads that fragment reference and changes no
 * state.
 */
package app.ui;

public final class DisposeAction implements Releasable {
    public final BaseFragment host;

    public DisposeAction(BaseFragment baseFragment) {
        this.host = baseFragment;
    }

    @Override
    public final void release() {
        this.host.getClass();
    }
}
