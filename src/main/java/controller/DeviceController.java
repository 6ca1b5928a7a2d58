/*
 * Adds controller-only commands to BleDevice; each writes one frame, and any answer arrives later
 * as a notification rather than as a return value.
 */
package controller;

import static com.galsano.bibotingblelib.blemanager.Command.*;

import com.galsano.bibotingblelib.blemanager.BleDevice;
import com.galsano.bibotingblelib.blemanager.BleManager;

/** The controller's commands; its answers come back as notifications. */
public class DeviceController extends BleDevice {
    public DeviceController(BleManager manager, String address) {
        super(manager, address);
    }

    public void enableDebug() {
        send(ENABLE_DEBUG);
    }

    public void setupAP(String ssid, String pass, String token) {
        // Each string is a length byte followed by its UTF-8 bytes, so setupAP("ab", ...) starts
        // 7, 2, 97, 98.
        send(SETUP_AP, ssid, pass, token);
    }

    public void queryActivateStatus() {
        send(QUERY_ACTIVATE_STATUS);
    }

    public void queryMac() {
        send(QUERY_MAC);
    }

    public void activate(int timeout) {
        // The timeout is written as two bytes, big-endian: activate(30) writes 10, 0, 30.
        send(ACTIVATE, timeout);
    }

    public void queryFirmwareVersion() {
        send(QUERY_FIRMWARE_VERSION);
    }

    public void queryApList() {
        send(QUERY_AP_LIST);
    }

    public void queryTotalUsageTime() {
        send(QUERY_TOTAL_USAGE_TIME);
    }

    public void buzzerBeep() {
        send(BUZZER_BEEP);
    }
}
