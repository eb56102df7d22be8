/*
 * Adapts the platform InputContentInfo to ContentInfo2 by forwarding every call to the wrapped
 * object. It can be built from URIs and a description, or from an existing object. The second
 * constructor casts that object to InputContentInfo, so any other type fails at construction.
 * getInfoObject returns the same instance, which InputContentHandler places in a Bundle.
 */
package app.input;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoWrapper implements ContentInfo2 {

    public final InputContentInfo info;

    public InputContentInfoWrapper(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.info = new InputContentInfo(contentUri, description, linkUri);
    }

    public InputContentInfoWrapper(Object o) {
        this.info = (InputContentInfo) o;
    }

    @Override
    public final Uri getContentUri() {
        return this.info.getContentUri();
    }

    @Override
    public final ClipDescription getDescription() {
        return this.info.getDescription();
    }

    @Override
    public final Uri getLinkUri() {
        return this.info.getLinkUri();
    }

    @Override
    public final void requestPermission() {
        this.info.requestPermission();
    }

    @Override
    public final Object getInfoObject() {
        return this.info;
    }

}
