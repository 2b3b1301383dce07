// Stand-in for the JPush Android client (cn.jpush.android.api.JPushInterface). There is no push
// server here: init() makes a registration id once, keeps it in the SharedPreferences file
// "jpush_local" and announces it with the ACTION_REGISTRATION_ID broadcast; alias and tags are kept
// in the same file. Pushes reach the app as broadcasts with the actions and extras below (see
// JCommonService.deliverMessage). The alias/tag calls report no result back.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final String TAG = "JPush";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_TAGS = "tags";
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        SharedPreferences preferences = preferences(context);
        if (preferences.contains(KEY_REGISTRATION_ID)) {
            return;
        }
        // The id is 19 hex characters taken from a random UUID and made on the device, unlike the
        // real client, which gets its registration id from the JPush server.
        String registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
        preferences.edit().putString(KEY_REGISTRATION_ID, registrationId).commit();
        log("registration id " + registrationId);
        context.sendBroadcast(new Intent(ACTION_REGISTRATION_ID)
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_REGISTRATION_ID, registrationId));
    }

    /** init 之前为空串 */
    public static String getRegistrationID(Context context) {
        return preferences(context).getString(KEY_REGISTRATION_ID, "");
    }

    /**
     * 只留下合法标签：非空、不超过 40 字节，由字母、数字、汉字和 _!@#$&*+=.| 组成
     */
    public static Set<String> filterValidTags(Set<String> tags) {
        Set<String> valid = new LinkedHashSet<>();
        for (String tag : tags) {
            if (tag != null && tag.matches("[\\w\\u4e00-\\u9fa5!@#$&*+=.|]+")
                    && tag.getBytes(Charset.forName("UTF-8")).length <= 40) {
                valid.add(tag);
            }
        }
        return valid;
    }

    public static void setAlias(Context context, int sequence, String alias) {
        preferences(context).edit().putString(KEY_ALIAS, alias).commit();
        log("alias " + alias + " (sequence " + sequence + ")");
    }

    public static void deleteAlias(Context context, int sequence) {
        preferences(context).edit().remove(KEY_ALIAS).commit();
        log("alias deleted (sequence " + sequence + ")");
    }

    /** 用这组标签替换原有的全部标签 */
    public static void setTags(Context context, int sequence, Set<String> tags) {
        // Tags are written to preferences at once, so a later addTags or deleteTags here reads
        // them back straight away; the real client sends the change to the JPush server instead.
        saveTags(context, sequence, new HashSet<>(tags));
    }

    public static void addTags(Context context, int sequence, Set<String> tags) {
        Set<String> all = new HashSet<>(preferences(context).getStringSet(KEY_TAGS, new HashSet<String>()));
        all.addAll(tags);
        saveTags(context, sequence, all);
    }

    public static void deleteTags(Context context, int sequence, Set<String> tags) {
        Set<String> all = new HashSet<>(preferences(context).getStringSet(KEY_TAGS, new HashSet<String>()));
        all.removeAll(tags);
        saveTags(context, sequence, all);
    }

    public static void cleanTags(Context context, int sequence) {
        saveTags(context, sequence, new HashSet<String>());
    }

    private static void saveTags(Context context, int sequence, Set<String> tags) {
        preferences(context).edit().putStringSet(KEY_TAGS, tags).commit();
        log("tags " + tags + " (sequence " + sequence + ")");
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("jpush_local", Context.MODE_PRIVATE);
    }

    private static void log(String message) {
        if (debugMode) {
            Log.d(TAG, message);
        }
    }
}
