/*
 * Turns each fragment result into a saveState call, passing the result bundle first and then the
 * request key.
 */
package app.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

public interface StateSaver extends FragmentResultListener {
    void saveState(Bundle bundle, String str);

    @Override
    default void onFragmentResult(String requestKey, Bundle result) {
        saveState(result, requestKey);
    }
}
