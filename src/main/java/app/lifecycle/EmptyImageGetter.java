/*
 * Image getter for Html parsing that turns every img tag into a new transparent drawable with zero
 * bounds, so images take no space in the text.
 */
package app.lifecycle;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

public final class EmptyImageGetter implements Html.ImageGetter {
    public static final EmptyImageGetter INSTANCE = new EmptyImageGetter();

    @Override
    public Drawable getDrawable(String str) {
        Drawable colorDrawable = new ColorDrawable(0);
        colorDrawable.setBounds(0, 0, 0, 0);
        return colorDrawable;
    }
}
