package app.model;

import androidx.room.Embedded;

/**
 * A session of a list, with whether it is bookmarked.
 */
public final class SessionItem {
    @Embedded
    public Session session;
    public boolean bookmarked;

    @Override
    public boolean equals(Object o) {
        // Both items need a session. They are equal only when the sessions and the bookmark flags
        // both match.
        return o instanceof SessionItem && ((SessionItem) o).session.equals(session)
                && ((SessionItem) o).bookmarked == bookmarked;
    }

    @Override
    public int hashCode() {
        // The hash is odd when bookmarked and even otherwise, so the flag always changes it.
        return session.hashCode() * 2 + (bookmarked ? 1 : 0);
    }
}
