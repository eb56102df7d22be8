/*
 * Builds the confirmation dialog for adding all external bookmarks. Only the OK button has a
 * listener, a ConfirmAddAllListener, which reports the choice as a fragment result. Cancel has no
 * listener, so it only closes the dialog and sends no result.
 */
package app.fragments;

import android.app.Dialog;

import app.ui.AppDialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class ConfirmAddAllDialogFragment extends AppDialogFragment {

    /**
     * Fixed at 0 by the static initializer and read by ConfirmAddAllListener.
     */
    public static final int REQUEST_CODE;

    static {
        REQUEST_CODE = 0;
    }

    @Override
    public final Dialog createDialog() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.requireContext());
        builder.setTitle(be.digitalia.fosdem.R.string.external_bookmarks_add_all_confirmation_title);
        builder.setMessage(be.digitalia.fosdem.R.string.external_bookmarks_add_all_confirmation_text);
        ConfirmAddAllListener onClickListener = new ConfirmAddAllListener(this);
        builder.setPositiveButton(android.R.string.ok, onClickListener);
        builder.setNegativeButton(android.R.string.cancel, null);
        return builder.create();
    }

}
