/*
 * Makes the bottom host reach the screen edge under the navigation bar and pads its content up
 * above that bar.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/** Makes the bottom host taller by the navigation bar, and keeps its content above that bar. */
public final class BottomHostInsetsListener implements OnApplyWindowInsetsListener {
    public final int initialHeight;

    public BottomHostInsetsListener(int initialHeight) {
        this.initialHeight = initialHeight;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        int bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The height is always worked out from initialHeight, so repeated passes do not add the
        // inset twice. For example, 160 plus a 48 px bar gives 208, and if the height is already
        // 208 the setLayoutParams call and its relayout are skipped.
        if (params.height != initialHeight + bottom) {
            params.height = initialHeight + bottom;
            view.setLayoutParams(params);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottom);
        return insets;
    }
}
