// Stand-in for the JPush SDK, a push service that is not rebuilt: no push arrives. The registration id is
// made once per device (UUID) and kept in SharedPreferences; tags are kept there too.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {
    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_ID = "registration_id";
    private static final String KEY_TAGS = "tags";

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        getRegistrationID(context);
    }

    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }

    /** Replaces the device's tags, as the SDK does. */
    public static synchronized void setTags(Context context, int sequence, Set<String> tags) {
        // The sequence is ignored and nothing is reported back, whereas JPush answers each tag
        // operation with its sequence.
        prefs(context).edit().putStringSet(KEY_TAGS, new HashSet<>(tags)).apply();
    }

    public static synchronized void deleteTags(Context context, int sequence, Set<String> tags) {
        Set<String> kept = new HashSet<>(prefs(context).getStringSet(KEY_TAGS, new HashSet<String>()));
        kept.removeAll(tags);
        prefs(context).edit().putStringSet(KEY_TAGS, kept).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
