/*
 * Wraps one view so the soft keyboard can be hidden from that view's window.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The soft keyboard shown for a view; dismiss() hides it.
 */
public final class ImeSession {
    public final View view;

    public ImeSession(View view) {
        this.view = view;
    }

    public void dismiss() {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token ties the request to the view's window; a null manager is skipped.
        if (manager != null) manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
