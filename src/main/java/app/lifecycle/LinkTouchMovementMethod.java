/*
 * Movement method that fires a ClickableSpan when a finger lifts over its text, and otherwise
 * passes the event to ArrowKeyMovementMethod for selection and key handling.
 */
package app.lifecycle;

import android.graphics.RectF;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.ArrowKeyMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public final class LinkTouchMovementMethod extends ArrowKeyMovementMethod {
    public static final LinkTouchMovementMethod INSTANCE = new LinkTouchMovementMethod();
    /**
     * Reused on every tap instead of allocating a rectangle per event.
     */
    public static final RectF tempRect = new RectF();

    @Override
    public boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent motionEvent) {
        Layout layout;
        // Action 1 is ACTION_UP, so a link fires on release, not on press.
        if (motionEvent.getAction() == 1) {
            int x = (int) motionEvent.getX();
            // Touch coordinates reach layout space by removing padding and adding the scroll
            // offset.
            int y = ((int) motionEvent.getY()) - textView.getTotalPaddingTop();
            int x2 = x - textView.getTotalPaddingLeft();
            RectF rectF = tempRect;
            layout = textView.getLayout();
            int lineForVertical = layout.getLineForVertical(y + textView.getScrollY());
            rectF.left = layout.getLineLeft(lineForVertical);
            rectF.top = (float) layout.getLineTop(lineForVertical);
            rectF.right = layout.getLineWidth(lineForVertical) + rectF.left;
            rectF.bottom = (float) layout.getLineBottom(lineForVertical);
            float f = (float) (x2 + textView.getScrollX());
            // getLineForVertical and getOffsetForHorizontal clamp to the nearest line and
            // character, so without this bounds check a tap past the end of a short line, or below
            // the text, would still open the nearest link.
            if (rectF.contains(f, (float) (textView.getScrollY() + y))) {
                int offsetForHorizontal = layout.getOffsetForHorizontal(lineForVertical, f);
                ClickableSpan[] clickableSpanArr = (ClickableSpan[]) spannable.getSpans(offsetForHorizontal, offsetForHorizontal, ClickableSpan.class);
                if (clickableSpanArr.length != 0) {
                    clickableSpanArr[0].onClick(textView);
                    return true;
                }
            }
        }
        boolean onTouchEvent2 = super.onTouchEvent(textView, spannable, motionEvent);
        return onTouchEvent2;
    }
}
