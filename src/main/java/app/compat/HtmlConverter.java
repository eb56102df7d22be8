/*
 * Static pass-throughs to android.text.Html. Two parse HTML into a Spanned, with or without image
 * and tag handlers, and one serializes a Spanned back to HTML. The flags and option values go to
 * the platform unchanged.
 */
package app.compat;

import android.text.Html;
import android.text.Spanned;

public abstract class HtmlConverter {

    public static Spanned fromHtml(String html, int flags) {
        return Html.fromHtml(html, flags);
    }

    public static Spanned fromHtmlWithHandlers(String html, int flags, Html.ImageGetter imageGetter, Html.TagHandler tagHandler) {
        return Html.fromHtml(html, flags, imageGetter, tagHandler);
    }

    public static String toHtml(Spanned spanned, int option) {
        return Html.toHtml(spanned, option);
    }
}
