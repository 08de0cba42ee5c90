/*
 * Runs the app's main screen on top of BaseMainActivity. It supplies theme resources and fragments
 * for the bottom navigation items, which are built lazily, and it turns off the billing, store and
 * license checks. onCreate sets up two floating blur hosts, one for the top bar and one for the
 * bottom navigation, and wires their window-inset listeners. Other methods restyle the navigation
 * into a compact icon-only bar, animate its host in and out, and scale the selected icon. Toolbar
 * titles, blank searches and the changelog bottom sheet share activity fields: a title generation
 * counter, a remembered recycler padding and the open dialog, which onDestroy restores or
 * dismisses.
 */
package dev.ralvirex.kuper.app;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.javiersantos.piracychecker.PiracyChecker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.navigation.NavigationBarView;

import dev.ralvirex.frames.extensions.context.ContextKt;
import dev.ralvirex.frames.ui.fragments.CollectionsFragment;
import dev.ralvirex.frames.ui.fragments.WallpapersFragment;
import dev.ralvirex.frames.ui.fragments.base.BaseFramesFragment;
import dev.ralvirex.frames.ui.widgets.CleanSearchView;
import dev.ralvirex.frames.ui.widgets.FramesBottomNavigationView;
import dev.ralvirex.frames.ui.widgets.StatefulRecyclerView;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlin.text.StringsKt;

import org.xmlpull.v1.XmlPullParser;

import unnamed.AppFactoryKt;
import unnamed.BaseMainActivity;
import unnamed.BottomHostInsetsListener;
import unnamed.ChangelogData;
import unnamed.ContentFragment;
import unnamed.DeferredAction;
import unnamed.IconScaleInterpolator;
import unnamed.LayoutChangeRelay;
import unnamed.MainActivityAction;
import unnamed.MainActivityListener;
import unnamed.MainFragmentProvider;
import unnamed.ScrollPosition;
import unnamed.SearchViewCallback;
import unnamed.ToolbarTitleRetry;
import unnamed.ToolbarTitleUpdate;
import unnamed.TopBarInsetsListener;

public final class MainActivity extends BaseMainActivity {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Each provider builds its fragment on the first getValue() and returns that same instance
     * afterwards, so a tab that is never opened never creates its fragment.
     */
    public final Lazy componentsProvider = LazyKt.lazy(new MainFragmentProvider(13));
    public final Lazy favoriteAssetsProvider =
            LazyKt.lazy(new MainFragmentProvider(14));
    /**
     * The wallpapers and favorites providers get this activity as well as an integer; the other
     * three get only the integer.
     */
    public final Lazy wallpapersProvider =
            LazyKt.lazy(new MainFragmentProvider(15, this));
    public final Lazy favoritesProvider =
            LazyKt.lazy(new MainFragmentProvider(16, this));
    public final Lazy collectionsProvider =
            LazyKt.lazy(new MainFragmentProvider(17));

    /**
     * This tag and item id must stay in step with the R.id.widgets branch of getNextFragment,
     * which returns the same tag for the same item.
     */
    public final String initialFragmentTag = "components_fragment";
    public final int initialItemId = R.id.widgets;

    /**
     * Holds the search view whose expand and collapse callbacks were last wrapped, so the same
     * view is not wrapped twice.
     */
    public CleanSearchView searchView;
    public BottomSheetDialog changelogDialog;
    /**
     * updateToolbarTitle and the title tasks it posts go ahead only while their generation equals
     * this value.
     */
    public int toolbarTitleGeneration;
    /**
     * Set by hideBottomNavigationHost and cleared by showBottomNavigationHost; it stops repeated
     * hide calls from restarting the fade-out.
     */
    public boolean bottomNavHidden;
    /**
     * True only while styleBottomNavigation runs, so a nested call returns at once; the finally
     * block there always resets it.
     */
    public boolean bottomNavStyling;
    /**
     * When non-null, onDestroy writes this mode back to the window.
     */
    public Integer savedSoftInputMode;
    /**
     * Gates the padding capture and inset refresh that internalDoSearch does after a blank,
     * non-submitted query.
     */
    public boolean adjustPaddingOnSearch;
    /**
     * Together with originalPaddingBottom, records the recycler whose bottom padding onDestroy
     * puts back, and the padding it had when first seen.
     */
    public RecyclerView paddedRecyclerView;
    public int originalPaddingBottom;

    /**
     * Collapses the label group and active indicator and removes vertical margins and padding so
     * only the centered icon stays in each item.
     */
    public static void compactNavigationItem(View item) {
        // Items without the content container are left untouched, including their labels and
        // indicator.
        LinearLayout content = item.findViewById(R.id.navigation_bar_item_content_container);
        if (content == null) {
            return;
        }
        ViewGroup.LayoutParams contentLp = content.getLayoutParams();
        FrameLayout.LayoutParams contentParams = null;
        // Gravity and margins change only when the parent is a FrameLayout. The gravity, minimum
        // height and padding resets below run either way.
        if (contentLp instanceof FrameLayout.LayoutParams) {
            contentParams = (FrameLayout.LayoutParams) contentLp;
        }
        if (contentParams != null) {
            contentParams.gravity = Gravity.CENTER;
            contentParams.topMargin = 0;
            contentParams.bottomMargin = 0;
            content.setLayoutParams(contentParams);
        }
        content.setGravity(Gravity.CENTER);
        content.setMinimumHeight(0);
        content.setPadding(0, 0, 0, 0);

        // The label group and active indicator are removed from layout and also shrunk to zero
        // size, so they take no space even if the view is made visible again.
        View labels = item.findViewById(R.id.navigation_bar_item_labels_group);
        if (labels != null) {
            collapseView(labels);
        }

        View indicator = item.findViewById(R.id.navigation_bar_item_active_indicator_view);
        if (indicator != null) {
            collapseView(indicator);
        }

        View iconContainer = item.findViewById(R.id.navigation_bar_item_icon_container);
        if (iconContainer != null) {
            ViewGroup.LayoutParams iconLp = iconContainer.getLayoutParams();
            LinearLayout.LayoutParams iconParams = null;
            // The icon container sits in a LinearLayout. Zeroing its vertical margins lets the
            // centered gravity place it in the middle of the item.
            if (iconLp instanceof LinearLayout.LayoutParams) {
                iconParams = (LinearLayout.LayoutParams) iconLp;
            }
            if (iconParams != null) {
                iconParams.gravity = Gravity.CENTER;
                iconParams.topMargin = 0;
                iconParams.bottomMargin = 0;
                iconContainer.setLayoutParams(iconParams);
            }
        }

        View innerContent = item.findViewById(R.id.navigation_bar_item_inner_content_container);
        if (innerContent != null) {
            ViewGroup.LayoutParams innerLp = innerContent.getLayoutParams();
            FrameLayout.LayoutParams innerParams = null;
            if (innerLp instanceof FrameLayout.LayoutParams) {
                innerParams = (FrameLayout.LayoutParams) innerLp;
            }
            if (innerParams != null) {
                innerParams.gravity = Gravity.CENTER;
                innerParams.topMargin = 0;
                innerParams.bottomMargin = 0;
                innerContent.setLayoutParams(innerParams);
            }
        }
    }

    // Hides the view and shrinks it to zero size without margins
    private static void collapseView(View view) {
        view.setVisibility(View.GONE);
        view.setAlpha(0.0F);
        view.setMinimumHeight(0);
        view.setPadding(0, 0, 0, 0);
        // setLayoutParams is called only when a field actually changed, because each call requests
        // a new layout.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        ViewGroup.MarginLayoutParams params = null;
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            params = (ViewGroup.MarginLayoutParams) lp;
        }
        if (params != null) {
            boolean changed = false;
            if (params.width != 0) {
                params.width = 0;
                changed = true;
            }
            if (params.height != 0) {
                params.height = 0;
                changed = true;
            }
            if (params.topMargin != 0 || params.bottomMargin != 0) {
                params.topMargin = 0;
                params.bottomMargin = 0;
                changed = true;
            }
            if (changed) {
                view.setLayoutParams(params);
            }
        }
    }

    /**
     * Walks the tree depth first and returns the first TextView that has a positive text size and,
     * when title is non-null, text exactly equal to title. A null title matches any such TextView.
     * For example, a toolbar holding a zero-size TextView and then one showing the title yields
     * the second.
     */
    public static TextView findTitleView(View view, String title) {
        if (view instanceof TextView) {
            boolean matches = true;
            if (title != null) {
                CharSequence text = ((TextView) view).getText();
                matches = Intrinsics.areEqual(text != null ? text.toString() : null, title);
            }
            if (matches) {
                TextView textView = (TextView) view;
                if (textView.getTextSize() > 0.0F) {
                    return textView;
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();
            for (int index = 0; index < childCount; index++) {
                TextView found = findTitleView(group.getChildAt(index), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Searches only the toolbar's children, in order, with the same rules as findTitleView.
     */
    public static TextView findToolbarTitle(Toolbar toolbar, String title) {
        int childCount = toolbar.getChildCount();
        for (int index = 0; index < childCount; index++) {
            TextView found = findTitleView(toolbar.getChildAt(index), title);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public final void updateToolbarTitle(Toolbar toolbar, String title, int generation, int attempt) {
        // A newer title request bumps toolbarTitleGeneration, so any stale retry or update for an
        // older generation stops here.
        if (generation != toolbarTitleGeneration) {
            return;
        }
        // The view is looked up by its current text, so it is found only after the toolbar already
        // shows this title.
        TextView titleView = findToolbarTitle(toolbar, title);
        // The title view may not be laid out yet, so retry a limited number of times
        if (title != null && titleView == null && attempt < 8) {
            // The retry gets the same generation and attempt count. The attempt < 8 check bounds
            // how often a retry is posted.
            toolbar.post(new ToolbarTitleRetry(this, toolbar, title, generation, attempt, 0));
            return;
        }
        // Reached when title is null, or when it was not found within the attempt limit. Any sized
        // TextView in the toolbar is then used instead.
        if (titleView == null) {
            titleView = findToolbarTitle(toolbar, null);
            if (titleView == null) {
                return;
            }
        }
        // The update is posted to the title view's own queue and carries the generation, so it can
        // still be dropped if a newer request arrives first.
        titleView.post(new ToolbarTitleUpdate(generation, this, titleView, title, attempt, toolbar));
    }

    public final void hideBottomNavigationHost() {
        View host = findViewById(R.id.bottom_navigation_host);
        // A second hide while one is already running or finished does nothing.
        if (host == null || bottomNavHidden) {
            return;
        }
        bottomNavHidden = true;
        // Cancels any running show animation so the two do not fight over alpha and translation.
        host.animate().cancel();
        // The bar stops taking clicks and focus at once, while it is still fading out.
        host.setClickable(false);
        host.setFocusable(false);
        ViewPropertyAnimator animator = host.animate().alpha(0.0F);
        int height = host.getHeight();
        // Slides the host down by 45% of its height while fading it out. A height of 0 before
        // layout is treated as 1 pixel. For example, an 80 px host moves 36 px over 220 ms. The
        // end action runs only when the animation completes.
        animator.translationY((height >= 1 ? height : 1) * 0.45F).setDuration(220L)
                .setInterpolator(new DecelerateInterpolator())
                .withEndAction(new DeferredAction(14, this, host)).start();
    }

    public final void elevateBottomNavigationHost() {
        View host = findViewById(R.id.bottom_navigation_host);
        if (host == null) {
            return;
        }
        // bringToFront reorders the parent's children. Requesting layout on the parent and
        // invalidating the host make the new drawing order and the dimension-based elevation show
        // up. onResume calls this each time.
        host.bringToFront();
        float elevation = getResources().getDimension(R.dimen.bottom_navigation_host_elevation);
        ViewCompat.setElevation(host, elevation);
        ViewParent parent = host.getParent();
        if (parent != null) {
            parent.requestLayout();
        }
        host.invalidate();
    }

    public final void styleBottomNavigation() {
        if (bottomNavStyling) {
            return;
        }
        FramesBottomNavigationView bottomNav = getBottomNavigation();
        if (bottomNav == null) {
            return;
        }
        // Set before any work. The finally block clears it even on the early return below or on an
        // exception.
        bottomNavStyling = true;
        try {
            int verticalPadding = getResources().getDimensionPixelSize(R.dimen.bottom_navigation_item_vertical_padding);
            int itemWidth = getResources().getDimensionPixelSize(R.dimen.bottom_navigation_item_width);
            // Labels are hidden and each item's top and bottom padding come from one dimension, so
            // the icons sit at the same height.
            bottomNav.setLabelVisibilityMode(NavigationBarView.LABEL_VISIBILITY_UNLABELED);
            bottomNav.setItemGravity(Gravity.CENTER);
            bottomNav.setItemPaddingTop(verticalPadding);
            bottomNav.setItemPaddingBottom(verticalPadding);
            // Only the bar's own top and bottom padding are zeroed; its left and right padding are
            // kept.
            bottomNav.setPadding(bottomNav.getPaddingLeft(), 0, bottomNav.getPaddingRight(), 0);
            // The menu view is expected to be the bar's first child. If that child is not a
            // ViewGroup, styling stops after the bar-level settings.
            View firstChild = bottomNav.getChildAt(0);
            ViewGroup menuView = null;
            if (firstChild instanceof ViewGroup) {
                menuView = (ViewGroup) firstChild;
            }
            if (menuView == null) {
                return;
            }
            ViewGroup.LayoutParams menuLp = menuView.getLayoutParams();
            FrameLayout.LayoutParams menuParams = null;
            if (menuLp instanceof FrameLayout.LayoutParams) {
                menuParams = (FrameLayout.LayoutParams) menuLp;
            }
            if (menuParams != null) {
                boolean changed = false;
                // WRAP_CONTENT shrinks the menu row to its items and CENTER gravity keeps it in the
                // middle of the bar.
                if (menuParams.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    menuParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    changed = true;
                }
                if (menuParams.gravity != Gravity.CENTER) {
                    menuParams.gravity = Gravity.CENTER;
                    changed = true;
                }
                if (changed) {
                    menuView.setLayoutParams(menuParams);
                }
            }
            // Each item gets the fixed width from resources and no start or end margin, so the row
            // width is the item count times that width.
            int childCount = menuView.getChildCount();
            for (int index = 0; index < childCount; index++) {
                View child = menuView.getChildAt(index);
                if (child == null) {
                    continue;
                }
                ViewGroup.LayoutParams childLp = child.getLayoutParams();
                ViewGroup.MarginLayoutParams childParams = null;
                if (childLp instanceof ViewGroup.MarginLayoutParams) {
                    childParams = (ViewGroup.MarginLayoutParams) childLp;
                }
                if (childParams != null) {
                    boolean changed = false;
                    if (childParams.width != itemWidth) {
                        childParams.width = itemWidth;
                        changed = true;
                    }
                    if (childParams.getMarginStart() != 0 || childParams.getMarginEnd() != 0) {
                        childParams.setMarginStart(0);
                        childParams.setMarginEnd(0);
                        changed = true;
                    }
                    if (changed) {
                        child.setLayoutParams(childParams);
                    }
                }
                // Horizontal padding becomes 28% of the current value minus 13 px, never below 0.
                // For example, 60 px becomes round(16.8) − 13 = 4, and 40 px becomes 11 − 13,
                // clamped to 0. The current padding is the input, so each further call shrinks it
                // again.
                int paddingStart = MathKt.roundToInt(child.getPaddingStart() * 0.28F) - 13;
                if (paddingStart < 0) {
                    paddingStart = 0;
                }
                int paddingEnd = MathKt.roundToInt(child.getPaddingEnd() * 0.28F) - 13;
                if (paddingEnd < 0) {
                    paddingEnd = 0;
                }
                // Vertical padding is cleared here, after the per-bar item padding set above.
                // compactNavigationItem then centers the icon.
                child.setPaddingRelative(paddingStart, 0, paddingEnd, 0);
                child.setMinimumWidth(itemWidth);
                child.setMinimumHeight(0);
                child.setTranslationY(0.0F);
                compactNavigationItem(child);
            }
        } finally {
            bottomNavStyling = false;
        }
    }

    /**
     * Dispatches insets to the content root again, so the listener set in onCreate reruns.
     * internalDoSearch uses this after a cleared search.
     */
    public final void requestContentInsets() {
        View content = findViewById(android.R.id.content);
        if (content != null) {
            ViewCompat.requestApplyInsets(content);
        }
    }

    public final void showBottomNavigationHost(boolean immediate) {
        View host = findViewById(R.id.bottom_navigation_host);
        if (host == null) {
            return;
        }
        // The flag is cleared first, so a later hideBottomNavigationHost can run again.
        bottomNavHidden = false;
        host.animate().cancel();
        // Visibility, clicks and focus come back before any animation, so the bar is usable while
        // it fades in.
        host.setVisibility(View.VISIBLE);
        host.setClickable(true);
        host.setFocusable(true);
        // immediate snaps to the fully shown state with no animation; onDestroy calls it this way.
        if (immediate) {
            host.setAlpha(1.0F);
            host.setTranslationY(0.0F);
            return;
        }
        // Animates only when the host is not already shown. Alpha at or above 0.99 with zero
        // translation counts as shown, so a fully shown bar is not restarted.
        if (!(host.getAlpha() >= 0.99F) || host.getTranslationY() != 0.0F) {
            host.animate().alpha(1.0F).translationY(0.0F).setDuration(260L)
                    .setInterpolator(new DecelerateInterpolator()).start();
        }
    }

    /**
     * Scales the icon of the selected item up and resets all other icons to normal size.
     */
    public final void updateNavigationIconScale(boolean animate) {
        FramesBottomNavigationView bottomNav = getBottomNavigation();
        if (bottomNav == null) {
            return;
        }
        int selectedItemId = bottomNav.getSelectedItemId();
        View firstChild = bottomNav.getChildAt(0);
        ViewGroup menuView = null;
        if (firstChild instanceof ViewGroup) {
            menuView = (ViewGroup) firstChild;
        }
        if (menuView == null) {
            return;
        }
        int childCount = menuView.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = menuView.getChildAt(index);
            if (child == null) {
                continue;
            }
            View icon = child.findViewById(R.id.navigation_bar_item_icon_view);
            if (icon == null) {
                continue;
            }
            // The item view id is compared with the selected menu item id, so this depends on item
            // views carrying their menu item ids. A scale of 1.0833334 turns a 24 px icon into 26
            // px.
            float scale = child.getId() == selectedItemId ? 1.0833334F : 1.0F;
            // Cancels any running scale animation first, so rapid changes of selection start from
            // the current scale.
            icon.animate().cancel();
            if (!animate) {
                icon.setScaleX(scale);
                icon.setScaleY(scale);
            } else {
                icon.animate().scaleX(scale).scaleY(scale).setDuration(260L)
                        .setInterpolator(new IconScaleInterpolator()).start();
            }
        }
    }

    /**
     * Style resources the base activity asks for, one for each combination of Material You and
     * AMOLED.
     */
    @Override
    public final int defaultTheme() { return R.style.MyApp_Default; }
    @Override
    public final int defaultMaterialYouTheme() { return R.style.MyApp_Default_MaterialYou; }
    @Override
    public final int amoledMaterialYouTheme() { return R.style.MyApp_Default_Amoled_MaterialYou; }
    @Override
    public final int amoledTheme() { return R.style.MyApp_Default_Amoled; }

    @Override
    public final String getInitialFragmentTag() { return initialFragmentTag; }

    @Override
    public final int getInitialItemId() { return initialItemId; }

    /**
     * Each getter casts the lazy value, so a provider that returns a different type fails here
     * with ClassCastException.
     */
    @Override
    public final WallpapersFragment getWallpapersFragment() { return (WallpapersFragment) wallpapersProvider.getValue(); }

    @Override
    public final WallpapersFragment getFavoritesFragment() { return (WallpapersFragment) favoritesProvider.getValue(); }

    @Override
    public final CollectionsFragment getCollectionsFragment() { return (CollectionsFragment) collectionsProvider.getValue(); }

    /**
     * Billing, Amazon installs, store checks, LPF checks and favorite editing are all reported as
     * off, and no license key or checker is supplied.
     */
    @Override
    public final boolean getBillingEnabled() { return false; }
    @Override
    public final boolean amazonInstallsEnabled() { return false; }

    @Override
    public final boolean checkStores() { return false; }
    @Override
    public final boolean checkLPF() { return false; }
    @Override
    public final boolean canModifyFavorites() { return false; }
    @Override
    public final String getLicKey() { return null; }
    @Override
    public final PiracyChecker getLicenseChecker() { return null; }

    /**
     * Returns ((tag, fragment), flag). The widgets and favorites items, and the wallpapers item
     * when its tab is turned off, are served from this activity's providers. Every other id goes
     * to the base activity.
     */
    @Override
    public final Pair getNextFragment(int itemId) {

        if (itemId == R.id.widgets) {
            ContentFragment components = (ContentFragment) componentsProvider.getValue();
            return new Pair(new Pair("components_fragment", components), Boolean.TRUE);
        }

        if (itemId == R.id.favorites) {
            ContentFragment favoriteAssets = (ContentFragment) favoriteAssetsProvider.getValue();
            return new Pair(new Pair("favorite_assets_fragment", favoriteAssets), Boolean.TRUE);
        }

        if (itemId == R.id.wallpapers) {
            // If the show_wallpapers_tab resource is false, the wallpapers item opens the
            // components fragment under the components tag instead. This matches onCreate hiding
            // that item.
            boolean openComponentsAsFallback = !ContextKt.boolean_(this,
                    R.bool.show_wallpapers_tab, true);

            if (openComponentsAsFallback) {
                ContentFragment components = (ContentFragment) componentsProvider.getValue();
                return new Pair(new Pair("components_fragment", components), Boolean.TRUE);
            }
        }

        // By default, get the fragments your "super" activity has
        Pair nextFragment = super.getNextFragment(itemId);
        // A missing result or part from the base activity becomes an IllegalStateException;
        // throwIllegalState throws, so the following return is never reached.
        if (nextFragment == null || nextFragment.getFirst() == null) {
            Intrinsics.throwIllegalState("Required value was null.");
            return null;
        }
        Pair tagged = (Pair) nextFragment.getFirst();
        if (tagged.getFirst() == null || tagged.getSecond() == null) {
            Intrinsics.throwIllegalState("Required value was null.");
            return null;
        }
        // Rebuilds the pair from the checked values, keeping the base activity's flag as it was.
        return new Pair(new Pair(tagged.getFirst(), tagged.getSecond()), nextFragment.getSecond());
    }

    @Override
    public final void internalDoSearch(String newText, boolean submit) {
        BaseFramesFragment fragment = null;
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof BaseFramesFragment) {
            fragment = (BaseFramesFragment) currentFragment;
        }
        ScrollPosition savedScrollState = null;

        // Only a blank query on a list that can scroll either way records its position. This is
        // the first visible item and its offset below the top padding. For example, item 12 with
        // top 40 and padding 16 gives ScrollPosition(12, 24). If the item view is missing, the
        // offset is 0.
        if (fragment != null) {
            View recycler = fragment.getRecyclerView();
            if (recycler != null && StringsKt.isBlank(newText)) {
                boolean canScroll = recycler.canScrollVertically(-1) || recycler.canScrollVertically(1);
                if (canScroll) {
                    StatefulRecyclerView rv = fragment.getRecyclerView();
                    if (rv != null) {
                        LinearLayoutManager manager = null;
                        RecyclerView.LayoutManager lm = rv.getLayoutManager();
                        if (lm instanceof LinearLayoutManager) {
                            manager = (LinearLayoutManager) lm;
                        }
                        if (manager != null) {
                            int first = manager.findFirstVisibleItemPosition();
                            if (first != RecyclerView.NO_POSITION) {
                                View child = manager.findViewByPosition(first);
                                int top = child != null ? child.getTop() : rv.getPaddingTop();
                                savedScrollState = new ScrollPosition(first, top - rv.getPaddingTop());
                            }
                        }
                    }
                }
            }
        }

        // The base activity applies the query. The scroll position was taken before it could
        // change the list.
        super.internalDoSearch(newText, submit);

        // Counts as cleared only when padding adjustment is on, the query was not submitted and
        // the text is blank.
        boolean searchCleared = adjustPaddingOnSearch && !submit &&
                StringsKt.isBlank(newText);

        if (searchCleared) {
            RecyclerView rv = fragment != null ? fragment.getRecyclerView() : null;
            if (rv != null) {
                // The padding is recorded only when a different recycler shows up, so padding
                // applied later is never taken as the original value.
                if (this.paddedRecyclerView != rv) {
                    this.paddedRecyclerView = rv;
                    this.originalPaddingBottom = rv.getPaddingBottom();
                }
            }
            requestContentInsets();
        }

        if (savedScrollState != null && fragment != null) {
            View recycler = fragment.getRecyclerView();
            if (recycler != null) {
                // Restoring is posted to the recycler so it runs after the list has taken the new
                // results from the base search.
                recycler.post(new DeferredAction(13, fragment, savedScrollState));
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Saved settings are applied before super.onCreate, ahead of anything the base activity
        // sets up.
        AppFactoryKt.applySavedSettings(this);
        // Turns off the system contrast scrim behind the navigation bar, so the floating bottom
        // host can show through.
        getWindow().setNavigationBarContrastEnforced(false);
        super.onCreate(savedInstanceState);
        getWindow().setSharedElementsUseOverlay(false);
        // The blur backdrop falls back from the fragments container to the activity root view and
        // then to the window content view.
        View backdropSource = findViewById(R.id.fragments_container);
        if (backdropSource == null) {
            backdropSource = findViewById(R.id.activity_root_view);
            if (backdropSource == null) {
                backdropSource = findViewById(android.R.id.content);
            }
        }
        // The top host samples its backdrop at 6% scale, refreshes at most every 64 ms and only on
        // request, not on scroll or layout. It uses square corners and a 65% overlay tinted with
        // colorSurface, with black as the fallback.
        FloatingBottomNavigationHost topHost = findViewById(R.id.top_app_bar_host);
        if (topHost != null) {
            topHost.setBackdropSource(backdropSource);
            topHost.setCaptureSampleScale(0.06f);
            topHost.setMinRefreshIntervalMs(64L);
            topHost.setRefreshOnScrollEnabled(false);
            topHost.setRefreshOnGlobalLayoutEnabled(false);
            topHost.setOverlayAlphaFraction(0.65f);
            topHost.setBlurStrengthMultiplier(1.05f);
            topHost.setCornerRadiusMultiplier(0f);
            topHost.setStrokeAlphaFraction(0.05f);
            int colorSurface = com.google.android.material.R.attr.colorSurface;
            int defaultSurface = MaterialColors.getColor(topHost.getContext(), colorSurface, Color.BLACK);
            topHost.setOverlayColorOverride(defaultSurface);
        }

        // The bottom host samples at 9% scale, refreshes at most every 56 ms and rounds only its
        // top corners.
        FloatingBottomNavigationHost bottomHost = findViewById(R.id.bottom_navigation_host);
        if (bottomHost != null) {
            bottomHost.setBackdropSource(backdropSource);
            bottomHost.setCaptureSampleScale(0.09f);
            bottomHost.setMinRefreshIntervalMs(56L);
            bottomHost.setRefreshOnScrollEnabled(false);
            bottomHost.setRefreshOnGlobalLayoutEnabled(false);
            bottomHost.setOverlayAlphaFraction(0.65f);
            bottomHost.setTopCornerRadiusMultiplier(1f);
            bottomHost.setBottomCornerRadiusMultiplier(0f);
        }

        FloatingBottomNavigationHost topAppBarHost = findViewById(R.id.top_app_bar_host);
        if (topAppBarHost != null) {
            TopBarInsetsListener topBarInsets = new TopBarInsetsListener(topAppBarHost, this);
            ViewCompat.setOnApplyWindowInsetsListener(topAppBarHost, topBarInsets);
            ViewCompat.requestApplyInsets(topAppBarHost);
        }

        // The layout height is read before any insets are applied and is handed to the listener as
        // its starting height.
        FloatingBottomNavigationHost bottomHostView = findViewById(R.id.bottom_navigation_host);
        if (bottomHostView != null) {
            ViewGroup.LayoutParams lp = bottomHostView.getLayoutParams();
            ViewGroup.MarginLayoutParams margins = null;
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                margins = (ViewGroup.MarginLayoutParams) lp;
            }
            if (margins != null) {
                int initialHeight = margins.height;
                BottomHostInsetsListener bottomInsets = new BottomHostInsetsListener(initialHeight);
                ViewCompat.setOnApplyWindowInsetsListener(bottomHostView, bottomInsets);
                ViewCompat.requestApplyInsets(bottomHostView);
            }
        }

        FramesBottomNavigationView bottomNav = getBottomNavigation();
        if (bottomNav != null) {
            bottomNav.setItemVisible(R.id.favorites, true);
        }
        // The wallpapers item is hidden by the same resource that makes getNextFragment fall back
        // to the components fragment.
        boolean showWallpapersItem = ContextKt.boolean_(this, R.bool.show_wallpapers_tab, true);

        if (!showWallpapersItem) {
            FramesBottomNavigationView bottomNavForWallpapers = getBottomNavigation();
            if (bottomNavForWallpapers != null) {
                bottomNavForWallpapers.setItemVisible(R.id.wallpapers, false);
            }
        }

        // Separate listener instances handle selection, reselection and content insets, and all of
        // them receive this activity.
        NavigationBarView navBar = getBottomNavigation();
        if (navBar != null) {
            navBar.setOnItemSelectedListener(new MainActivityListener(this));
        }
        NavigationBarView navReselect = getBottomNavigation();
        if (navReselect != null) {
            navReselect.setOnItemReselectedListener(new MainActivityListener(this));
        }
        View rootContent = findViewById(android.R.id.content);
        if (rootContent != null) {
            MainActivityListener contentInsets = new MainActivityListener(this);
            ViewCompat.setOnApplyWindowInsetsListener(rootContent, contentInsets);
            // Requests insets right away so the content listener runs for the first layout.
            requestContentInsets();
        }

        View bottomNavForLayout = getBottomNavigation();
        if (bottomNavForLayout != null) {
            bottomNavForLayout.addOnLayoutChangeListener(new LayoutChangeRelay(1, this));
        }
        View bottomNavForInitial = getBottomNavigation();
        if (bottomNavForInitial != null) {
            // Posted to the bar's queue, so this action runs after onCreate returns.
            bottomNavForInitial.post(new MainActivityAction(this, 2));
        }
    }

    @Override
    public final void onDestroy() {
        // The changelog dialog is dismissed and released so it is not left attached to the
        // destroyed window.
        Dialog dialog = changelogDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        changelogDialog = null;

        // Puts back the bottom padding recorded in internalDoSearch, keeping the other three sides
        // as they are now.
        View recycler = paddedRecyclerView;
        if (recycler != null) {
            recycler.setPadding(recycler.getPaddingLeft(), recycler.getPaddingTop(), recycler.getPaddingRight(), originalPaddingBottom);
        }
        originalPaddingBottom = 0;
        // Snaps the bottom host to shown and clears bottomNavHidden.
        showBottomNavigationHost(true);

        Integer mode = savedSoftInputMode;
        if (mode != null) {
            getWindow().setSoftInputMode(mode);
        }
        super.onDestroy();
    }

    /**
     * Re-raises the bottom host on each resume.
     */
    @Override
    public final void onResume() {
        super.onResume();
        elevateBottomNavigationHost();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The base activity inflates the menu first, so the search item's action view exists
        // below.
        boolean handled = super.onCreateOptionsMenu(menu);
        MenuItem searchItem = menu.findItem(dev.ralvirex.frames.R.id.search);
        View actionView = null;
        if (searchItem != null) {
            actionView = searchItem.getActionView();
        }
        CleanSearchView newView = null;
        if (actionView instanceof CleanSearchView) {
            newView = (CleanSearchView) actionView;
        }

        if (newView != null) {
            // Callbacks are wrapped only for a view not seen before, so recreating the menu with
            // the same view does not nest wrappers. Each wrapper keeps the view's original
            // callback and receives this activity.
            if (newView != this.searchView) {
                this.searchView = newView;
                Function0<Unit> originalExpand = newView.getOnExpand();
                newView.setOnExpand(new SearchViewCallback(this, originalExpand, 0));
                Function0<Unit> originalCollapse = newView.getOnCollapse();
                newView.setOnCollapse(new SearchViewCallback(this, originalCollapse, 1));
            }
        }
        return handled;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == dev.ralvirex.frames.R.id.changelog) {
            XmlResourceParser xml = getResources().getXml(R.xml.changelog);
            String version = null;
            ArrayList items = new ArrayList();
            try {
                // Walks the whole XML document. Each version tag's title attribute replaces the
                // earlier one, so the last one wins. Each item tag with a text attribute is added
                // in order.
                while (xml.getEventType() != XmlPullParser.END_DOCUMENT) {
                    if (xml.getEventType() == XmlPullParser.START_TAG) {
                        String tag = xml.getName();
                        if (Intrinsics.areEqual(tag, "version")) {
                            version = xml.getAttributeValue(null, "title");
                        } else if (Intrinsics.areEqual(tag, "item")) {
                            String text = xml.getAttributeValue(null, "text");
                            if (text != null) {
                                items.add(text);
                            }
                        }
                    }
                    xml.next();
                }
            } catch (Throwable th) {
                // Keep whatever was parsed before the failure
            }
            xml.close();

            ChangelogData changelog = null;
            // Because && binds tighter than ||, a sheet is built when there is a non-blank title
            // or at least one item. With neither, nothing is shown, but the menu selection still
            // counts as handled.
            if (version != null && !StringsKt.isBlank(version) || !items.isEmpty()) {
                changelog = new ChangelogData(items, version);
            }

            if (changelog != null) {
                View dialogView = View.inflate(this, R.layout.dialog_changelog, null);
                TextView content = dialogView.findViewById(R.id.changelog_content);

                // The text is the title line followed by one "- " line per item. For example,
                // title "T" with items "A" and "B" gives "T\n- A\n- B".
                ArrayList lines = new ArrayList();
                String changelogTitle = changelog.title;
                ArrayList itemList = changelog.items;

                if (changelogTitle != null) {
                    String safeVersion = StringsKt.isBlank(changelogTitle) ? null : changelogTitle;
                    if (safeVersion != null) {
                        lines.add(safeVersion);
                    }
                }
                if (!itemList.isEmpty()) {
                    ArrayList formattedItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(itemList, 10));
                    for (Object itemText : itemList) {
                        String entry = (String) itemText;
                        formattedItems.add("- " + entry);
                    }
                    CollectionsKt.addAll(lines, formattedItems);
                }

                String formatted = TextUtils.join("\n", lines);
                content.setText(formatted);

                // Any earlier changelog sheet is closed before the new one replaces it in
                // changelogDialog.
                Dialog existingDialog = changelogDialog;
                if (existingDialog != null) {
                    existingDialog.dismiss();
                }

                BottomSheetDialog bottomSheet = new BottomSheetDialog(this, R.style.ThemeOverlay_MyApp_SetWallpaperBottomSheetDialog);
                bottomSheet.setContentView(dialogView);
                bottomSheet.setCanceledOnTouchOutside(true);
                bottomSheet.show();
                // Set after show() so the sheet opens fully expanded instead of at its peek
                // height.
                bottomSheet.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
                changelogDialog = bottomSheet;
            }
            return true;
        }
        // Settings and About each open their own activity. Every other item goes to the base
        // activity.
        if (item.getItemId() == dev.ralvirex.frames.R.id.settings) {
            Intent settings = new Intent(this, AppSettingsActivity.class);
            startActivity(settings);
            return true;
        } else if (item.getItemId() == dev.ralvirex.frames.R.id.about) {
            Intent about = new Intent(this, AboutActivity.class);
            startActivity(about);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
