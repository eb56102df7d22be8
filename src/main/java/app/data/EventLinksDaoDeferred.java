package app.data;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of the event details that the loaders bind: time, room status, and the links list.
 */
public final class EventLinksDaoDeferred {
    public final TextView timeView;
    public final TextView roomStatusView;
    public final LinearLayout linksContainer;

    /**
     * Looked up once. A layout lacking one of the ids leaves that field null.
     */
    public EventLinksDaoDeferred(View root) {
        timeView = root.findViewById(be.digitalia.fosdem.R.id.time);
        roomStatusView = root.findViewById(be.digitalia.fosdem.R.id.room_status);
        linksContainer = root.findViewById(be.digitalia.fosdem.R.id.links);
    }
}
