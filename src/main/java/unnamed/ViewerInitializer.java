/*
 * Kotlin Function0 whose invoke picks its result by the index fixed at construction, so one class
 * can back more than one lazy value of the viewer activity.
 */
package unnamed;

import androidx.work.WorkManager;

import dev.ralvirex.kuper.app.CustomViewerActivity;

import kotlin.jvm.functions.Function0;

/** Makes the viewer's lazy parts: 0 its WorkManager, 1 its SaveStatusNotifier. */
public final class ViewerInitializer implements Function0<Object> {
    public final CustomViewerActivity activity;
    public final int index;

    public ViewerInitializer(CustomViewerActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public Object invoke() {
        switch (index) {
            case 0:
                return WorkManager.getInstance(activity);
            case 1:
                return new SaveStatusNotifier(activity);
            default:
                // Any index other than 0 or 1 fails on first use instead of returning null.
                throw new IllegalStateException("No initializer " + index);
        }
    }
}
