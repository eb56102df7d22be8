package app.notifications;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.MutableCreationExtras;

import app.lifecycle.RepeatOnLifecycleKt;

import dagger.hilt.internal.GeneratedComponentManager;

import di.hilt.activity.AppComponent;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.ResultKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KClass;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * The small runtime helpers the app's Java code calls: lazies, view-model lazies and factories,
 * lifecycle scopes and result checks.
 */
public final class CompatUtils {
    /** Key of the creation callback that withCreationCallback puts into the creation extras. */
    public static final CreationExtras.Key<Function1<Object, Object>> CREATION_CALLBACK_KEY =
            new CreationExtras.Key<Function1<Object, Object>>() {
            };

    private CompatUtils() {
    }

    /**
     * LazyKt.lazy defaults to synchronized mode, so the initializer runs at most once across
     * threads.
     */
    public static Lazy createSynchronizedLazy(Function0 initializer) {
        return LazyKt.lazy(initializer);
    }

    public static ViewModelLazy asScopedFlow(Fragment fragment, KClass viewModelClass, Function0 storeProducer,
                                             Function0 extrasProducer, Function0 factoryProducer) {
        // ViewModelLazy takes the factory producer before the extras producer, unlike this
        // method's parameters. It creates the model on first access and caches it.
        return new ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer);
    }

    public static CoroutineScope getViewModelScope(LifecycleOwner owner) {
        // This is the owner's lifecycle scope, which is cancelled when the owner is destroyed.
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }

    /** Runs the block in the owner's scope each time the owner is at least STARTED. */
    public static Job launchWhenStarted(LifecycleOwner owner, Function2 block) {
        Lifecycle lifecycle = owner.getLifecycle();
        // The outer job ends only when the lifecycle is destroyed. Cancelling it stops the
        // repeats.
        return BuildersKt.launch(getViewModelScope(owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> RepeatOnLifecycleKt.RepeatOnLifecycle(lifecycle, Lifecycle.State.STARTED,
                        block, (kotlin.coroutines.Continuation) continuation));
    }

    public static boolean isFragmentGetContextFixDisabled(Context context) {
        return false;
    }

    /** Extras that carry a callback which builds the view model from the application's component. */
    public static CreationExtras withCreationCallback(CreationExtras extras, Function1 callback) {
        // The given extras are copied, so the caller's instance stays unchanged.
        MutableCreationExtras result = new MutableCreationExtras(extras);
        result.set(CREATION_CALLBACK_KEY, callback);
        return result;
    }

    /**
     * The fragments' view-model factory: a view model whose extras carry a creation callback is
     * built by it from the application's component, any other by the given factory.
     */
    public static ViewModelProvider.Factory createFragmentViewModelProvider(Fragment fragment,
                                                                            ViewModelProvider.Factory delegate) {
        // requireActivity throws if the fragment is not attached.
        return createViewModelFactory(fragment.requireActivity().getApplication(), delegate);
    }

    /** The same factory for an activity's view models. */
    public static ViewModelProvider.Factory createViewModelFactory(Application application,
                                                                   ViewModelProvider.Factory delegate) {
        return new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
                // A callback, when present, takes precedence over both the component and the
                // delegate.
                Function1<Object, Object> callback = extras.get(CREATION_CALLBACK_KEY);
                // The application must implement GeneratedComponentManager, or this cast throws.
                Object component = ((GeneratedComponentManager<?>) application).generatedComponent();
                // cast throws if the callback builds an instance of another class.
                if (callback != null) return modelClass.cast(callback.invoke(component));
                ViewModel viewModel = ((AppComponent) component).createViewModel(modelClass);
                // A null from the component means it does not provide this class; the delegate
                // builds it instead.
                return viewModel != null ? modelClass.cast(viewModel) : delegate.create(modelClass, extras);
            }
        };
    }

    public static void checkState(boolean state, String message) {
        if (!state) throw new IllegalStateException(message);
    }

    public static void throwOnFailure(Object result) {
        // This throws the stored exception when result is a Result failure and returns normally
        // otherwise.
        ResultKt.throwOnFailure(result);
    }

    /** Checks that fromIndex..toIndex lies within 0..size. */
    public static void checkRange(int size, int fromIndex, int toIndex) {
        // The checks run in this order, and toIndex may equal size because the end is exclusive.
        // For example, size 5 with 2..5 passes, while 2..6 fails on toIndex.
        if (fromIndex > toIndex)
            throw new IllegalArgumentException("fromIndex (" + fromIndex + ") is greater than toIndex (" + toIndex + ").");
        if (fromIndex < 0) throw new IndexOutOfBoundsException("fromIndex (" + fromIndex + ") is less than zero.");
        if (toIndex > size)
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
    }
}
