/*
 * Exercises three pieces of view code under Robolectric: the list tag handler that turns li tags
 * into bullet paragraphs, the link movement method that clicks a span only when the tap lands on
 * its text, and the input handler that closes the navigation drawer unless it is locked open. Each
 * test builds real Android objects, drives them directly with tags, a synthetic MotionEvent or
 * drawer calls, and asserts on spans, a click flag or the drawer state.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import app.input.InputContentHandler;
import app.lifecycle.LinkTouchMovementMethod;
import app.lifecycle.ListTagHandler;
import app.widget.ContentDropHelper;

import be.digitalia.fosdem.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextAndDrawerTest {
    @Test
    public void listItemsBecomeBulletsWithoutLeadingSpaceAndNestedOnesCloseFirst() {
        ListTagHandler handler = new ListTagHandler(RuntimeEnvironment.getApplication().getResources());
        SpannableStringBuilder text = new SpannableStringBuilder("intro");
        // Five li tags open before any closes, so each item nests inside the previous one; the
        // expected text shows that the two leading spaces of every item are dropped.
        for (int depth = 0; depth < 5; depth++) {
            handler.handleTag(true, "li", text, null);
            text.append("  item").append(String.valueOf(depth));
        }
        // The closing tags are written "LI", yet they close the five "li" items, so tag names
        // match without regard to case. The sixth close below has no open item left, and pre is
        // not a list tag; the expected text shows that neither adds anything.
        for (int depth = 0; depth < 5; depth++) handler.handleTag(false, "LI", text, null);
        handler.handleTag(false, "li", text, null);
        handler.handleTag(true, "pre", text, null);
        assertEquals("intro\nitem0\nitem1\nitem2\nitem3\nitem4\n", text.toString());
        BulletSpan[] bullets = text.getSpans(0, text.length(), BulletSpan.class);
        assertEquals(5, bullets.length);
        // The span opened last, on item4, comes back at index 0, and the one on item0 at index 4,
        // so nested items are closed before the items around them.
        assertEquals(text.toString().indexOf("item4"), text.getSpanStart(bullets[0]));
        assertEquals(text.toString().indexOf("item0"), text.getSpanStart(bullets[4]));
    }

    @Test
    public void aTapOnALinkWithinItsLineClicksIt() {
        boolean[] clicked = {false};
        SpannableString link = new SpannableString("link and more text");
        link.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                clicked[0] = true;
            }
        }, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        view.setText(link);
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 100);
        // The width of the text on the first line, so the first tap can land 50 pixels past it:
        // still inside the 1000-pixel-wide view, but beyond any text.
        float lineEnd = view.getLayout().getLineWidth(0);
        assertFalse(tap(view, link, lineEnd + 50));
        assertFalse(clicked[0]);
        // x = 2 falls inside "link", which covers characters 0 to 4, so this tap reaches the span
        // and the method reports the event as handled.
        assertTrue(tap(view, link, 2));
        assertTrue(clicked[0]);
    }

    private static boolean tap(TextView view, SpannableString text, float x) {
        long now = SystemClock.uptimeMillis();
        // Only an ACTION_UP is sent, at y = 5 on the first line; the test relies on a lone up
        // event being enough for the method to decide on a click.
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0);
        return LinkTouchMovementMethod.INSTANCE.onTouchEvent(view, text, up);
    }

    @Test
    public void dismissClosesTheDrawerUnlessItIsLockedOpen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        InputContentHandler dismiss = new InputContentHandler(0, new ContentDropHelper(activity.drawerLayout));
        // The drawer starts closed, so there is nothing to dismiss and the check returns false.
        assertFalse(dismiss.performCheck(activity.navigation));
        activity.drawerLayout.openDrawer(activity.navigation, false);
        activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN, activity.navigation);
        assertFalse(dismiss.performCheck(activity.navigation));
        activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, activity.navigation);
        int[] state = {-1};
        activity.drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                state[0] = newState;
            }
        });
        // Once unlocked and open, the check closes the drawer and returns true; STATE_SETTLING
        // shows that the close is animated rather than instant.
        assertTrue(dismiss.performCheck(activity.navigation));
        assertEquals(DrawerLayout.STATE_SETTLING, state[0]);
    }
}
