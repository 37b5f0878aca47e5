// Stand-in for the Baidu location SDK's LocationClient (com.baidu.location).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A location device whose fix comes from the Java system property {@code glmusic.location}:
 * "latitude,longitude" optionally followed by ",city" and ",address". Each {@link #start()}
 * reports that fix once, as a network fix, to the registered listeners on the main thread.
 * With the property unset there is no fix and no listener is called.
 */
public class LocationClient {

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    /**
     * The option is ignored here. The real client applies it, for example repeating fixes at the
     * scan span, while here each start gives one fix.
     */
    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        started = true;
        String setting = System.getProperty("glmusic.location");
        if (setting == null || setting.isEmpty()) {
            return;
        }
        String[] f = setting.split(",", 4);
        final BDLocation location = new BDLocation(BDLocation.TypeNetWorkLocation,
                Double.parseDouble(f[0].trim()), Double.parseDouble(f[1].trim()),
                f.length > 2 ? f[2] : null, f.length > 3 ? f[3] : null,
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}
