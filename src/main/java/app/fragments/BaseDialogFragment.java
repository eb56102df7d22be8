/*
 * Gives dialog fragments Hilt field injection by delegating to a FragmentInjector. Attaching
 * injects the fields once. The context and the layout inflater are replaced by the injector's
 * wrapped versions, and the component is created lazily on first request.
 */
package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.notifications.CompatUtils;
import app.ui.AppDialogFragment;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base of the injected dialogs: the same glue as PersonsFragment
 * (FragmentInjector), and its component fills the injected fields on attach.
 */
public abstract class BaseDialogFragment extends AppDialogFragment implements GeneratedComponentManager {
    public final FragmentInjector injector = new FragmentInjector(this);

    public BaseDialogFragment() {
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
        // Inflated views get a context wrapper bound to this fragment.
        return injector.wrap(super.onGetLayoutInflater(bundle));
    }

    @Override
    public final Object generatedComponent() {
        // Final, so subclasses cannot swap the component that injection uses.
        return injector.component();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return CompatUtils.createFragmentViewModelProvider(this, super.getDefaultViewModelProviderFactory());
    }
}
