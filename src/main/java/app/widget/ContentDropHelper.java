/*
 * Gives a drawer's accessibility dismiss handling what it needs from one DrawerLayout: whether a
 * drawer is open, its lock mode, and closing it with or without animation. isOpen is static and
 * checks the drawer's own parent rather than the held layout.
 */
package app.widget;

import android.view.View;
import android.view.ViewParent;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The drawers of a DrawerLayout as its accessibility dismiss action sees them.
 */
public final class ContentDropHelper {
    public static final int[] ATTRS = {android.R.attr.colorPrimaryDark};

    public final DrawerLayout layout;

    public ContentDropHelper(DrawerLayout layout) {
        this.layout = layout;
    }

    public static boolean isOpen(View drawer) {
        ViewParent parent = drawer.getParent();
        // False when the view's parent is not a DrawerLayout, so a view outside a drawer layout
        // never reports open.
        return parent instanceof DrawerLayout && ((DrawerLayout) parent).isDrawerOpen(drawer);
    }

    public int getLockMode(View drawer) {
        return layout.getDrawerLockMode(drawer);
    }

    public void close(View drawer, boolean animate) {
        layout.closeDrawer(drawer, animate);
    }
}
