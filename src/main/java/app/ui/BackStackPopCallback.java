package app.ui;

import java.util.ArrayList;

/**
 * Adds the back-stack records to pop and whether each is a pop.
 */
public interface BackStackPopCallback {
    /**
     * The lists are filled in step: the flag at each index belongs to the record at that index.
     */
    boolean collect(ArrayList records, ArrayList isPopList);
}
