// Stand-in for the BLE client library's connect options: timeout per attempt and retry count.
package com.inuker.bluetooth.library.connect.options;

public class BleConnectOptions {
    public int timeout;
    public int retry;

    /**
     * The library's builder also sets service-discovery retry and timeout.
     */
    public static class Builder {
        final BleConnectOptions options = new BleConnectOptions();

        public Builder setConnectTimeout(int ms) {
            options.timeout = ms;
            return this;
        }

        public Builder setConnectRetry(int count) {
            options.retry = count;
            return this;
        }

        public BleConnectOptions build() {
            return options;
        }
    }
}
