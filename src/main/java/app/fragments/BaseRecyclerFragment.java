package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import app.notifications.CompatUtils;
import app.ui.BaseFragment;

import dagger.hilt.internal.GeneratedComponentManager;

import di.hilt.activity.InflaterContextWrapper;
import di.hilt.activity.LazyComponentProvider;

/**
 * Base of the injected list fragments: the same glue as PersonsFragment (component, context
 * wrapper), and its component fills the injected fields on attach.
 */
public abstract class BaseRecyclerFragment extends BaseFragment implements GeneratedComponentManager {
    public final int kind;
    public volatile LazyComponentProvider componentManager;
    public InflaterContextWrapper injectedContext;
    public boolean injected;

    public BaseRecyclerFragment(int layoutId, int kind) {
        super(layoutId);
        this.kind = kind;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (this.injectedContext == null) this.injectedContext = new InflaterContextWrapper(context, this);
        if (!this.injected) {
            this.injected = true;
            ((C0.d_2) generatedComponent()).inject(this);
        }
    }

    @Override
    public Context getContext() {
        return super.getContext() == null ? null : this.injectedContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        return layoutInflater.cloneInContext(new InflaterContextWrapper(layoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this) {
                if (this.componentManager == null) this.componentManager = new LazyComponentProvider(this);
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return CompatUtils.createFragmentViewModelProvider(this, super.getDefaultViewModelProviderFactory());
    }

    public FragmentManager getParentManager() {
        return getParentFragmentManager();
    }
}
