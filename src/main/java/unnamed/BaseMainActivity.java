/*
 * Sets up the dashboard's main screen for subclasses to configure. onCreate picks one of four
 * theme styles from the AMOLED and Material You preferences, draws edge to edge, inflates the
 * layout and toolbar, starts a license check if one is given and, on a fresh start, shows the
 * first tab. getNextFragment maps a navigation item id to a tagged fragment, and selectTab swaps
 * that fragment into fragments_container. The toolbar's search view sends each text change and
 * each submit to whatever fragment is in that container.
 */
package unnamed;

import android.os.Bundle;
import android.view.Menu;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.github.javiersantos.piracychecker.PiracyChecker;

import dev.ralvirex.frames.data.Preferences;
import dev.ralvirex.frames.ui.fragments.CollectionsFragment;
import dev.ralvirex.frames.ui.fragments.WallpapersFragment;
import dev.ralvirex.frames.ui.fragments.base.BaseFramesFragment;
import dev.ralvirex.frames.ui.widgets.CleanSearchView;
import dev.ralvirex.frames.ui.widgets.FramesBottomNavigationView;
import dev.ralvirex.kuper.app.R;

import kotlin.Pair;

/**
 * The dashboard's main screen, edge to edge: the theme that the AMOLED and Material You settings choose, a toolbar, the
 * tabs of the bottom navigation, and a search that filters the current list.
 */
public abstract class BaseMainActivity extends AppCompatActivity {

    /**
     * The four theme hooks return style resource ids, and onCreate applies exactly one of them.
     */
    public abstract int defaultTheme();

    public abstract int defaultMaterialYouTheme();

    public abstract int amoledTheme();

    public abstract int amoledMaterialYouTheme();

    public abstract String getInitialFragmentTag();

    public abstract int getInitialItemId();

    public abstract WallpapersFragment getWallpapersFragment();

    public abstract WallpapersFragment getFavoritesFragment();

    public abstract CollectionsFragment getCollectionsFragment();

    /**
     * These optional feature switches are all off unless a subclass overrides them.
     */
    public boolean getBillingEnabled() {
        return false;
    }

    public boolean amazonInstallsEnabled() {
        return false;
    }

    public boolean checkStores() {
        return false;
    }

    public boolean checkLPF() {
        return false;
    }

    public boolean canModifyFavorites() {
        return false;
    }

    public String getLicKey() {
        return null;
    }

    /**
     * Returns null by default, and then onCreate starts no license check.
     */
    public PiracyChecker getLicenseChecker() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Preferences preferences = new Preferences(this);
        boolean amoled = preferences.getUsesAmoledTheme();
        boolean materialYou = preferences.getUseMaterialYou();
        // setTheme has to come before super.onCreate and setContentView so that the inflated views
        // use the chosen style. For example, AMOLED on and Material You off gives amoledTheme(),
        // and both off gives defaultTheme().
        setTheme(amoled ? (materialYou ? amoledMaterialYouTheme() : amoledTheme()) : (materialYou ? defaultMaterialYouTheme() : defaultTheme()));
        // Edge to edge: the floating bars take the system bars' insets themselves.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Making the toolbar the action bar is what lets onCreateOptionsMenu put the search menu
        // into it.
        setSupportActionBar(getToolbar());
        PiracyChecker checker = getLicenseChecker();
        if (checker != null) {
            checker.start();
        }
        // On a restore, the fragment manager brings back the earlier fragment by itself. Choosing
        // the tab again would replace that restored fragment.
        if (savedInstanceState == null) {
            selectTab(getInitialItemId());
            // Marks the same item in the bottom navigation so that its highlight matches the
            // fragment just shown.
            getBottomNavigation().setSelectedItemId(getInitialItemId());
        }
    }

    /** Shows the fragment that getNextFragment gives for a tab; tells whether the tab is to be selected. */
    public boolean selectTab(int itemId) {
        // next has the shape ((tag, fragment), select). For example, R.id.favorites gives
        // (("favorites_fragment", the favourites fragment), true).
        Pair next = getNextFragment(itemId);
        Pair tagged = (Pair) next.getFirst();
        // commitNow applies the swap before it returns, so getCurrentFragment sees the new
        // fragment right after this call.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragments_container, (Fragment) tagged.getSecond(), (String) tagged.getFirst()).commitNow();
        return (Boolean) next.getSecond();
    }

    /** The tag and fragment of a tab, and whether it is to be selected. */
    public Pair getNextFragment(int itemId) {
        // Only these three ids have a tab, and each tag lets the fragment manager find that tab's
        // fragment by name.
        if (itemId == R.id.wallpapers) {
            return new Pair(new Pair("wallpapers_fragment", getWallpapersFragment()), Boolean.TRUE);
        } else if (itemId == R.id.favorites) {
            return new Pair(new Pair("favorites_fragment", getFavoritesFragment()), Boolean.TRUE);
        } else if (itemId == R.id.collections) {
            return new Pair(new Pair("collections_fragment", getCollectionsFragment()), Boolean.TRUE);
        }
        return null;
    }

    public Fragment getCurrentFragment() {
        // Returns the fragment that selectTab last put into fragments_container, or null before
        // any tab has been shown.
        return getSupportFragmentManager().findFragmentById(R.id.fragments_container);
    }

    public FramesBottomNavigationView getBottomNavigation() {
        return findViewById(R.id.bottom_navigation);
    }

    public Toolbar getToolbar() {
        return findViewById(R.id.toolbar);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar, menu);
        // The search item's action view must be a CleanSearchView, or this cast fails.
        CleanSearchView searchView = (CleanSearchView) menu.findItem(R.id.search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                internalDoSearch(query, true);
                // Returning true marks the query as handled, so the SearchView takes no default
                // action of its own.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke filters the list live, not only a submit.
                internalDoSearch(newText, false);
                return true;
            }
        });
        return true;
    }

    /** Filters the current list by the search text. */
    public void internalDoSearch(String newText, boolean submit) {
        Fragment fragment = getCurrentFragment();
        // Only fragments built on BaseFramesFragment can filter, so any other fragment in the
        // container ignores the search.
        if (fragment instanceof BaseFramesFragment) {
            ((BaseFramesFragment<?>) fragment).applyFilter(newText);
        }
    }
}
