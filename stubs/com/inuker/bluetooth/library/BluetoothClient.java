// Stand-in for the BLE client library's client: a small one over Android's Bluetooth LE API.
package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BluetoothClient {
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    final Context context;
    /** Timeouts and GATT callbacks run on the main thread. */
    final Handler handler = new Handler(Looper.getMainLooper());
    final Map<String, Link> links = new HashMap<>();
    final Runnable stop = this::stopSearch;
    SearchResponse searching;
    final ScanCallback scan = new ScanCallback() {
        @Override
        public void onScanResult(int type, ScanResult result) {
            BluetoothDevice device = result.getDevice();
            if (searching != null) {
                searching.onDeviceFounded(new SearchResult(device.getAddress(), device.getName(), result.getRssi()));
            }
        }
    };

    public BluetoothClient(Context context) {
        this.context = context;
    }

    static BluetoothAdapter adapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    public boolean isBluetoothOpened() {
        return adapter() != null && adapter().isEnabled();
    }

    public void openBluetooth() {
        // Returns nothing here; the library's openBluetooth returns a boolean.
        adapter().enable();
    }

    /** LE scan for the request's duration; with Bluetooth off the search stops at once. */
    public void search(SearchRequest request, SearchResponse response) {
        stopSearch();
        BluetoothLeScanner scanner = adapter().getBluetoothLeScanner();
        if (scanner == null) {
            response.onSearchStopped();
            return;
        }
        // No onSearchStarted call here; the library reports the start of a search.
        searching = response;
        scanner.startScan(scan);
        handler.postDelayed(stop, request.duration);
    }

    public void stopSearch() {
        handler.removeCallbacks(stop);
        SearchResponse response = searching;
        if (response == null) {
            return;
        }
        searching = null;
        BluetoothLeScanner scanner = adapter().getBluetoothLeScanner();
        if (scanner != null) {
            scanner.stopScan(scan);
        }
        response.onSearchStopped();
    }

    /** Connects and discovers the services; the response gets 0, or -1 once every attempt timed out. */
    public void connect(String mac, BleConnectOptions options, BleConnectResponse response) {
        disconnect(mac);
        Link link = new Link(mac, options, response);
        links.put(mac, link);
        link.attempt();
    }

    public void disconnect(String mac) {
        Link link = links.remove(mac);
        if (link != null) {
            link.gatt.disconnect();
            link.gatt.close();
            link.done(-1);
        }
    }

    public void write(String mac, UUID service, UUID character, byte[] value, BleWriteResponse response) {
        Link link = links.get(mac);
        BluetoothGattCharacteristic c = link == null ? null : link.find(service, character);
        if (c == null) {
            response.onResponse(-1);
            return;
        }
        link.queue(() -> {
            int status = link.gatt.writeCharacteristic(c, value, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            if (status != 0) {
                link.next();
            }
            // Answered as soon as the write is issued, with its start status; the library answers
            // from the GATT write callback.
            response.onResponse(status);
        });
    }

    /** Enables the characteristic's notifications; each changed value goes to the response. */
    public void notify(String mac, UUID service, UUID character, BleNotifyResponse response) {
        Link link = links.get(mac);
        BluetoothGattCharacteristic c = link == null ? null : link.find(service, character);
        if (c == null || !link.gatt.setCharacteristicNotification(c, true)) {
            // Failure goes unreported here; the library's notify response gets a failure code.
            return;
        }
        link.listeners.put(character, response);
        BluetoothGattDescriptor d = c.getDescriptor(CCCD);
        if (d != null) {
            link.queue(() -> {
                if (link.gatt.writeDescriptor(d, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE) != 0) {
                    link.next();
                }
            });
        }
    }

    /** One device's GATT link; run() ends an attempt that timed out. */
    class Link extends BluetoothGattCallback implements Runnable {
        final String mac;
        final BleConnectOptions options;
        BleConnectResponse response;
        int tries;
        BluetoothGatt gatt;
        final Map<UUID, BleNotifyResponse> listeners = new HashMap<>();
        /** GATT operations, run one at a time as Android requires. */
        final ArrayDeque<Runnable> ops = new ArrayDeque<>();
        boolean busy;

        Link(String mac, BleConnectOptions options, BleConnectResponse response) {
            this.mac = mac;
            this.options = options;
            this.response = response;
        }

        void attempt() {
            gatt = adapter().getRemoteDevice(mac).connectGatt(context, false, this, BluetoothDevice.TRANSPORT_LE,
                    BluetoothDevice.PHY_LE_1M_MASK, handler);
            handler.postDelayed(this, options.timeout);
        }

        @Override
        public void run() {
            gatt.close();
            if (tries++ < options.retry) {
                attempt();
            } else {
                done(-1);
            }
        }

        void done(int code) {
            handler.removeCallbacks(this);
            if (code != 0) {
                links.remove(mac, this);
            }
            BleConnectResponse r = response;
            response = null;
            if (r != null) {
                r.onResponse(code);
            }
        }

        BluetoothGattCharacteristic find(UUID service, UUID character) {
            BluetoothGattService s = gatt.getService(service);
            return s == null ? null : s.getCharacteristic(character);
        }

        void queue(Runnable op) {
            ops.add(op);
            if (!busy) {
                next();
            }
        }

        void next() {
            Runnable op = ops.poll();
            busy = op != null;
            if (busy) {
                op.run();
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
            if (g != gatt) {
                return;
            }
            if (state == BluetoothProfile.STATE_CONNECTED) {
                g.discoverServices();
            } else if (response == null && links.remove(mac, this)) {
                g.close();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            if (g == gatt && status == BluetoothGatt.GATT_SUCCESS) {
                done(0);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            next();
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            next();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
            BleNotifyResponse r = listeners.get(c.getUuid());
            if (r != null) {
                r.onNotify(value);
            }
        }
    }
}
