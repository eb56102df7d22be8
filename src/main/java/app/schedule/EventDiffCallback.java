package app.schedule;

import androidx.recyclerview.widget.DiffUtil;

import app.model.SessionItem;

/**
 * Item comparison of the session lists; a changed session or bookmark state rebinds the whole row.
 */
public final class EventDiffCallback {
    public static final DiffUtil.ItemCallback<SessionItem> ITEM_CALLBACK = new DiffUtil.ItemCallback<SessionItem>() {
        @Override
        public boolean areItemsTheSame(SessionItem oldItem, SessionItem newItem) {
            // Rows match by session id, so an edited session keeps its row and is rebound in
            // place.
            return oldItem.session.id == newItem.session.id;
        }

        @Override
        public boolean areContentsTheSame(SessionItem oldItem, SessionItem newItem) {
            // No change payload is given, so any difference here rebinds the whole row.
            return oldItem.equals(newItem);
        }
    };

    private EventDiffCallback() {
    }
}
