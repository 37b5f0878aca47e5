/*
 * Builds and posts a simple message notification whose tap opens the app. showMessageNotification
 * picks the target screen and builds the notification. showMessageNotificationLocal then adds the
 * LED, auto-cancel and sound or vibration defaults before posting it under id 1.
 */
package com.nordavel.glmusic.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.nordavel.glmusic.R;
import com.nordavel.glmusic.activity.MainActivity;

public class NotificationHelper {

    public static void showMessageNotification(Context context, NotificationManager nm, String title, String msgContent, boolean isSound, boolean isShake) {
        Intent intent = new Intent();
        // When Util.isBackground reports true, the tap opens MainActivity in a new task; otherwise
        // it reopens the caller's own class.
        if (Util.isBackground(context)) {
            intent.setClass(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent.setClass(context, context.getClass());
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent slot, replacing its
        // extras each time.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification.Builder(context)
                .setContentTitle(title)
                .setContentText(msgContent)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent)
                .build();
        // The fixed id 1 means each new message replaces the one already shown.
        showMessageNotificationLocal(context, nm, notification, 1, isSound, isShake);
    }

    private static void showMessageNotificationLocal(Context context, NotificationManager nm, Notification notification, int id, boolean isSound, boolean isShake) {
        notification.ledARGB = Color.GREEN;
        // The green LED blinks 300 ms on and 1000 ms off.
        notification.ledOnMS = 300;
        notification.ledOffMS = 1000;
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Both true gives sound plus vibrate, only one gives that default alone, and neither
        // clears the sound.
        if (isSound && isShake) {
            notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
        } else if (isSound) {
            notification.defaults = Notification.DEFAULT_SOUND;
        } else if (isShake) {
            notification.defaults = Notification.DEFAULT_VIBRATE;
        } else if (!isSound) {
            notification.sound = null;
        } else if (!isShake) {
            notification.vibrate = null;
        }
        nm.notify(id, notification);
    }
}
