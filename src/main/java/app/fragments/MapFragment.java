/*
 * Shows a centred caption as its whole view and, once that view exists, adds a MenuDispatcher to
 * the host activity as its menu provider.
 */
package app.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ui.MenuDispatcher;

/**
 * The campus map screen; its menu gives directions and the campus navigation.
 */
public final class MapFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView caption = new TextView(inflater.getContext());
        caption.setText(be.digitalia.fosdem.R.string.map_caption);
        caption.setGravity(Gravity.CENTER);
        return caption;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The provider is tied to the view lifecycle, so it is removed when the view is destroyed
        // and a recreated view adds it only once.
        requireActivity().addMenuProvider(new MenuDispatcher(3, this), getViewLifecycleOwner());
    }
}
