// Stand-in for the JPush push SDK's JPushInterface (cn.jpush.android.api).
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

/**
 * Push service. No push server is reached here: nothing is ever pushed, so the calls only accept
 * their arguments.
 */
public class JPushInterface {

    public static void init(Context context) {
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
    }
}
