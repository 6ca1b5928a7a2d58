// Stand-in for the BLE client library's search request: an LE scan of a duration.
package com.inuker.bluetooth.library.search;

public class SearchRequest {
    public int duration;

    public static class Builder {
        final SearchRequest request = new SearchRequest();

        /**
         * The library's builder also offers classic scans and repeated scans.
         */
        public Builder searchBluetoothLeDevice(int ms) {
            request.duration = ms;
            return this;
        }

        public SearchRequest build() {
            return request;
        }
    }
}
