/*
 * Robolectric tests of the main activity's tabs, search, changelog dialog and overflow items.
 * start drops the cached database and runs the main looper until idle, so the first fragment has
 * loaded. rows switches the bottom navigation tab, idles again, and joins the text1 of every
 * attached row with semicolons, the form each assertion compares. The mcc999 case runs with the
 * resources for that qualifier, where the wallpapers item is hidden and selecting it shows a
 * ContentFragment with the component list.
 */
package dev.ralvirex.kuper.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dev.ralvirex.frames.data.db.FramesDatabase;
import dev.ralvirex.frames.ui.fragments.base.BaseFramesFragment;
import dev.ralvirex.frames.ui.widgets.CleanSearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.ContentFragment;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private MainActivity start() {
        FramesDatabase.Companion.destroyInstance();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Posted work, such as loading fragments, only runs when the paused main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String rows(MainActivity activity, int tab) {
        activity.getBottomNavigation().setSelectedItemId(tab);
        shadowOf(Looper.getMainLooper()).idle();
        // Only attached children are read, so rows lists what is laid out on screen, not the whole
        // adapter.
        RecyclerView list = ((BaseFramesFragment<?>) activity.getCurrentFragment()).getRecyclerView();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.append(((TextView) list.getChildAt(i).findViewById(android.R.id.text1)).getText()).append(';');
        }
        return rows.toString();
    }

    @Test
    public void eachTabShowsItsList() {
        MainActivity activity = start();
        // A favourite is stored directly in the database before the favorites tab is opened; that
        // tab should then list just this component by its file name.
        FramesDatabase.Companion.getInstance(activity).getWritableDatabase().execSQL("INSERT INTO favorites (url) VALUES (?)", new Object[]{"components/clock.json"});
        assertEquals("battery.json;clock.json;weather.json;", rows(activity, R.id.widgets));
        assertEquals("clock.json;", rows(activity, R.id.favorites));
        assertEquals("Dune · Mia Torres;Lagoon · Mia Torres;Orbit · Jonas Berg;", rows(activity, R.id.wallpapers));
        assertEquals("Nature (2);Space (1);", rows(activity, R.id.collections));
        // Collections was selected last, and the action bar title follows the selected tab.
        assertEquals("Collections", activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    @Config(qualifiers = "mcc999")
    public void withoutWallpapersTabItsItemIsHiddenAndShowsComponents() {
        MainActivity activity = start();
        assertFalse(activity.getBottomNavigation().getMenu().findItem(R.id.wallpapers).isVisible());
        // Selecting the hidden item's id still switches the content, here to the component list.
        assertEquals("battery.json;clock.json;weather.json;", rows(activity, R.id.wallpapers));
        assertTrue(activity.getCurrentFragment() instanceof ContentFragment);
    }

    @Test
    public void searchNarrowsTheListAndClearingKeepsTheScrollPosition() {
        MainActivity activity = start();
        rows(activity, R.id.wallpapers);
        MenuItem search = activity.getToolbar().getMenu().findItem(R.id.search);
        search.expandActionView();
        shadowOf(Looper.getMainLooper()).idle();
        View host = activity.findViewById(R.id.bottom_navigation_host);
        // Expanding search makes the bottom navigation host INVISIBLE, which keeps its space in
        // the layout.
        assertEquals(View.INVISIBLE, host.getVisibility());

        CleanSearchView searchView = (CleanSearchView) search.getActionView();
        searchView.setQuery("mia", false);
        RecyclerView list = ((BaseFramesFragment<?>) activity.getCurrentFragment()).getRecyclerView();
        // The query keeps two of the three wallpapers.
        assertEquals(2, list.getAdapter().getItemCount());
        // A list too short for its rows, scrolled part of the way.
        list.getLayoutParams().height = list.getPaddingTop() + list.getPaddingBottom() + 30;
        list.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        // Scrolling 20 px inside a 30 px window leaves the first visible row partly above the top
        // padding, so its top lies below getPaddingTop.
        list.scrollBy(0, 20);
        LinearLayoutManager manager = (LinearLayoutManager) list.getLayoutManager();
        int first = manager.findFirstVisibleItemPosition();
        int top = manager.findViewByPosition(first).getTop();
        // Clearing the query restores all three rows. The first visible position and its pixel
        // offset must still match the values taken before.
        searchView.setQuery("", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(first, manager.findFirstVisibleItemPosition());
        assertEquals(top, manager.findViewByPosition(first).getTop());
        assertTrue(top < list.getPaddingTop());

        // Collapsing search brings the host back as VISIBLE and fully opaque, at alpha 1.
        search.collapseActionView();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, host.getVisibility());
        assertEquals(1f, host.getAlpha(), 0f);
    }

    @Test
    public void changelogShowsVersionAndOneLinePerItem() {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.changelog);
        assertTrue(activity.changelogDialog.isShowing());
        TextView content = activity.changelogDialog.findViewById(R.id.changelog_content);
        assertEquals("Version 2.6.1\n- Floating top and bottom bars over a blurred backdrop\n- Inline theme picker in the settings\n- Wallpapers are saved to Pictures",
                content.getText().toString());
    }

    @Test
    public void settingsAndAboutItemsOpenTheirScreens() {
        // The settings and about items each start their activity, which is checked by the
        // component class of the next started intent.
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.settings);
        assertEquals(AppSettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.about);
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
