package app.view;

import android.view.View;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

/**
 * Hands content to a view; the result is what the view did not consume, null when it took all.
 */
public final class ViewContentHelper {
    /**
     * Static use only: the private constructor leaves no instance.
     */
    private ViewContentHelper() {
    }

    public static ContentInfoCompat performReceiveContent(View view, ContentInfoCompat payload) {
        return ViewCompat.performReceiveContent(view, payload);
    }
}
