package app.list;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * A divider between the rows of a vertical list.
 */
public final class ItemDividerDecoration extends DividerItemDecoration {
    public ItemDividerDecoration(Context context) {
        // VERTICAL draws a line between stacked rows, using the theme's list divider.
        super(context, VERTICAL);
    }
}
