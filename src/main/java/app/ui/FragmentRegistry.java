package app.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The fragment-result channel of one fragment manager: the listener of each key, and the results
 * that wait for one.
 */
public final class FragmentRegistry {
    private static final Map<FragmentManager, FragmentRegistry> registries = new WeakHashMap<>();

    public final Map<String, Object> resultListeners = new HashMap<>();
    public final Map<String, Bundle> pendingResults = new HashMap<>();

    public static synchronized FragmentRegistry of(FragmentManager manager) {
        FragmentRegistry registry = registries.get(manager);
        if (registry == null) {
            registry = new FragmentRegistry();
            registries.put(manager, registry);
        }
        return registry;
    }
}
