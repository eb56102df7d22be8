/*
 * Provides one lazily built component per owner, chosen by kind. Kind 0 is set by the first
 * constructor and creates an AppComponent from the owner's application. Kind 1 wraps a Fragment
 * and creates a FragmentComponent from the component of its host activity. Both paths use
 * double-checked locking on lock with the volatile cachedComponent, so the build runs at most once
 * per provider. findContext is a static helper that unwraps ContextWrapper layers.
 */
package di.hilt.activity;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;

import be.digitalia.fosdem.FosdemApplication;

import emoji.init.EmojiInitializer;

import dagger.hilt.EntryPoints;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.Preconditions;

import g.Z_2;

/**
 * Lazily creates and caches the application component (kind 0) or a fragment component (kind 1).
 */
public final class LazyComponentProvider implements P1.b_2 {
    public final int kind;
    public final Object owner;
    public final Object lock;
    /**
     * Volatile so that the unlocked null check sees a component fully built by another thread.
     */
    public volatile GeneratedComponent cachedComponent;

    private Object createComponent() {
        if (this.cachedComponent == null) {
            synchronized (this.lock) {
                if (this.cachedComponent == null) {
                    Z_2 owner = (Z_2) this.owner;
                    Z_2 builder = new Z_2();
                    // The application is read from the owner's f field and cast to
                    // FosdemApplication; any other type there fails with ClassCastException.
                    EmojiInitializer contextModule = new EmojiInitializer((FosdemApplication) owner.f);
                    builder.f = contextModule;

                    this.cachedComponent = new AppComponent(contextModule);
                }
            }
        }
        return this.cachedComponent;
    }

    public final FragmentComponent buildFragmentComponent() {
        Object fragmentHost = ((Fragment) this.owner).getHost();
        Object activity = fragmentHost;

        // A fragment that is not attached has no host, so its component cannot be built yet.
        if (activity == null) throw new NullPointerException("Hilt Fragments must be attached before creating the component.");
        // The host must implement P1.b_2; otherwise Preconditions throws IllegalStateException
        // naming the host's class.
        Preconditions.checkState(fragmentHost instanceof P1.b_2, "Hilt Fragments must be attached to an @AndroidEntryPoint Activity. Found: %s", fragmentHost.getClass());

        fragmentHost = ((Fragment) this.owner).getHost();
        activity = fragmentHost;
        // The entry point is read from the host activity, and its a and c fields seed the fragment
        // component.
        ActivityComponent entryPoint = (ActivityComponent) EntryPoints.get(activity, FragmentEntryPoint.class);

        return new FragmentComponent(entryPoint.a, entryPoint.c);
    }

    @Override
    public final Object d() {
        // Kind 0 delegates to createComponent; any other kind builds the fragment component inline
        // with the same locking pattern.
        switch (this.kind)
        {
            case 0:
                return this.createComponent();
            case 1:
            default:
                {
                    if (this.cachedComponent == null) {
                        synchronized (this.lock) {
                            if (this.cachedComponent == null) {
                                this.cachedComponent = this.buildFragmentComponent();
                            }
                        }
                    }
                    return this.cachedComponent;
                }
        }
    }

    public LazyComponentProvider(Z_2 application) {
        this.kind = 0;
        this.lock = new Object();
        this.owner = application;
    }

    public LazyComponentProvider(Fragment fragment) {
        this.kind = 1;
        this.lock = new Object();
        this.owner = fragment;
    }

    public static final Context findContext(InflaterContextWrapper hiltWrapper) {
        Context context;
        // Follows base contexts until it reaches an Activity or a context that is not a wrapper.
        // For example, wrapper, then ContextThemeWrapper, then Activity yields the Activity.
        for (context = hiltWrapper; context instanceof ContextWrapper && !(context instanceof Activity); context = ((ContextWrapper) context)
                .getBaseContext()) {
        }
        // If no Activity is found, the innermost context that is not a wrapper is returned
        // instead.
        return context;
    }
}
