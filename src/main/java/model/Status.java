package model;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The occupancy status of a room; the room-status response gives it as an index into entries.
 */
public enum Status {
    /**
     * The order is the wire encoding: 0 is OPEN and 1 is FULL.
     */
    OPEN, FULL;

    public static final List<Status> entries = Collections.unmodifiableList(Arrays.asList(values()));
}
