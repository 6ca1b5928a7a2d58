// Stand-in for the BLE client library's write response (code 0: written).
package com.inuker.bluetooth.library.connect.response;

public interface BleWriteResponse {
    void onResponse(int code);
}
