/*
 * Runs one connection attempt through the manager's client. On code 0 it creates a
 * DeviceController, stores it under the address (replacing any earlier entry) and subscribes it to
 * the notify characteristic. In every case it posts a DispatchTask with the callback, and whether
 * the code was 0, to the main looper.
 */
package com.galsano.bibotingblelib.blemanager;

import android.os.Handler;
import android.os.Looper;

import app.dispatch.DispatchTask;

import com.inuker.bluetooth.library.connect.options.BleConnectOptions;

import controller.DeviceController;

import results.ResultCallback;

/** Connects a device; once connected it is kept and its notifications subscribed. The callback gets whether it connected. */
public class ConnectTask implements Runnable {
    public final BleManager manager;
    public final String address;
    public final BleConnectOptions options;
    public final ResultCallback callback;

    public ConnectTask(BleManager manager, String address, BleConnectOptions options, ResultCallback callback) {
        this.manager = manager;
        this.address = address;
        this.options = options;
        this.callback = callback;
    }

    @Override
    public void run() {
        manager.client.connect(address, options, code -> {
            if (code == 0) {
                DeviceController device = new DeviceController(manager, address);
                manager.devices.put(address, device);
                manager.client.notify(address, Command.SERVICE, Command.NOTIFY, device);
            }
            // Posting to the main looper runs the callback on the main thread, for failed
            // connections too.
            new Handler(Looper.getMainLooper()).post(new DispatchTask(callback, code == 0));
        });
    }
}
