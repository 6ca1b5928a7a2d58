/*
 * Drives the BLE plugin end to end against a simulated device: Robolectric shadows supply the
 * adapter, a scan result and a GATT connection that exposes the plugin's service with its write
 * and notify characteristics, while HostMessenger stands in for the engine and records what the
 * plugin sends back. The calls follow the order the plugin needs: attach, listen on both streams,
 * scan, connect, then device commands and a notification, then close. After each call, call prints
 * the reply envelope and, once a GATT exists, the last frame written to it.
 */
import static android.bluetooth.BluetoothGattCharacteristic.*;
import static com.galsano.bibotingblelib.blemanager.Command.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.*;
import android.bluetooth.le.ScanResult;

import com.galsano.bibotingblelib.BibotingblelibPlugin;

import host.HostMessenger;

import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;

import java.util.*;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The engine's part; Robolectric's Bluetooth shadows play the device. */
@RunWith(RobolectricTestRunner.class)
public class BlePluginExample {
    final HostMessenger host = new HostMessenger();
    BluetoothGatt gatt;

    /**
     * Prints only the envelope's first slot, which stays "none" if the plugin answers later.
     */
    void call(String method, Object arguments) {
        System.out.println(method + " -> " + host.call("galsano.ble", method, arguments)[0]);
        if (gatt != null) {
            System.out.println("  wrote " + Arrays.toString(shadowOf(gatt).getLatestWrittenBytes()));
        }
    }

    @Test
    public void run() {
        String mac = "C0:FF:EE:00:00:01";
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName("Massager");
        BluetoothGattService service = new BluetoothGattService(SERVICE, 0);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY, PROPERTY_NOTIFY, 0);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE, PROPERTY_WRITE, 0));
        service.addCharacteristic(notify);
        // The interceptor runs on every GATT connection, so each new connection can discover the
        // service and enable notifications on its characteristic.
        shadowOf(device).setGattConnectionInterceptor(g -> {
            shadowOf(g).addDiscoverableService(service);
            shadowOf(g).allowCharacteristicNotification(notify);
        });
        new BibotingblelibPlugin().onAttachedToEngine(new FlutterPluginBinding(RuntimeEnvironment.getApplication(), host));
        // ScanCallback drops found devices while the plugin's scan sink is null, so both streams
        // are listened to before scan runs.
        host.call("galsano.scan.result", "listen", null);
        host.call("galsano.controller.event", "listen", null);
        call("isBluetoothAvailable", null);
        call("openBluetooth", null);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -58, 0));
        call("scan", null);
        // The envelope is kept and printed only after the looper is idled below, because the
        // connect result is posted to the main looper before it fills the envelope.
        Object[] connected = host.call("galsano.ble", "connect", mac);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        shadowOf(device).simulateGattConnectionChange(0, BluetoothProfile.STATE_CONNECTED);
        ShadowLooper.idleMainLooper();
        System.out.println("connect -> " + connected[0]);
        gatt = shadowOf(device).getBluetoothGatts().get(0);
        call("startDevice", "{\"id\":\"" + mac + "\"}");
        call("queryMac", mac);
        // Delivers the bytes 9, 1, 2 through the GATT callback as a notification; BleEvent turns
        // such a value into code 9 with data [1, 2].
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify, new byte[] {9, 1, 2});
        call("Massager/ChangeVibrate", Map.of("id", mac, "mode", 2));
        // Without this, the print after close would show the previous command's frame again.
        gatt = null; // close writes no frame
        call("close", null);
    }
}
