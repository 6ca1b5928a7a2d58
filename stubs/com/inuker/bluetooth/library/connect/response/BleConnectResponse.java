// Stand-in for the BLE client library's connect response (code 0: connected).
package com.inuker.bluetooth.library.connect.response;

public interface BleConnectResponse {
    /**
     * The library's callback also receives a BleGattProfile.
     */
    void onResponse(int code);
}
