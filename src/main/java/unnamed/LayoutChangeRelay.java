/*
 * Restyles the main screen's bottom navigation and asks for new content insets whenever the
 * watched view's size changes.
 */
package unnamed;

import android.view.View;

import dev.ralvirex.kuper.app.MainActivity;

/** Restyles the bottom navigation (index 1) when its size changes. */
public final class LayoutChangeRelay implements View.OnLayoutChangeListener {
    public final int index;
    public final MainActivity activity;

    public LayoutChangeRelay(int index, MainActivity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A change of position alone, with width and height unchanged, is ignored. So is any index
        // other than 1.
        if (index == 1 && (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop)) {
            activity.styleBottomNavigation();
            activity.requestContentInsets();
        }
    }
}
