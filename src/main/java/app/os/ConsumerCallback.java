package app.os;

import androidx.activity.result.ActivityResultCallback;

/**
 * The result of a picker: onUriReceived gets the picked Uri, or null when nothing was picked.
 */
public interface ConsumerCallback extends ActivityResultCallback<Object> {
    void onUriReceived(Object uri);

    /**
     * Forwards the raw result unchanged, so implementers only need onUriReceived.
     */
    @Override
    default void onActivityResult(Object result) {
        onUriReceived(result);
    }
}
