package di.hilt.activity;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

import app.ui.t_2;
import androidx.fragment.app.Fragment;

/**
 * Context wrapper tied to a fragment that hands out its own clone of the layout inflater.
 */
public final class InflaterContextWrapper extends ContextWrapper {
    /**
     * The inflater to clone; looked up from the base context when null.
     */
    public LayoutInflater inflater;
    /**
     * The inflater cloned for this context.
     */
    public LayoutInflater cachedInflater;

    /**
     * No inflater is given here, so getSystemService takes the base context's inflater on the
     * first request.
     */
    public InflaterContextWrapper(Context base, Fragment fragment) {
        super(base);
        // Observes the fragment's lifecycle.
        t_2 observer = new t_2(5, this);
        this.inflater = null;
        fragment.getLifecycle().addObserver(observer);
    }

    public InflaterContextWrapper(LayoutInflater inflater, Fragment fragment) {
        super(inflater.getContext());
        // Observes the fragment's lifecycle.
        t_2 observer = new t_2(5, this);
        this.inflater = inflater;
        fragment.getLifecycle().addObserver(observer);
    }

    @Override
    public final Object getSystemService(String inflater) {
        // Only the layout inflater is intercepted; every other service comes straight from the
        // base context.
        if (!"layout_inflater".equals(inflater))
            return getBaseContext().getSystemService(inflater);
        // Cloned once so that inflated views get this wrapper as their context; later calls return
        // the same clone.
        if (this.cachedInflater == null) {
            if (this.inflater == null)
                this.inflater = (LayoutInflater) getBaseContext().getSystemService("layout_inflater");
            this.cachedInflater = this.inflater.cloneInContext(this);
        }
        return this.cachedInflater;
    }
}
