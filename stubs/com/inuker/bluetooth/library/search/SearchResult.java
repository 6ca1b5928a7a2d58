// Stand-in for the BLE client library's search result.
package com.inuker.bluetooth.library.search;

public class SearchResult {
    public final String address;
    public final String name;
    public final int rssi;

    /**
     * The library's takes the BluetoothDevice, rssi and scan record instead.
     */
    public SearchResult(String address, String name, int rssi) {
        this.address = address;
        this.name = name;
        this.rssi = rssi;
    }
}
