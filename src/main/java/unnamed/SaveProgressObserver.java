/*
 * Watches one save job's WorkInfo and ignores every state until a finished one arrives. It then
 * shows a saved or failed notification in the given colour, clears the viewer's download state and
 * detaches itself.
 */
package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import dev.ralvirex.kuper.app.CustomViewerActivity;
import dev.ralvirex.kuper.app.R;

/** Follows a wallpaper save: when it ends, updates the notification and frees the viewer for another. */
public final class SaveProgressObserver implements Observer<WorkInfo> {
    public final LiveData<WorkInfo> liveData;
    public final CustomViewerActivity activity;
    public final int color;

    public SaveProgressObserver(LiveData<WorkInfo> liveData, CustomViewerActivity activity, int color) {
        this.liveData = liveData;
        this.activity = activity;
        this.color = color;
    }

    @Override
    public void onChanged(WorkInfo info) {
        // A finished state means succeeded, failed or cancelled, and only succeeded counts as
        // saved, so a cancelled save is reported as a failure.
        if (info == null || !info.getState().isFinished()) {
            return;
        }
        boolean saved = info.getState() == WorkInfo.State.SUCCEEDED;
        activity.getStatusNotifier().show(R.drawable.ic_download, saved ? R.string.wallpaper_status_saved : R.string.wallpaper_status_failed, color);
        activity.downloadInProgress = false;
        activity.currentDownloadId = null;
        // Detaching here means later emissions from the same LiveData cannot report the result
        // again.
        liveData.removeObserver(this);
    }
}
