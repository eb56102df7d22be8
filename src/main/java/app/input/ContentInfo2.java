/*
 * Describes an item of input content: its content URI, link URI and description, a way to request
 * permission, and the underlying platform object.
 */
package app.input;

import android.content.ClipDescription;
import android.net.Uri;

public interface ContentInfo2 {
    Uri getContentUri();

    ClipDescription getDescription();

    Uri getLinkUri();

    void requestPermission();

    Object getInfoObject();
}
