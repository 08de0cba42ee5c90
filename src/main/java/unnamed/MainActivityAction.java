package unnamed;

import dev.ralvirex.kuper.app.MainActivity;

/** The main screen's first styling (index 2), once the bottom navigation is laid out. */
public final class MainActivityAction implements Runnable {
    public final MainActivity activity;
    public final int index;

    public MainActivityAction(MainActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        // Other indexes do nothing. The icon scale is asked for with false here, with true on a
        // later tab selection.
        if (index == 2) {
            activity.styleBottomNavigation();
            activity.updateNavigationIconScale(false);
            activity.requestContentInsets();
        }
    }
}
