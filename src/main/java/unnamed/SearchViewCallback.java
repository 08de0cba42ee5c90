package unnamed;

import android.view.WindowManager;

import dev.ralvirex.kuper.app.MainActivity;

/**
 * Wraps the search view's own expand (0) or collapse (1) action: while the search is open the bottom host is
 * hidden, the list is padded for it and the keyboard leaves the layout alone.
 */
public final class SearchViewCallback implements Action {
    public final MainActivity activity;
    public final Action original;
    public final int index;

    public SearchViewCallback(MainActivity activity, Action original, int index) {
        this.activity = activity;
        this.original = original;
        this.index = index;
    }

    @Override
    public void invoke() {
        if (original != null) {
            original.invoke();
        }
        if (index == 0) {
            activity.savedSoftInputMode = activity.getWindow().getAttributes().softInputMode;
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            activity.adjustPaddingOnSearch = true;
            activity.hideBottomNavigationHost();
        } else {
            if (activity.savedSoftInputMode != null) {
                activity.getWindow().setSoftInputMode(activity.savedSoftInputMode);
                activity.savedSoftInputMode = null;
            }
            activity.adjustPaddingOnSearch = false;
            activity.showBottomNavigationHost(false);
        }
        activity.requestContentInsets();
    }
}
