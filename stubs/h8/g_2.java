// Stand-in for WorkManager's ForegroundInfo (named h8.g_2 in the code): the notification a foreground worker shows.
package h8;

import android.app.Notification;

public class g_2 {
    public final int notificationId;
    public final Notification notification;

    public g_2(int notificationId, Notification notification) {
        this.notificationId = notificationId;
        this.notification = notification;
    }
}
