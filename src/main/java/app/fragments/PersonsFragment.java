/*
 * Lists persons in a fast-scroll recycler view and handles dependency injection in the Hilt style.
 * ensureInjected wraps the context once, generatedComponent builds the component lazily under a
 * lock, and both onAttach paths inject at most once through the injected flag. onViewCreated
 * attaches a PersonsAdapter to the list and starts LoadingStateUpdater at once and PersonsLoader
 * through launchWhenStarted. getDefaultViewModelProviderFactory passes the default factory through
 * createFragmentViewModelProvider before the PersonsViewModel is built.
 */
package app.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.list.ItemDividerDecoration;

import app.notifications.CompatUtils;

import app.prefs.ProviderFunction;

import app.schedule.PersonsSource;

import app.ui.BaseFragment;
import app.ui.FragmentOwnerGetter;

import app.view.RecyclerViewHelper;

import be.digitalia.fosdem.viewmodels.PersonsViewModel;

import dagger.hilt.internal.GeneratedComponentManager;

import di.hilt.activity.InflaterContextWrapper;
import di.hilt.activity.LazyComponentProvider;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;


public final class PersonsFragment extends BaseFragment implements GeneratedComponentManager {

    /**
     * Lock used only while componentManager is first created. Later calls read the volatile field
     * without locking.
     */
    public final Object componentLock;
    public InflaterContextWrapper injectedContext;
    /**
     * Comes from isFragmentGetContextFixDisabled. When true, getContext returns the wrapper even
     * when the fragment has no base context.
     */
    public boolean contextInjected;
    public volatile LazyComponentProvider componentManager;
    /**
     * Keeps injection to a single run when both onAttach overloads are called for the same
     * attachment.
     */
    public boolean injected;

    public final ViewModelLazy viewModel;

    public PersonsFragment() {
        super(be.digitalia.fosdem.R.layout.recyclerview_fastscroll);
        componentLock = new Object();
        injected = false;
        FragmentOwnerGetter ownerGetter = new FragmentOwnerGetter(5, this);
        Lazy owner = CompatUtils.createSynchronizedLazy(new ProviderFunction(ownerGetter, 6));
        viewModel = CompatUtils.asScopedFlow(this, Reflection.getOrCreateKotlinClass(PersonsViewModel.class),
                new StoreLambda(owner, 5),
                new ExtrasLambda(null, owner, 5),
                new FactoryLambda(this, owner, 5));
    }

    // FRAGMENT LIFECYCLE
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.ensureInjected();
        if (!injected) {
            this.injected = true;
            ((PersonsFragmentComponent) this.generatedComponent()).getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater with a context wrapper, so views inflated for this fragment see the
        // wrapped context.
        return layoutInflater.cloneInContext(new InflaterContextWrapper(layoutInflater, this));

    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        PersonsSource imageProvider = PersonsAdapter.DEFAULT_SOURCE;
        PersonsAdapter adapter = new PersonsAdapter(imageProvider);
        RecyclerViewHelper helper = new RecyclerViewHelper(view, 3);
        RecyclerView list = (RecyclerView) helper.list;
        list.getContext();
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.addItemDecoration(new ItemDividerDecoration(list.getContext()));
        helper.setAdapter(adapter);
        helper.setEmptyText(this.getString(be.digitalia.fosdem.R.string.no_data));
        helper.setEmptyEnabled(true);
        BuildersKt.launch(CompatUtils.getViewModelScope(this.getViewLifecycleOwner()), null, 0,
                new LoadingStateUpdater(adapter, helper), 3);

        CompatUtils.launchWhenStarted(this.getViewLifecycleOwner(),
                new PersonsLoader(this, adapter));
    }

    public final void ensureInjected() {
        // Runs only once, because the wrapper and the flag stay fixed afterwards. onAttachActivity
        // relies on this to notice attachment to a different activity.
        if (this.injectedContext == null) {
            Context context = super.getContext();
            this.injectedContext = new InflaterContextWrapper(context, this);
            this.contextInjected = CompatUtils.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking. The unlocked check avoids the lock after creation, and the
        // second check inside stops two threads from each building a provider. The volatile field
        // makes the finished provider visible to other threads.
        if (this.componentManager == null) {
            Object lock = this.componentLock;
            synchronized (lock) {
                if (this.componentManager == null) {
                    this.componentManager = new LazyComponentProvider(this);
                }
            }
        }
        Object object = this.componentManager.generatedComponent();
        return object;
    }

    @Override
    public final Context getContext() {
        Context context;
        // Returns null only when there is no base context and contextInjected is false. Otherwise
        // it returns the wrapper, creating it first if needed.
        if (super.getContext() == null && !this.contextInjected) {
            context = null;
        } else {
            this.ensureInjected();
            context = (Context) this.injectedContext;
        }
        return context;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return CompatUtils.createFragmentViewModelProvider(this, super.getDefaultViewModelProviderFactory());

    }

    @Override
    public final void onAttachActivity(Activity activity) {
        // Marks the callback as called, because this override does not go through the superclass
        // method.
        this.mCalled = true;
        InflaterContextWrapper wrapper = this.injectedContext;
        // Passes when no wrapper exists yet or the wrapper leads back to this activity. A wrapper
        // kept from another activity fails the check with the message shown.
        CompatUtils.checkState(wrapper == null || LazyComponentProvider.findContext(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureInjected();
        if (!this.injected) {
            this.injected = true;
            ((PersonsFragmentComponent) this.generatedComponent()).getClass();
        }

    }

}
