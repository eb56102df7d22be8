/*
 * Pop request sent to a FragmentMenuHost. Collect either lets the host's primary fragment pop its
 * own child stack, or asks the host to fill the record and isPop lists.
 */
package app.ui;

import java.util.ArrayList;

public final class BackStackPopper implements BackStackPopCallback {
    public final FragmentMenuHost host;
    public final int id;
    public final int flags;

    public BackStackPopper(FragmentMenuHost fragmentMenuHost, int id) {
        this.host = fragmentMenuHost;
        this.id = id;
        // Flags are fixed at 1 for every popper, so only the id differs between instances.
        this.flags = 1;
    }

    @Override
    public final boolean collect(ArrayList records, ArrayList isPopList) {
        FragmentMenuHost host = this.host;
        BaseFragment primary = host.primaryFragment;
        int id = this.id;
        // A primary fragment that can pop its own child stack consumes the request
        if (primary != null && id < 0 && primary.getChildManager().popImmediate(-1, 0)) {
            return false;
        }
        return host.popBackStackState(records, isPopList, id, this.flags);
    }
}
