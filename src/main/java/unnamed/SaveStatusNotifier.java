/*
 * Shows how a wallpaper save is going as a single notification on a low-importance channel that
 * the constructor creates. show and dismiss both act on that one notification id.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import dev.ralvirex.frames.extensions.context.ContextKt;
import dev.ralvirex.kuper.app.R;

/** The notification that tells how saving a wallpaper goes. */
public final class SaveStatusNotifier {
    public static final String CHANNEL_ID = "wallpaper_saving";
    public static final int NOTIFICATION_ID = 1;

    public final Context context;
    public final NotificationManager manager;

    public SaveStatusNotifier(Context context) {
        this.context = context;
        this.manager = context.getSystemService(NotificationManager.class);
        // Creating a channel that already exists again keeps the importance the user has set, so a
        // notifier can be built more than once.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.download), NotificationManager.IMPORTANCE_LOW));
    }

    public void show(int icon, int text, int color) {
        // Every call posts under NOTIFICATION_ID, so it replaces the previous status instead of
        // adding another notification.
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(ContextKt.getAppName(context))
                .setContentText(context.getString(text))
                .setColor(color)
                .build());
    }

    public void dismiss() {
        manager.cancel(NOTIFICATION_ID);
    }
}
