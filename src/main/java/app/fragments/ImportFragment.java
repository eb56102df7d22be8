/*
 * Shows one button that opens the system content picker for any file type; the content the user
 * picks goes to the InputContentHandler given at registration. The picker is registered while the
 * fragment is being constructed, because the Activity Result API requires registration before the
 * fragment is created, and it can then be launched on any tap.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import app.input.InputContentHandler;

/**
 * Lets the user pick a bookmarks file; its events then open in the external bookmarks screen.
 */
public final class ImportFragment extends Fragment {
    public static final int VERSION = 0;

    public final ActivityResultLauncher<String> picker =
            registerForActivityResult(new ActivityResultContracts.GetContent(), (ActivityResultCallback) new InputContentHandler(1, this));

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Button button = new Button(inflater.getContext());
        button.setId(be.digitalia.fosdem.R.id.import_bookmarks);
        button.setText(be.digitalia.fosdem.R.string.import_bookmarks);
        button.setOnClickListener(v -> picker.launch("*/*"));
        return button;
    }
}
