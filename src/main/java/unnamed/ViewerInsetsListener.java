/*
 * Recomputes the viewer's spacing on each dispatch from fixed base values plus the current system
 * bar insets, so repeated dispatches never add up. The app bar takes the left, top and right
 * insets. The bottom navigation takes the left, right and bottom insets plus an extra amount. The
 * close button's left margin and the info view's right margin take the matching side. Each view is
 * null-checked and skipped when absent.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/** Adds the system bars to the viewer's base paddings and margins, so its bars and buttons clear them. */
public final class ViewerInsetsListener implements OnApplyWindowInsetsListener {
    public final View appBar;
    public final int baseStart;
    public final int baseTop;
    public final int baseEnd;
    public final View bottomNav;
    public final int baseBottomStart;
    public final int baseBottomEnd;
    public final int baseBottomPadding;
    public final int extraBottomPadding;
    public final View topClose;
    public final View bottomInfo;
    public final int baseCloseMargin;
    public final int baseInfoMargin;

    public ViewerInsetsListener(View appBar, int baseStart, int baseTop, int baseEnd, View bottomNav, int baseBottomStart, int baseBottomEnd, int baseBottomPadding, int extraBottomPadding, View topClose, View bottomInfo, int baseCloseMargin, int baseInfoMargin) {
        this.appBar = appBar;
        this.baseStart = baseStart;
        this.baseTop = baseTop;
        this.baseEnd = baseEnd;
        this.bottomNav = bottomNav;
        this.baseBottomStart = baseBottomStart;
        this.baseBottomEnd = baseBottomEnd;
        this.baseBottomPadding = baseBottomPadding;
        this.extraBottomPadding = extraBottomPadding;
        this.topClose = topClose;
        this.bottomInfo = bottomInfo;
        this.baseCloseMargin = baseCloseMargin;
        this.baseInfoMargin = baseInfoMargin;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Only the systemBars type is read, so display cutouts and the keyboard add nothing here.
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        if (appBar != null) {
            // The bottom padding is kept as the view currently has it; for example, a base top of
            // 8 with a 63 px status bar gives a top padding of 71.
            appBar.setPadding(baseStart + bars.left, baseTop + bars.top, baseEnd + bars.right, appBar.getPaddingBottom());
        }
        if (bottomNav != null) {
            bottomNav.setPadding(baseBottomStart + bars.left, bottomNav.getPaddingTop(), baseBottomEnd + bars.right, baseBottomPadding + bars.bottom + extraBottomPadding);
        }
        // The margin is changed only when the layout params support margins; other params leave
        // the view untouched.
        if (topClose != null && topClose.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) topClose.getLayoutParams();
            params.leftMargin = baseCloseMargin + bars.left;
            // Setting the params back makes the view take the edited margin in its next layout.
            topClose.setLayoutParams(params);
        }
        if (bottomInfo != null && bottomInfo.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bottomInfo.getLayoutParams();
            params.rightMargin = baseInfoMargin + bars.right;
            bottomInfo.setLayoutParams(params);
        }
        return insets;
    }
}
