/*
 * Tag handler for Html parsing that turns li elements into bulleted, indented paragraphs and
 * starts pre blocks on a new line. Each opening li pushes its start offset onto a circular int
 * stack and the closing tag pops it, so nested items pair with their innermost open tag.
 */
package app.lifecycle;

import android.content.res.Resources;
import android.text.Editable;
import android.text.Html;
import android.text.style.BulletSpan;
import android.text.style.LeadingMarginSpan;

import collection.CircularIntArray;
import kotlin.text.CharsKt;

import org.xml.sax.XMLReader;

public final class ListTagHandler implements Html.TagHandler {
    public final CircularIntArray indexStack;
    public final int leadingMargin;
    public final int bulletGap;

    public ListTagHandler(Resources resources) {
        CircularIntArray stack = new CircularIntArray();
        int capacity = 4;
        if (Integer.bitCount(4) != 1) {
            capacity = Integer.highestOneBit(3) << 1;
        }
        // Capacity is a power of two, so index wraparound is a mask: capacity 4 gives bitmask 3.
        stack.capacityBitmask = capacity - 1;
        stack.elements = new int[capacity];
        this.indexStack = stack;
        float density = resources.getDisplayMetrics().density;
        // Converts dp to pixels with rounding: at density 2.0 the margin is 4 px and the bullet
        // gap 16 px.
        this.leadingMargin = (int) ((2 * density) + 0.5f);
        this.bulletGap = (int) ((8 * density) + 0.5f);
    }

    /**
     * Returns the length after making sure the text ends in a newline; empty text is left
     * unchanged and returns 0.
     */
    public static int ensureTrailingNewline(Editable editable) {
        int length = editable.length();
        if (length != 0 && editable.charAt(length - 1) != '\n') {
            editable.insert(length, "\n");
            length++;
        }
        return length;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable editable, XMLReader reader) {
        if (!tag.equals("li") && !tag.equals("LI")) {
            if (tag.equals("PRE") || tag.equals("pre")) {
                ensureTrailingNewline(editable);
            }
        } else if (opening) {
            // Push the start of the list item.
            int start = ensureTrailingNewline(editable);
            int[] elements = (int[]) indexStack.elements;
            int tail = indexStack.tail;
            elements[tail] = start;
            int newTail = indexStack.tail = indexStack.capacityBitmask & tail + 1;
            int head = indexStack.head;
            if (newTail == head) {
                // The stack is full: double its capacity.
                int length = elements.length;
                int headCount = length - head;
                int newCapacity = length << 1;
                if (newCapacity < 0) {
                    throw new RuntimeException("Max array capacity exceeded");
                }
                int[] grown = new int[newCapacity];
                // Unrolls the ring in order, head to end first and then the wrapped part from 0:
                // with length 4 and head 2, old [c,d,a,b] becomes [a,b,c,d,0,0,0,0] and tail
                // becomes 4.
                System.arraycopy(elements, head, grown, 0, headCount);
                System.arraycopy((int[]) indexStack.elements, 0, grown, headCount, indexStack.head);
                indexStack.elements = grown;
                indexStack.head = 0;
                indexStack.tail = length;
                newCapacity--;
                indexStack.capacityBitmask = newCapacity;
            }
        } else {
            int head = indexStack.head;
            int tail = indexStack.tail;
            // A closing li with no open item is ignored.
            if (head != tail) {
                if (head == tail) {
                    throw new ArrayIndexOutOfBoundsException();
                }
                // Pop the start of the innermost open list item.
                tail--;
                // Masking wraps the decrement, so tail 0 with bitmask 3 pops slot 3.
                int last = indexStack.capacityBitmask & tail;
                int start = ((int[]) indexStack.elements)[last];
                indexStack.tail = last;
                int length = editable.length();
                int end = start;
                // Leading whitespace inside the item is removed so the bullet sits next to the
                // text.
                while (end < length && CharsKt.isWhitespace(editable.charAt(end))) {
                    end++;
                }
                if (start < end) {
                    editable.delete(start, end);
                }
                int ensureTrailingNewline = ensureTrailingNewline(editable);
                // Both spans run from the item start through its trailing newline; flag 17 is
                // SPAN_INCLUSIVE_EXCLUSIVE.
                editable.setSpan(new LeadingMarginSpan.Standard(this.leadingMargin), start, ensureTrailingNewline, 17);
                editable.setSpan(new BulletSpan(this.bulletGap), start, ensureTrailingNewline, 17);
            }
        }
    }
}
