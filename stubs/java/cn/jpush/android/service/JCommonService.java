// Stand-in for the JPush Android client (cn.jpush.android.service.JCommonService): the push service
// the app subclasses. There is no push server here; deliverMessage is how a test or the stub server
// hands a pass-through (custom) message to the app: it reaches the app's receivers as the
// ACTION_MESSAGE_RECEIVED broadcast with EXTRA_MESSAGE and EXTRA_EXTRA, as a real push would;
// deliverNotification likewise hands over a notification push as ACTION_NOTIFICATION_RECEIVED with
// its id, text (EXTRA_ALERT) and extras (no notification is drawn in the status bar).
package cn.jpush.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.jpush.android.api.JPushInterface;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void deliverMessage(Context context, String message, String extras) {
        context.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .setPackage(context.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, message)
                .putExtra(JPushInterface.EXTRA_EXTRA, extras));
    }

    public static void deliverNotification(Context context, int notificationId, String alert, String extras) {
        context.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .setPackage(context.getPackageName())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, notificationId)
                .putExtra(JPushInterface.EXTRA_ALERT, alert)
                .putExtra(JPushInterface.EXTRA_EXTRA, extras));
    }
}
