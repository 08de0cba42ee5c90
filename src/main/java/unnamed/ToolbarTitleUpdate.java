/*
 * Runs after a title change and fades the title view from transparent to opaque over 180 ms, but
 * only while its generation still equals the activity's toolbarTitleGeneration.
 */
package unnamed;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import dev.ralvirex.kuper.app.MainActivity;

/** Fades the toolbar's new title in, unless a newer title came meanwhile. */
public final class ToolbarTitleUpdate implements Runnable {
    public final int generation;
    public final MainActivity activity;
    public final TextView titleView;

    public ToolbarTitleUpdate(int generation, MainActivity activity, TextView titleView, String title, int attempt, Toolbar toolbar) {
        this.generation = generation;
        this.activity = activity;
        this.titleView = titleView;
    }

    @Override
    public void run() {
        // A mismatch means a later title update has changed the generation, so this stale run
        // leaves the view alone.
        if (generation != activity.toolbarTitleGeneration) {
            return;
        }
        titleView.setAlpha(0f);
        titleView.animate().alpha(1f).setDuration(180L).start();
    }
}
