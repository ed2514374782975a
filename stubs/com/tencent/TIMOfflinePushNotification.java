// Stands in for the Tencent IM SDK (TIM, package com.tencent): a plain local replacement, no server.
package com.tencent;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

/**
 * A message that came while the app was offline; only the server side makes these.
 */
public class TIMOfflinePushNotification {
    private static final int NOTIFY_ID = 1000;

    private final String title;
    private final String content;

    TIMOfflinePushNotification(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void doNotify(Context context, int iconId) {
        Notification notification = new Notification.Builder(context).setSmallIcon(iconId)
                .setContentTitle(title).setContentText(content).setAutoCancel(true).build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFY_ID, notification);
    }
}
