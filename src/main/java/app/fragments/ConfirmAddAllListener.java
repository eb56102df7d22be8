/*
 * Turns a press on OK into an empty fragment result under the key "confirm_add_all", set on the
 * dialog's parent fragment manager. ExternalBookmarksFragment registers a listener for that same
 * key. The bundle carries no data; the arrival of the result is itself the confirmation.
 */
package app.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import app.ui.BaseFragment;
import app.ui.SavedStateSaver;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmAddAllListener implements DialogInterface.OnClickListener {

    public final ConfirmAddAllDialogFragment owner;

    public ConfirmAddAllListener(ConfirmAddAllDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int requestCode = ConfirmAddAllDialogFragment.REQUEST_CODE;
        Bundle result = new Bundle();
        String requestKey = "confirm_add_all";
        androidx.fragment.app.Fragment fragment = this.owner;
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        // The parent manager is the one the host fragment registers its listener with, so using it
        // lets the result reach that listener.
        FragmentManager fragmentManager = fragment.getParentFragmentManager();
        fragmentManager.setFragmentResult(requestKey, result);
        // Level 2 is Log.VERBOSE, so the message is built only when verbose logging is enabled for
        // the FragmentManager tag.
        if (Log.isLoggable("FragmentManager", 2)) {
            String message = "Setting fragment result with key " + requestKey + " and result " + result;
            Log.v("FragmentManager", message);
        }
    }

}
