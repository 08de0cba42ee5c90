/*
 * Runs the action that index selects, with the flags that a caller passes in. Index 5 puts the
 * wallpaper's URL and those flags into WorkManager input data and queues a one-off
 * ScopedWallpaperApplier job through the viewer activity's WorkManager.
 */
package unnamed;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;

import dev.ralvirex.frames.data.models.Wallpaper;
import dev.ralvirex.kuper.app.CustomViewerActivity;
import dev.ralvirex.kuper.app.ScopedWallpaperApplier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The app's actions bound to a screen and a wallpaper, chosen by index: 5 sets it where the choice says. */
public final class BoundAction implements Function1<Integer, Unit> {
    public final int index;
    public final CustomViewerActivity activity;
    public final Wallpaper wallpaper;

    public BoundAction(int index, CustomViewerActivity activity, Wallpaper wallpaper) {
        this.index = index;
        this.activity = activity;
        this.wallpaper = wallpaper;
    }

    @Override
    public Unit invoke(Integer flags) {
        switch (index) {
            case 5:
                // Only the URL and the flags go to the worker, under wallpaper_url and
                // wallpaper_flags, because WorkManager input Data holds simple values and not the
                // Wallpaper object.
                Data input = new Data.Builder().putString("wallpaper_url", wallpaper.getUrl()).putInt("wallpaper_flags", flags).build();
                activity.getWorkManager().enqueue(new OneTimeWorkRequest.Builder(ScopedWallpaperApplier.class).setInputData(input).build());
                return Unit.INSTANCE;
            default:
                // Any other index fails at once instead of doing nothing.
                throw new IllegalStateException("No action " + index);
        }
    }
}
