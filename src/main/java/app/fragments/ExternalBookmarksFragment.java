/*
 * Lists externally supplied bookmarks and handles the confirmation for adding them all. The
 * constructor prepares a lazily created ExternalBookmarksViewModel. onCreate listens for the
 * "confirm_add_all" result that ConfirmAddAllListener sends. onViewCreated builds the list around
 * a new EventStore and starts BookmarksLoader and BookmarksCollector for the view lifecycle. The
 * BookmarksHost getters expose the adapter, api client and view model to code that only knows the
 * interface.
 */
package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.HostActivity;

import app.input.InputContentHandler;

import app.list.ItemDividerDecoration;

import app.notifications.CompatUtils;

import app.prefs.ProviderFunction;

import app.prefs.shared.BookmarkAdapter;

import app.providers.LazyProvider;

import app.schedule.EventStore;

import app.state.FragmentResultAdapter;

import app.ui.FragmentOwnerGetter;
import app.ui.MenuDispatcher;
import app.ui.SavedStateSaver;

import app.view.RecyclerViewHelper;

import be.digitalia.fosdem.viewmodels.ExternalBookmarksViewModel;

import json.ApiClient;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;


public final class ExternalBookmarksFragment extends BaseRecyclerFragment implements BookmarksHost {

    public static final int VERSION;
    public ApiClient api;

    public BookmarkAdapter adapter;
    /**
     * The view model is built on the first getValue through the store, extras and factory lambdas,
     * which all share the same lazy owner.
     */
    public final ViewModelLazy viewModel;

    static {
        VERSION = 0;
    }

    public ExternalBookmarksFragment() {
        super(be.digitalia.fosdem.R.layout.recyclerview, 2);
        LazyProvider ownerProducer = new LazyProvider(11, this);
        FragmentOwnerGetter ownerGetter = new FragmentOwnerGetter(3, this);
        // A single lazy owner is passed to the store, extras and factory lambdas, so all three
        // resolve the same owner.
        Lazy owner = CompatUtils.createSynchronizedLazy(new ProviderFunction(ownerGetter, 3));
        viewModel = CompatUtils.asScopedFlow(this, Reflection.getOrCreateKotlinClass(ExternalBookmarksViewModel.class),
                new StoreLambda(owner, 2),
                new ExtrasLambda(ownerProducer, owner, 2),
                new FactoryLambda(this, owner, 2));
    }

    // FRAGMENT LIFECYCLE
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listen for confirmation dialog results
        FragmentResultAdapter resultAdapter = new FragmentResultAdapter(2, this);
        FragmentManager fragmentManager = getParentFragmentManager();
        InputContentHandler listener = new InputContentHandler(2, resultAdapter);
        LifecycleRegistry lifecycle = (LifecycleRegistry) getLifecycle();
        // Registration is skipped on a destroyed lifecycle. Because the listener is tied to this
        // fragment's lifecycle, results reach it only while the fragment is at least started.
        if (lifecycle.getCurrentState() != Lifecycle.State.DESTROYED) {
            // There is one listener per key: a previous listener is replaced and stops tracking
            // its lifecycle.
            fragmentManager.setFragmentResultListener("confirm_add_all", this, listener);
        }

    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Context context = view.getContext();
        // A new store is made each time the view is built. It is both the list's adapter and the
        // object BookmarksCollector works on, so the list and the collectors share one instance.
        EventStore store = new EventStore(context, true);
        RecyclerViewHelper helper = new RecyclerViewHelper(view, 3);
        RecyclerView list = (RecyclerView) helper.list;
        list.getContext();
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.addItemDecoration(new ItemDividerDecoration(list.getContext()));
        helper.setAdapter(store);
        helper.setEmptyText(this.getString(be.digitalia.fosdem.R.string.no_bookmark));
        helper.setEmptyEnabled(true);
        MenuDispatcher onCreateOptionsMenu = new MenuDispatcher(2, this);
        // The loader starts at once in the scope taken from the view lifecycle owner, while
        // BookmarksCollector goes through launchWhenStarted for the same owner.
        BuildersKt.launch(CompatUtils.getViewModelScope(this.getViewLifecycleOwner()), null, 0,
                new BookmarksLoader(store, helper, this, onCreateOptionsMenu, null), 3);
        CompatUtils.launchWhenStarted(this.getViewLifecycleOwner(), new BookmarksCollector(this, store, null));

    }


    @Override
    public BookmarkAdapter getSettingsSource() {
        return this.adapter;
    }

    @Override
    public ApiClient getApiClient() {
        return this.api;
    }

    @Override
    public ExternalBookmarksViewModel getBookmarksViewModel() {
        // The first read creates the view model; later reads return that same instance.
        return (ExternalBookmarksViewModel) this.viewModel.getValue();
    }
}
