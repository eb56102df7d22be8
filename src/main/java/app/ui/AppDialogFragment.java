package app.ui;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's dialogs: createDialog() builds the dialog.
 */
public abstract class AppDialogFragment extends DialogFragment {
    public abstract Dialog createDialog();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Subclasses build the dialog without seeing the saved state bundle.
        return createDialog();
    }
}
