/*
 * Runnable built by DelayedNotifier. When run, it shows the message as a long toast with the
 * notifier's context and posts the prepared notification under the notifier's fixed ID, so a later
 * cancel() can remove it.
 */
package landing.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.text.Spanned;
import android.widget.Toast;

public class ToastNotifyTask implements Runnable {
    public final DelayedNotifier notifier;
    public final Spanned message;
    public final NotificationManager notificationManager;
    public final Notification notification;

    public ToastNotifyTask(DelayedNotifier notifier, Spanned message, NotificationManager notificationManager, Notification notification) {
        this.notifier = notifier;
        this.message = message;
        this.notificationManager = notificationManager;
        this.notification = notification;
    }

    @Override
    public void run() {
        Toast.makeText(notifier.context, message, Toast.LENGTH_LONG).show();
        notificationManager.notify(DelayedNotifier.NOTIFICATION_ID, notification);
    }
}
