/*
 * Drives the plugin under Robolectric through a recording host messenger, with the Bluetooth
 * adapter, device, GATT and location manager shadowed. Each test calls the BLE channel by method
 * name and checks one of three things: the reply, the last event sent on the scan or
 * controller-event channel, or the byte frames written to the device. Time moves only through
 * idle(), which runs the main looper's posted tasks, so scan and connect timeouts are checked to
 * the millisecond. connect() must run before any test that reads frames, gatt or link. The closing
 * call after each test ends links and scans left open.
 */
package com.galsano.bibotingblelib;

import static com.galsano.bibotingblelib.blemanager.Command.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;
import android.location.LocationManager;
import android.os.Looper;

import com.galsano.bibotingblelib.model.BleEvent;

import controller.DeviceController;

import host.HostMessenger;

import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class BibotingblelibPluginTest {
    /**
     * One device address for every test; the three names are the channels the plugin must
     * register, as the first test checks.
     */
    static final String MAC = "C0:FF:EE:00:00:01", BLE = "galsano.ble", SCAN = "galsano.scan.result",
            EVENTS = "galsano.controller.event";
    /**
     * Reply of a method that succeeds with no value; a method the plugin does not know replies
     * null instead.
     */
    static final List<Object> OK = Collections.singletonList(null);
    final HostMessenger host = new HostMessenger();
    final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    final BluetoothDevice device = adapter.getRemoteDevice(MAC);
    /**
     * Service type 0 is SERVICE_TYPE_PRIMARY.
     */
    final BluetoothGattService service = new BluetoothGattService(SERVICE, 0);
    /**
     * 16 is PROPERTY_NOTIFY; the write characteristic added in connect() uses 8, PROPERTY_WRITE.
     */
    final BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY, 16, 0);
    /**
     * Each written value as Arrays.toString, in write order, filled by the recording callback that
     * connect() installs.
     */
    final List<String> frames = new ArrayList<>();
    final BibotingblelibPlugin plugin = new BibotingblelibPlugin();
    final FlutterPluginBinding binding = new FlutterPluginBinding(RuntimeEnvironment.getApplication(), host);
    BluetoothGatt gatt;
    /**
     * The plugin's own GATT callback, kept so the recorder can forward every write to it.
     */
    BluetoothGattCallback link;

    @Before
    public void attach() {
        shadowOf(adapter).setEnabled(true);
        // n_2.a is static, so clearing it keeps entries from an earlier test out of this attach.
        K9.n_2.a.clear();
        plugin.onAttachedToEngine(binding);
        // Starts both event streams before any test expects events on them.
        host.call(SCAN, "listen", null);
        host.call(EVENTS, "listen", null);
    }

    @After
    public void close() {
        // Ends every link and scan so no device, GATT or posted timeout carries into the next
        // test.
        ble("close", null);
    }

    Object ble(String method, Object arguments) {
        // Element 0 of the reply array is the answer; connect, which answers later, goes through
        // host.call directly.
        return host.call(BLE, method, arguments)[0];
    }

    static void idle(long ms) {
        // Advances the main looper clock, running every task posted within ms, such as scan stops
        // and connect timeouts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    String last() {
        // Events are recorded as the channel name, a space, then the JSON payload.
        return host.events.get(host.events.size() - 1);
    }

    static Map<String, Object> args(Object... keysAndValues) {
        // Starts from id = MAC and later pairs may override it; an odd number of arguments throws.
        // args("time", 300) gives {id=MAC, time=300}.
        Map<String, Object> map = new HashMap<>(Map.of("id", MAC));
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** The device answers: the service is found, and the frames written to it are recorded. */
    void connect() {
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE, 8, 0));
        service.addCharacteristic(notify);
        // Runs when the plugin opens the GATT link, so service discovery finds the service and
        // enabling notifications on notify succeeds.
        shadowOf(device).setGattConnectionInterceptor(g -> {
            shadowOf(g).addDiscoverableService(service);
            shadowOf(g).allowCharacteristicNotification(notify);
        });
        Object[] reply = host.call(BLE, "connect", MAC);
        // Lets the first attempt open its GATT link; the timeout test shows that 500 ms pass
        // before the attempts begin.
        idle(500);
        // Status 0, state 2 (STATE_CONNECTED): the link comes up, services are discovered, and
        // idle(0) delivers the posted callbacks that answer the connect.
        shadowOf(device).simulateGattConnectionChange(0, 2);
        idle(0);
        assertEquals(List.of(true), reply[0]);
        gatt = shadowOf(device).getBluetoothGatts().get(0);
        link = shadowOf(gatt).getGattCallback();
        // Swaps in a recorder that logs each written value and then forwards it. Without
        // forwarding, the client's one-at-a-time write queue would stay busy after the first
        // write, and later frames would never go out.
        shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                frames.add(Arrays.toString(c.getValue()));
                link.onCharacteristicWrite(g, c, status);
            }
        });
    }

    @Test
    public void attachBindsTheChannelsAndSubscribesHandleEvent() {
        assertEquals(Set.of(BLE, SCAN, EVENTS), host.handlers.keySet());
        assertSame(plugin, host.handlers.get(BLE));
        // An event posted on the bus reaches the event channel. The first byte is the code and the
        // rest is data as unsigned numbers, so {7, -1} becomes code 7, data [255].
        K9.d_2.b().e(new BleEvent(MAC, new byte[] {7, -1}));
        assertEquals(EVENTS + " {\"id\":\"" + MAC + "\",\"code\":7,\"data\":[255]}", last());
    }

    @Test
    public void bluetoothStateAndOpen() {
        // Switched off so that openBluetooth has something to change; it must turn the adapter
        // back on.
        shadowOf(adapter).setEnabled(false);
        assertEquals(List.of(false), ble("isBluetoothAvailable", null));
        assertEquals(OK, ble("openBluetooth", null));
        assertEquals(List.of(true), ble("isBluetoothAvailable", null));
    }

    @Test
    public void gpsOrNetworkProvider() {
        ShadowLocationManager location = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class));
        // With both providers off the check is false; either one alone makes it true, shown here
        // with the network provider.
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        assertEquals(List.of(false), ble("isGpsOpeded", null));
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        assertEquals(List.of(true), ble("isGpsOpeded", null));
    }

    @Test
    public void scanSendsEachDeviceForThirtySeconds() {
        shadowOf(device).setName("Massager");
        ShadowBluetoothLeScanner scanner = shadowOf(adapter.getBluetoothLeScanner());
        // One result at rssi -60; scan must send it at once, with the device's name.
        scanner.addScanResult(new ScanResult(device, null, -60, 0));
        assertEquals(OK, ble("scan", null));
        assertEquals(SCAN + " {\"id\":\"" + MAC + "\",\"name\":\"Massager\",\"rssi\":-60}", last());
        // The scan lasts 30,000 ms: one active scan remains at 29,999 ms and none at 30,000.
        idle(29_999);
        assertEquals(1, scanner.getActiveScans().size());
        idle(1);
        assertTrue(scanner.getActiveScans().isEmpty());
    }

    @Test
    public void searchStoppedEarlyDoesNotEndTheNextOne() {
        ShadowBluetoothLeScanner scanner = shadowOf(adapter.getBluetoothLeScanner());
        ble("scan", null);
        // The first scan's stop was due at 30 s. After an early stop at 10 s and a restart, the
        // second scan must still run at 35 s, since it is due to end at 40 s; this proves the
        // early stop cancelled the old timer.
        idle(10_000);
        assertEquals(OK, ble("stopScan", null));
        assertTrue(scanner.getActiveScans().isEmpty());
        ble("scan", null);
        idle(25_000);
        assertEquals(1, scanner.getActiveScans().size());
    }

    @Test
    public void connectKeepsTheDeviceAndDisconnectDropsTheLink() {
        connect();
        // A connected device is kept under its address as a DeviceController until it is
        // disconnected.
        assertTrue(plugin.bleManager.devices.get(MAC) instanceof DeviceController);
        assertEquals(OK, ble("disconnect", MAC));
        assertTrue(shadowOf(gatt).isClosed());
    }

    @Test
    public void connectionThatNeverComesUpAnswersFalseAfterEveryRetry() {
        Object[] reply = host.call(BLE, "connect", MAC);
        // Nothing ever connects: 500 ms pass, then six attempts of 2000 ms each. One millisecond
        // before 12,500 ms the reply is still "none"; at 12,500 ms it is false.
        idle(500 + 6 * 2000 - 1);
        assertEquals("none", reply[0]);
        idle(1);
        assertEquals(List.of(false), reply[0]);
        // Six GATT objects, one per attempt; the sixth is closed when its timeout ends the
        // retries.
        assertEquals(6, shadowOf(device).getBluetoothGatts().size());
        assertTrue(shadowOf(shadowOf(device).getBluetoothGatts().get(5)).isClosed());
        // A failed connect leaves no device behind.
        assertTrue(plugin.bleManager.devices.isEmpty());
    }

    @Test
    public void deviceCallsWriteTheirFrames() {
        connect();
        String start = "{\"id\":\"" + MAC + "\"";
        // Without parameters, start writes [1]. With them it writes a parameter frame first, then
        // [1], and each value takes two big-endian bytes: time 600 = 2*256 + 88 gives 2, 88.
        ble("startDevice", start + "}");
        ble("startDevice", start + ",\"parameter\":{\"mode\":1,\"strength\":2,\"temperature\":40,\"time\":600}}");
        // stop, pause and resume write [3], [4] and [5].
        ble("stopDevice", MAC);
        ble("pauseDevice", MAC);
        ble("resumeDevice", MAC);
        // Parameters left out are sent as zero: mode 3 alone gives [2, 0, 3, 0, 0, 0, 0, 0, 0].
        ble("updateParameter", start + ",\"parameter\":{\"mode\":3}}");
        // 300 = 1*256 + 44, so the remaining-time frame is [26, 1, 44]; setup then writes [28].
        ble("setRemainTime", args("time", 300));
        assertEquals(OK, ble("setup", MAC));
        assertEquals(List.of("[1]", "[2, 0, 1, 0, 2, 0, 40, 2, 88]", "[1]", "[3]", "[4]", "[5]",
                "[2, 0, 3, 0, 0, 0, 0, 0, 0]", "[26, 1, 44]", "[28]"), frames);
    }

    @Test
    public void controllerCallsWriteTheirFramesAndTheAnswerIsAnEvent() {
        connect();
        // These write one-byte frames, in order [6], [8], [9], [11], [12], [27] and [29].
        for (String method : new String[] {"enableDebug", "queryActivateStatus", "queryMac", "queryFirmwareVersion",
                "apList", "totalUsageTime", "buzzerBeep"}) {
            assertEquals(method, OK, ble(method, MAC));
        }
        // Only mode reaches the frame: 30 as two bytes gives [10, 0, 30]; sn and op are not
        // written.
        ble("activate", args("mode", 30, "sn", "x", "op", true));
        // Each string goes as its length, then its bytes: "ap" gives 2, 97, 112, and the three
        // strings follow frame code 7.
        ble("setupAP", args("name", "ap", "pass", "pw", "hash", "t"));
        assertEquals(List.of("[6]", "[8]", "[9]", "[11]", "[12]", "[27]", "[29]", "[10, 0, 30]",
                "[7, 2, 97, 112, 2, 112, 119, 1, 116]"), frames);
        // A notification becomes an event the same way: {9, 1, -56} gives code 9, data [1, 200],
        // since -56 + 256 = 200.
        link.onCharacteristicChanged(gatt, notify, new byte[] {9, 1, -56});
        assertEquals(EVENTS + " {\"id\":\"" + MAC + "\",\"code\":9,\"data\":[1,200]}", last());
    }

    @Test
    public void massagerAndBb333pCallsWriteTheirFramesWithTheirValues() {
        connect();
        String[] methods = {"ChangeBuzzerSetting", "QueryBuzzerSetting", "ChangeVibrate", "SetVibratePattern",
                "SetTempValue", "SetSpecialType", "QuerySpecialType", "ChangeTemp", "ChangeTempRange", "QueryTempRange",
                "NtcBaseline"};
        for (String method : methods) {
            // Every method gets the same map and reads only its own keys. ChangeBuzzerSetting
            // writes the two flags as 1 and 0; SetVibratePattern writes value 261 as 1, 5 and
            // pattern_no 3 as 0, 3.
            assertEquals(OK, ble("Massager/" + method, args("alarmNotif", true, "heatingNotif", false, "mode", 2,
                    "value", 261, "pattern_no", 3, "type", 4)));
        }
        // Strings are length-prefixed: "tk" gives [24, 2, 116, 107]. Each one-letter MQTT field
        // gives 1 and a byte, in the order instanceId, clientId, user, pass, url, topic.
        ble("BB333p/sendAccessToken", args("token", "tk"));
        ble("BB333p/setupDeviceMqtt", args("instanceId", "i", "clientId", "c", "user", "u", "pass", "p", "url", "h",
                "topic", "t"));
        assertEquals(List.of("[13, 1, 0]", "[14]", "[15, 0, 2]", "[16, 1, 5, 0, 3]", "[17, 1, 5]", "[18, 0, 4]", "[19]",
                "[20, 0, 2]", "[21, 1, 5]", "[22]", "[23]", "[24, 2, 116, 107]",
                "[25, 1, 105, 1, 99, 1, 117, 1, 112, 1, 104, 1, 116]"), frames);
    }

    @Test
    public void closeUnsubscribesAndReleasesTheManager() {
        closeOrDetach(() -> assertEquals(OK, ble("close", null)));
    }

    @Test
    public void detachUnsubscribesAndReleasesTheManager() {
        closeOrDetach(() -> plugin.onDetachedFromEngine(binding));
    }

    /**
     * Check shared by both ways of ending: every device is dropped, its GATT is closed and the
     * scan is stopped. The plugin is also off the bus, so a posted event adds nothing to
     * host.events.
     */
    void closeOrDetach(Runnable end) {
        connect();
        ble("scan", null);
        end.run();
        assertTrue(plugin.bleManager.devices.isEmpty());
        assertTrue(shadowOf(gatt).isClosed());
        assertTrue(shadowOf(adapter.getBluetoothLeScanner()).getActiveScans().isEmpty());
        int seen = host.events.size();
        K9.d_2.b().e(new BleEvent(MAC, new byte[] {1}));
        assertEquals(seen, host.events.size());
    }

    @Test
    public void unknownMethodIsNotImplementedAndUnknownDeviceIsIgnored() {
        assertNull(ble("noSuchMethod", null));
        // These two answer OK even with no device connected.
        assertEquals(OK, ble("parentalControl", MAC));
        assertEquals(OK, ble("queryParentalSetting", MAC));
        connect();
        // Calls naming an address that is not connected write nothing, and the connected device is
        // left alone.
        assertEquals(OK, ble("stopDevice", "00:00:00:00:00:00"));
        assertEquals(OK, ble("Massager/ChangeVibrate", Map.of("id", "00:00:00:00:00:00", "mode", 1)));
        assertTrue(frames.isEmpty());
    }
}
