// Stand-in for the BLE client library's notify response: each changed value.
package com.inuker.bluetooth.library.connect.response;

public interface BleNotifyResponse {
    /**
     * The library's also passes the service and characteristic UUIDs.
     */
    void onNotify(byte[] value);
}
