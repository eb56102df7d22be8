/*
 * Adapts the compat commit-content callback to insertContent. The committed InputContentInfoCompat
 * is unwrapped to its platform object, wrapped in an InputContentInfoWrapper inside a
 * ContentInfoHolder of kind 11, and passed on with the same flags and extras. The boolean that
 * comes back becomes the callback's answer.
 */
package app.content;

import android.os.Bundle;

import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import app.compat.ContentInfoHolder;
import app.input.InputContentInfoWrapper;

/**
 * Takes the content an input method commits; insertContent tells whether it was taken.
 */
public interface ContentReceiver extends InputConnectionCompat.OnCommitContentListener {
    boolean insertContent(ContentInfoHolder holder, int flags, Bundle extras);

    @Override
    default boolean onCommitContent(InputContentInfoCompat info, int flags, Bundle opts) {
        return insertContent(new ContentInfoHolder(11, new InputContentInfoWrapper(info.unwrap())), flags, opts);
    }
}
