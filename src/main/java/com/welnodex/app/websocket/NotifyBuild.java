/*
 * Posts a system notification for each received chat batch through one process-wide instance. init
 * keeps only the first Context it is given, so it must run before buildDefault; ChatService calls
 * the two in a chain. From Android 8.0, each call creates a channel with id WSChat.pkg named after
 * tip. Creating a channel whose id already exists only updates its name.
 */
package com.welnodex.app.websocket;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import java.util.ArrayList;
import java.util.List;

public class NotifyBuild {
    //单例
    private static NotifyBuild instance = new NotifyBuild();
    private NotifyBuild() {
    }
    public static NotifyBuild getInstance() {
        return instance;
    }
    private Context context;
    /**
     * Later calls with another context are ignored; ChatService passes itself, so the instance
     * keeps a reference to that service.
     */
    public NotifyBuild init(Context c){
        if(context==null){
            context = c;
        }
        return this;
    }
    /**
     * name becomes the title, info the text and tip the channel name. id is the notification id,
     * so posting again with the same id replaces the earlier notification.
     */
    public void buildDefault(String name,String info,String tip,int id) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder child = new NotificationCompat.Builder(context,WSChat.pkg);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(WSChat.pkg, tip, NotificationManager.IMPORTANCE_DEFAULT);
            final List<NotificationChannel> notificationChannels = new ArrayList<>();
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.GREEN);
            mChannel.setShowBadge(true);
            mChannel.enableVibration(true);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationChannels.add(mChannel);
            nm.createNotificationChannels(notificationChannels);
        }
        // The large icon is decoded from the same resource as the small icon; DEFAULT_ALL requests
        // the default sound, vibration and lights.
        child.setContentTitle(name)
                .setContentText(info)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), WSChat.icon))
                .setSmallIcon(WSChat.icon)
                .setWhen(System.currentTimeMillis())
                .setTicker("速聊IM")
                .setDefaults(Notification.DEFAULT_ALL);

        //意图，用于点击通知后，要开启的页面
        if (WSChat.mainActivityClass!=null){
            Intent intent = new Intent(context, WSChat.mainActivityClass);
            // Request code 0 with an equal intent yields the same PendingIntent each time, so
            // every notification opens the same activity.
            PendingIntent pIntent = PendingIntent.getActivity(context,0,intent,0);
            //添加点击跳转，设置intent
            child.setContentIntent(pIntent);
        }

        Notification notification = child.build();

        //同一组的idcode
        final String GROUP_KEY_WEATHER = "group";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            child.setGroupSummary(false)
                    .setGroup(GROUP_KEY_WEATHER)
                    .setOngoing(true);
        }
        child.setTicker(info);
        child.setPriority(Notification.PRIORITY_HIGH);
        // Set on the built notification so that tapping it dismisses it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        nm.notify(id,notification);
    }
}
