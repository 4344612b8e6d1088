// Stand-in for the support library's notification builder (obfuscated name; library not served here):
// hands each setter on to android.app.Notification.Builder; on API 26 and up it posts on its own channel.
package android.support.v4.a;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class r {
    private static final String CHANNEL_ID = "default";
    private final Notification.Builder builder;

    public r(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()),
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
    }

    public r a(String title) {
        builder.setContentTitle(title);
        return this;
    }

    public r b(String text) {
        builder.setContentText(text);
        return this;
    }

    public r c(String ticker) {
        builder.setTicker(ticker);
        return this;
    }

    public r a(long when) {
        builder.setWhen(when);
        return this;
    }

    public r a(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    public r a(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    public r b(int defaults) {
        builder.setDefaults(defaults);
        return this;
    }

    public r c(int priority) {
        builder.setPriority(priority);
        return this;
    }

    public Notification a() {
        return builder.build();
    }
}
