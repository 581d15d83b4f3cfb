/*
 * Shows a message after a delay, both as a long toast and as a system notification, with both
 * built from the same HTML content. show() first cancels any earlier pending task and visible
 * notification, then builds the notification and posts a ToastNotifyTask on the main looper.
 * cancel() removes both the pending task and the notification. Every post uses one notification
 * ID, so a new notification replaces the old one.
 */
package landing.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;

import androidx.core.app.NotificationCompat;

public class DelayedNotifier {
    /**
     * Fixed ID used by both cancel() and ToastNotifyTask, so cancel removes exactly what the task
     * posted.
     */
    public static final int NOTIFICATION_ID = 65530 + 2;

    public final Handler handler;
    public Runnable notifyTask; // 延时任务
    public String title;
    public String content;
    public Context context;

    public DelayedNotifier(Context context, String title, String content) {
        this.handler = new Handler(Looper.getMainLooper());
        this.context = context;
        this.title = title;
        this.content = content;
    }

    // 取消延时任务和通知
    public void cancel() {
        if (notifyTask != null) {
            handler.removeCallbacks(notifyTask);
            notifyTask = null;
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(DelayedNotifier.NOTIFICATION_ID);
    }

    /** After the delay, toasts the content and posts it as the notification (ToastNotifyTask). */
    public void show(long delayMillis) {
        // Cancelling first keeps at most one pending task for each notifier.
        cancel();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O onward, and this channel id must match the one
            // passed to the builder below.
            manager.createNotificationChannel(new NotificationChannel("xlx_voice", title, NotificationManager.IMPORTANCE_DEFAULT));
        }
        Notification notification = new NotificationCompat.Builder(context, "xlx_voice")
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(Html.fromHtml(content))
                .setAutoCancel(true)
                .build();
        notifyTask = new ToastNotifyTask(this, Html.fromHtml(content), manager, notification);
        handler.postDelayed(notifyTask, delayMillis);
    }
}
