/*
 * Runs the small action that index selects, either as a Function0 that returns the result or as a
 * Runnable that drops it. Index 12 builds a wallpapers fragment for the collection activity's
 * collection, opened in CustomViewerActivity. Index 17 clicks the target view.
 */
package unnamed;

import android.view.View;

import dev.ralvirex.frames.ui.fragments.WallpapersFragment;
import dev.ralvirex.kuper.app.CustomCollectionActivity;
import dev.ralvirex.kuper.app.CustomViewerActivity;

import kotlin.jvm.functions.Function0;

/** The app's small actions, chosen by index: 12 makes a collection's wallpapers list, 17 clicks a view. */
public final class IndexedAction implements Function0<Object>, Runnable {
    public final int index;
    public final Object target;

    public IndexedAction(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public Object invoke() {
        switch (index) {
            case 12:
                return WallpapersFragment.create(((CustomCollectionActivity) target).getCollection(), false, CustomViewerActivity.class);
            case 17:
                // performClick's boolean is boxed and returned here, and run throws it away.
                return ((View) target).performClick();
            default:
                throw new IllegalStateException("No action " + index);
        }
    }

    @Override
    public void run() {
        invoke();
    }
}
