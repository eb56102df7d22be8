/*
 * The same Hilt glue as BaseDialogFragment, for fragments with a fixed layout. A FragmentInjector
 * supplies the wrapped context and inflater, injects the fields once on attach, and creates the
 * component lazily. Subclasses pass their layout id and a kind to the constructor.
 */
package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import app.notifications.CompatUtils;
import app.ui.BaseFragment;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base of the injected list fragments: the same glue as PersonsFragment
 * (FragmentInjector), and its component fills the injected fields on attach.
 */
public abstract class BaseRecyclerFragment extends BaseFragment implements GeneratedComponentManager {
    public final int kind;
    public final FragmentInjector injector = new FragmentInjector(this);

    /**
     * The layout id goes to the base class, which inflates that layout as the fragment's view.
     */
    public BaseRecyclerFragment(int layoutId, int kind) {
        super(layoutId);
        this.kind = kind;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs after super.onAttach, so injected fields are filled before onCreate.
        injector.attach(context);
    }

    @Override
    public Context getContext() {
        // Gives null while the fragment has no base context, otherwise the injector's wrapper.
        return injector.context(super.getContext());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        return injector.wrap(super.onGetLayoutInflater(bundle));
    }

    @Override
    public final Object generatedComponent() {
        return injector.component();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return CompatUtils.createFragmentViewModelProvider(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * getParentFragmentManager throws IllegalStateException when the fragment is not attached to a
     * manager.
     */
    public FragmentManager getParentManager() {
        return getParentFragmentManager();
    }
}
