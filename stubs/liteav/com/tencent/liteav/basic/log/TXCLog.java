// Stand-in for the video SDK's log class (com.tencent.liteav.basic.log.TXCLog).
package com.tencent.liteav.basic.log;

import android.util.Log;

public class TXCLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
