// Stand-in for the JPush Android client (cn.jpush.android.api.NotificationMessage): the content and
// the JSON extras of a notification push.
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationContent;
    public String notificationExtras;
}
