package json;

import g.g_2;

/**
 * The field names of a room status: index 0 the room name, index 1 the status number.
 */
public final class JsonOptions {
    /**
     * Keep this order: each name's position is its meaning, room at 0 and status at 1.
     */
    public static final g_2 OPTIONS = g_2.of("room", "status");

    private JsonOptions() {
    }
}
