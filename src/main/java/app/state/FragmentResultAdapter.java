package app.state;

import android.os.Bundle;

import app.fragments.ExternalBookmarksFragment;

import be.digitalia.fosdem.viewmodels.ExternalBookmarksViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Receives a fragment result (key, bundle): the confirmed "add all" adds every listed event to the
 * bookmarks.
 */
public final class FragmentResultAdapter implements Function2<Object, Object, Unit> {
    public final int kind;
    public final Object owner;

    public FragmentResultAdapter(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Unit invoke(Object key, Object bundle) {
        // Only the confirmation key acts; other keys and the bundle are ignored. The view model is
        // fetched when the result arrives.
        if ("confirm_add_all".equals(key)) {
            ((ExternalBookmarksViewModel) ((ExternalBookmarksFragment) owner).viewModel.getValue()).addAll();
        }
        return Unit.INSTANCE;
    }
}
