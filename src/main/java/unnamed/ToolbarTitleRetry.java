/*
 * Posted runnable that calls MainActivity.updateToolbarTitle again with the same toolbar, title
 * and generation, but with the attempt count raised by one, so each retry is numbered one higher
 * than the call that scheduled it.
 */
package unnamed;

import androidx.appcompat.widget.Toolbar;

import dev.ralvirex.kuper.app.MainActivity;

/** Tries again to find the toolbar's title view, once the toolbar has laid it out. */
public final class ToolbarTitleRetry implements Runnable {
    public final MainActivity activity;
    public final Toolbar toolbar;
    public final String title;
    public final int generation;
    public final int attempt;

    public ToolbarTitleRetry(MainActivity activity, Toolbar toolbar, String title, int generation, int attempt, int unused) {
        this.activity = activity;
        this.toolbar = toolbar;
        this.title = title;
        this.generation = generation;
        this.attempt = attempt;
    }

    @Override
    public void run() {
        activity.updateToolbarTitle(toolbar, title, generation, attempt + 1);
    }
}
