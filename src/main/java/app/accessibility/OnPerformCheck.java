package app.accessibility;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

/**
 * An accessibility action: performCheck(view) does it and tells whether it was handled.
 */
public interface OnPerformCheck extends AccessibilityViewCommand {
    boolean performCheck(View view);

    /**
     * The command arguments are ignored; only the view reaches performCheck.
     */
    @Override
    default boolean perform(View view, CommandArguments arguments) {
        return performCheck(view);
    }
}
