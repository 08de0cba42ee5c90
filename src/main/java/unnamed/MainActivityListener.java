/*
 * Connects the bottom navigation and window insets to the main activity. A selection swaps the
 * fragment through selectTab, then sets the toolbar title and refreshes the icon scale and insets.
 * A reselection scrolls the current list back to the top. Each insets pass pads the current list
 * so that it starts below the top bar host and ends above the bottom host, or above only the
 * navigation bar while that host is hidden.
 */
package unnamed;

import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationBarView;

import dev.ralvirex.frames.ui.fragments.base.BaseFramesFragment;
import dev.ralvirex.kuper.app.MainActivity;
import dev.ralvirex.kuper.app.R;

/**
 * The main screen's tabs and insets: a selected tab shows its fragment under its title, a reselected one
 * scrolls back to the top, and the current list is padded to clear the floating top and bottom bars.
 */
public final class MainActivityListener implements NavigationBarView.OnItemSelectedListener, NavigationBarView.OnItemReselectedListener, OnApplyWindowInsetsListener {
    public final MainActivity activity;

    public MainActivityListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returning false rejects the selection, so the navigation keeps its old item and nothing
        // else changes.
        if (!activity.selectTab(item.getItemId())) {
            return false;
        }
        String title = String.valueOf(item.getTitle());
        // The counter goes up on every accepted selection, and its new value is passed with the
        // title to updateToolbarTitle.
        activity.toolbarTitleGeneration++;
        activity.getSupportActionBar().setTitle(title);
        activity.updateToolbarTitle(activity.getToolbar(), title, activity.toolbarTitleGeneration, 0);
        // The item is checked only after this returns.
        activity.getBottomNavigation().post(() -> activity.updateNavigationIconScale(true));
        activity.requestContentInsets();
        return true;
    }

    @Override
    public void onNavigationItemReselected(@NonNull MenuItem item) {
        Fragment fragment = activity.getCurrentFragment();
        // When the list is null, the reselection does nothing.
        if (fragment instanceof BaseFramesFragment && ((BaseFramesFragment<?>) fragment).getRecyclerView() != null) {
            ((BaseFramesFragment<?>) fragment).getRecyclerView().smoothScrollToPosition(0);
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Fragment fragment = activity.getCurrentFragment();
        View list = fragment instanceof BaseFramesFragment ? ((BaseFramesFragment<?>) fragment).getRecyclerView() : null;
        if (list != null) {
            View top = activity.findViewById(R.id.top_app_bar_host);
            View bottom = activity.findViewById(R.id.bottom_navigation_host);
            // While the bottom host is hidden, only the navigation bar's inset is kept clear;
            // otherwise the host's full height is. For example, a 208 px host and a 48 px bar give
            // 208, or 48 once the host is hidden.
            int bottomPadding = activity.bottomNavHidden ? insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom : bottom.getHeight();
            // The top padding is the top bar host's current height, so the first item starts below
            // the floating toolbar. A host that has not been laid out yet measures 0.
            list.setPadding(list.getPaddingLeft(), top.getHeight(), list.getPaddingRight(), bottomPadding);
        }
        // The insets are returned unchanged, so they are not consumed here.
        return insets;
    }
}
