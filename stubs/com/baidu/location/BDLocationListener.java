/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no public registry serves. See LocationClient
 * for where the reported location comes from.
 */
package com.baidu.location;

/**
 * Receives the result of each LocationClient.requestLocation(), on the client's own background thread.
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
