package app.ui;

import android.os.Bundle;

/**
 * Saves state into a bundle under the given key.
 */
public interface StateSaver {
    void saveState(Bundle bundle, String str);
}
