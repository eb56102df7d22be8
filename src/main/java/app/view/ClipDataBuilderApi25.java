/*
 * Wraps a ContentInfoCompat.Builder made from a clip and a source. Each setter forwards straight
 * to that builder, and build returns its result, so the setters called before build decide the
 * link URI and extras of the payload.
 */
package app.view;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.view.ContentInfoCompat;

/**
 * The content payload builder used from API 25.
 */
public class ClipDataBuilderApi25 implements ClipDataBuilder {
    public final ContentInfoCompat.Builder builder;

    public ClipDataBuilderApi25(ClipData clip, int source) {
        this.builder = new ContentInfoCompat.Builder(clip, source);
    }

    @Override
    public void setLinkUri(Uri linkUri) {
        builder.setLinkUri(linkUri);
    }

    @Override
    public void setExtras(Bundle extras) {
        builder.setExtras(extras);
    }

    @Override
    public ContentInfoCompat build() {
        return builder.build();
    }
}
