// Stand-in: the short names under which the code implements androidx.core's MenuProvider.
package view;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.view.MenuProvider;

/**
 * Routes each MenuProvider callback to its short-named method.
 */
public interface OptionsMenuProvider extends MenuProvider {
    void createMenu(Menu menu, MenuInflater menuInflater);

    void prepareMenu(Menu menu);

    boolean selectMenuItem(MenuItem menuItem);

    void closeMenu(Menu menu);

    @Override
    default void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        createMenu(menu, menuInflater);
    }

    @Override
    default void onPrepareMenu(Menu menu) {
        prepareMenu(menu);
    }

    @Override
    default boolean onMenuItemSelected(MenuItem menuItem) {
        return selectMenuItem(menuItem);
    }

    @Override
    default void onMenuClosed(Menu menu) {
        closeMenu(menu);
    }
}
