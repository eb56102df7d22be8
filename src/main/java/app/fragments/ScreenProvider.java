/*
 * Lets any implementing object hand out its current ScreenState.
 */
package app.fragments;

import app.list.ScreenState;

public interface ScreenProvider {
    ScreenState getScreenState();
}
