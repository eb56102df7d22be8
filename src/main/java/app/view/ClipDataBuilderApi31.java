package app.view;

import android.content.ClipData;

/**
 * The content payload builder used from API 31: it builds as from API 25.
 */
public final class ClipDataBuilderApi31 extends ClipDataBuilderApi25 {
    /**
     * Takes the same clip and source as the API 25 builder.
     */
    public ClipDataBuilderApi31(ClipData clip, int source) {
        super(clip, source);
    }
}
