package unnamed;

import android.view.WindowManager;

import dev.ralvirex.kuper.app.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Wraps the search view's own expand (0) or collapse (1) action: while the search is open the bottom host is
 * hidden, the list is padded for it and the keyboard leaves the layout alone.
 */
public final class SearchViewCallback implements Function0<Unit> {
    public final MainActivity activity;
    public final Function0<Unit> original;
    public final int index;

    public SearchViewCallback(MainActivity activity, Function0<Unit> original, int index) {
        this.activity = activity;
        this.original = original;
        this.index = index;
    }

    @Override
    public Unit invoke() {
        // The search view's own action runs first, then the screen's.
        if (original != null) {
            original.invoke();
        }
        if (index == 0) {
            // Saved so a collapse can restore it; ADJUST_NOTHING stops the keyboard from resizing
            // the window.
            activity.savedSoftInputMode = activity.getWindow().getAttributes().softInputMode;
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            activity.adjustPaddingOnSearch = true;
            activity.hideBottomNavigationHost();
        } else {
            // Null means nothing was saved, so a collapse without an expand keeps the current
            // mode; clearing it stops a second restore.
            if (activity.savedSoftInputMode != null) {
                activity.getWindow().setSoftInputMode(activity.savedSoftInputMode);
                activity.savedSoftInputMode = null;
            }
            activity.adjustPaddingOnSearch = false;
            activity.showBottomNavigationHost(false);
        }
        activity.requestContentInsets();
        return Unit.INSTANCE;
    }
}
