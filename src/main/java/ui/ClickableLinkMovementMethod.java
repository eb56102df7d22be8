/*
 * Lets a TextView handle link touches through LinkMovementMethod, except on the older platform
 * levels tested in onTouchEvent. There, a press or release that misses the laid-out text goes to
 * plain touch handling instead.
 */
package ui;

import androidx.core.os.BuildCompat;

import android.os.Build;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.view.MotionEvent;
import android.widget.TextView;

public final class ClickableLinkMovementMethod extends LinkMovementMethod {
    public static ClickableLinkMovementMethod INSTANCE;

    @Override // android.text.method.LinkMovementMethod, android.text.method.ScrollingMovementMethod, android.text.method.BaseMovementMethod
    public final boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Before VanillaIceCream, touches outside the text lines clear the selection and are handled as plain touches.
        if (Build.VERSION.SDK_INT < 35 && (Build.VERSION.SDK_INT < 34 || !BuildCompat.isAtLeastPreReleaseCodename("VanillaIceCream", Build.VERSION.CODENAME))) {
            int action = event.getAction();
            // Only down and up are tested, so moves and all other actions always reach super.
            if (action == MotionEvent.ACTION_UP
                    || action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Padding is removed and scroll added to turn view coordinates into layout
                // coordinates: y 40 with top padding 10 and scrollY 100 gives 130.
                int totalPaddingLeft = x - widget.getTotalPaddingLeft();
                int totalPaddingTop = y - widget.getTotalPaddingTop();
                int scrollX = totalPaddingLeft + widget.getScrollX();
                int scrollY = totalPaddingTop + widget.getScrollY();
                Layout layout = widget.getLayout();
                if (scrollY < 0 || scrollY > layout.getHeight()) {
                    Selection.removeSelection(buffer);
                    return Touch.onTouchEvent(widget, buffer, event);
                }
                int lineForVertical = layout.getLineForVertical(scrollY);
                float f = scrollX;
                // The text's left and right edges on that line bound the hit area. A tap past the
                // end of a short line, such as x 250 against a right edge of 200, is not taken as
                // a link tap.
                if (f < layout.getLineLeft(lineForVertical) || f > layout.getLineRight(lineForVertical)) {
                    Selection.removeSelection(buffer);
                    return Touch.onTouchEvent(widget, buffer, event);
                }
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
