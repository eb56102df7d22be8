/*
 * Stops a RecyclerView from scrolling when a drag goes mostly across its single scrollable axis.
 * As an item touch listener it records the active pointer's start point and drag delta without
 * ever intercepting; as a scroll listener it checks that delta when scrolling begins, so one
 * instance must be added in both roles to the same RecyclerView.
 */
package app.lifecycle;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;


public final class RecyclerTouchListener extends RecyclerView.OnScrollListener implements RecyclerView.OnItemTouchListener {
    public int activePointerId;
    public int initialX;
    public int initialY;
    public int deltaX;
    public int deltaY;
    /**
     * Last scroll state seen; 1 is SCROLL_STATE_DRAGGING.
     */
    public int scrollState;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        int actionMasked = motionEvent.getActionMasked();
        if (actionMasked != 0) {
            // 2 is ACTION_MOVE: the delta updates only until dragging starts, so it keeps the
            // movement that began the drag.
            if (actionMasked == 2) {
                int findPointerIndex = motionEvent.findPointerIndex(this.activePointerId);
                if (!(findPointerIndex < 0 || this.scrollState == 1)) {
                    int x = (int) (motionEvent.getX(findPointerIndex) + 0.5f);
                    int y = (int) (motionEvent.getY(findPointerIndex) + 0.5f);
                    this.deltaX = x - this.initialX;
                    this.deltaY = y - this.initialY;
                }
            } else if (actionMasked == 5) {
                int actionIndex = motionEvent.getActionIndex();
                this.activePointerId = motionEvent.getPointerId(actionIndex);
                this.initialX = (int) (motionEvent.getX(actionIndex) + 0.5f);
                this.initialY = (int) (motionEvent.getY(actionIndex) + 0.5f);
            }
        } else {
            // ACTION_DOWN: the first pointer becomes active; adding 0.5 rounds to the nearest
            // pixel.
            this.activePointerId = motionEvent.getPointerId(0);
            this.initialX = (int) (motionEvent.getX() + 0.5f);
            this.initialY = (int) (motionEvent.getY() + 0.5f);
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        int previousState = this.scrollState;
        this.scrollState = newState;
        if (previousState == 0 && newState == 1) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null) {
                boolean horizontal = layoutManager.canScrollHorizontally();
                boolean vertical = layoutManager.canScrollVertically();
                // Stop the scroll when the drag goes across the only scrollable axis.
                if (horizontal != vertical && ((horizontal && Math.abs(this.deltaY) > Math.abs(this.deltaX)) || (vertical && Math.abs(this.deltaX) > Math.abs(this.deltaY)))) {
                    // In a vertical list, deltaX 30 and deltaY 10 give 30 > 10, so the scroll
                    // stops; a layout that scrolls both ways or neither is left alone.
                    recyclerView.stopScroll();
                }
            }
        }
    }
}
