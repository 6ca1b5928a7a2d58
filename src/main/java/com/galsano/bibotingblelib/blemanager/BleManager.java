/*
 * Owns the BLE client and the connected devices keyed by address, and gives each device command a
 * method that looks up the device by id and writes its frame. ConnectTask adds devices once they
 * connect, scans report through searchResponse to whichever ScanCallback is set, and release ends
 * the search and every connection. A command for an id with no connected device is dropped without
 * error.
 */
package com.galsano.bibotingblelib.blemanager;

import static com.galsano.bibotingblelib.blemanager.Command.*;

import android.content.Context;

import callbacks.ScanCallback;

import com.galsano.bibotingblelib.model.DeviceParameter;
import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.HashMap;
import java.util.Map;

/** The BLE client, the connected devices by address, and the Massager and BB333p commands. */
public class BleManager {
    public final Context context;
    public final BluetoothClient client;
    public final Map<String, BleDevice> devices = new HashMap<>();
    public DeviceParameter parameter;
    public ScanCallback scanListener;
    /** Forwards each device found to the scan listener while one is set. */
    public final SearchResponse searchResponse = device -> {
        // The field is read once, so a release that clears it between the check and the call
        // cannot cause a null dereference.
        ScanCallback listener = scanListener;
        if (listener != null) {
            listener.onDeviceFounded(device);
        }
    };

    public BleManager(Context context) {
        this.context = context;
        client = new BluetoothClient(context);
    }

    /** Stops the search, disconnects and drops every device. */
    public void release() {
        // The listener is cleared before the search stops, so no late result is forwarded.
        scanListener = null;
        client.stopSearch();
        for (String address : devices.keySet()) {
            client.disconnect(address);
        }
        devices.clear();
    }

    /**
     * Unknown ids are ignored, and nothing tells the caller that the command was not sent.
     */
    void send(String id, int code, Object... values) {
        BleDevice device = devices.get(id);
        if (device != null) {
            device.send(code, values);
        }
    }

    public void changeBuzzerSetting(String id, boolean alarmNotif, boolean heatingNotif) {
        // Each boolean is one byte, so true, false gives the frame 13, 1, 0.
        send(id, CHANGE_BUZZER_SETTING, alarmNotif, heatingNotif);
    }

    public void queryBuzzerSetting(String id) {
        send(id, QUERY_BUZZER_SETTING);
    }

    /**
     * Takes the mode before the id; mode 2 gives the frame 15, 0, 2.
     */
    public void changeVibrate(int mode, String id) {
        send(id, CHANGE_VIBRATE, mode);
    }

    public void setVibratePattern(String id, int value, int patternNo) {
        send(id, SET_VIBRATE_PATTERN, value, patternNo);
    }

    public void setTempValue(int value, String id) {
        send(id, SET_TEMP_VALUE, value);
    }

    public void setSpecialType(int type, String id) {
        send(id, SET_SPECIAL_TYPE, type);
    }

    public void querySpecialType(String id) {
        send(id, QUERY_SPECIAL_TYPE);
    }

    public void changeTemp(int mode, String id) {
        send(id, CHANGE_TEMP, mode);
    }

    public void changeTempRange(int value, String id) {
        send(id, CHANGE_TEMP_RANGE, value);
    }

    public void queryTempRange(String id) {
        send(id, QUERY_TEMP_RANGE);
    }

    public void setNtcBaseline(String id) {
        send(id, NTC_BASELINE);
    }

    public void sendAccessToken(String id, String token) {
        send(id, SEND_ACCESS_TOKEN, token);
    }

    public void setupDeviceMqtt(String id, String instanceId, String clientId, String user, String pass, String host,
            String topic) {
        // The six strings are written in this order, each as a length byte followed by its UTF-8
        // bytes.
        send(id, SETUP_DEVICE_MQTT, instanceId, clientId, user, pass, host, topic);
    }
}
