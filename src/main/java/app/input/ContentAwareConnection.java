/*
 * Wraps an InputConnection so that content committed by the keyboard goes first to an
 * InputContentHandler. commitContent wraps a non-null InputContentInfo in a ContentInfoHolder on
 * API 25 and later. It falls back to the wrapped connection only when the handler returns false.
 */
package app.input;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import app.compat.ContentInfoHolder;

public final class ContentAwareConnection extends InputConnectionWrapper {

    public final InputContentHandler handler;

    public ContentAwareConnection(InputConnection target, InputContentHandler handler) {
        super(target, false);
        this.handler = handler;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        ContentInfoHolder holder = null;
        if (inputContentInfo != null && Build.VERSION.SDK_INT >= 25) {
            holder = new ContentInfoHolder(11, new InputContentInfoWrapper(inputContentInfo));
        }

        // The handler goes first; the wrapped connection sees the content only when the handler
        // reports that it did not insert it.
        return handler.insertContent(holder, flags, opts) ? true : super.commitContent(inputContentInfo, flags, opts);
    }

}
