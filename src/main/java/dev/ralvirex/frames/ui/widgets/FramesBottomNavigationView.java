/*
 * Bottom navigation that can hide or show a menu item by id. An id that is not in the menu is
 * ignored instead of failing.
 */
package dev.ralvirex.frames.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/** The dashboard's bottom navigation, whose items can be hidden. */
public class FramesBottomNavigationView extends BottomNavigationView {

    /**
     * This two-argument constructor is the one layout inflation calls.
     */
    public FramesBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemVisible(int itemId, boolean visible) {
        MenuItem item = getMenu().findItem(itemId);
        if (item != null) {
            item.setVisible(visible);
        }
    }
}
