// Stand-in for the Baidu location SDK's BDLocationListener (com.baidu.location).
package com.baidu.location;

/**
 * Receives the fixes a {@link LocationClient} reports.
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
