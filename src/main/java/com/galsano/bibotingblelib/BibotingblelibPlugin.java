/*
 * Connects a Flutter app to the BLE layer. onAttachedToEngine builds a BleManager from the
 * application context. It binds the "galsano.ble" method channel to this object and the two event
 * channels to the scan and event stream handlers. It then finds this class's @Subscribe methods by
 * reflection, caches them in K9.n_2.a and hands them, with this instance, to the object from
 * K9.d_2.b(). onMethodCall decodes each call, looks the target up by id in bleManager.devices and
 * forwards the action to a BleDevice or DeviceController, while handleEvent sends BleEvent objects
 * back to Dart as JSON. Every channel call reads bleManager, so attach must run first; detach and
 * the "close" call undo the registration and release the manager.
 */
package com.galsano.bibotingblelib;

import K9.m_2;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.util.Log;

import app.bridge.PlayerBridge;

import callbacks.ScanCallback;

import com.galsano.bibotingblelib.blemanager.BleDevice;
import com.galsano.bibotingblelib.blemanager.BleManager;
import com.galsano.bibotingblelib.blemanager.ConnectTask;
import com.galsano.bibotingblelib.model.BleEvent;
import com.galsano.bibotingblelib.model.DeviceAction;
import com.galsano.bibotingblelib.model.DeviceParameter;
import com.galsano.bibotingblelib.model.ReceiveParameter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.search.SearchRequest;

import controller.DeviceController;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import results.ResultCallback;

import scanning.ScanStreamHandler;

/**
 * Registered as a plugin for both the engine binding callbacks and the "galsano.ble" method
 * channel; the plugin handles every call on that channel in onMethodCall.
 */
public class BibotingblelibPlugin implements FlutterPlugin, MethodCallHandler {

    /**
     * Stays null until onAttachedToEngine runs; onMethodCall dereferences it without a check, so
     * any channel call before attach would throw.
     */
    public BleManager bleManager;
    /**
     * Stream handler for the "galsano.scan.result" channel, attached to that channel in
     * onAttachedToEngine.
     */
    public final ScanStreamHandler scanStreamHandler = new ScanStreamHandler(0);
    /**
     * Stream handler for the "galsano.controller.event" channel; handleEvent casts its target
     * field to the EventSink it writes into.
     */
    public final PlayerBridge eventStreamHandler = new PlayerBridge(4);

    /**
     * Forwards each delivered BleEvent as a JSON string to the sink bound to the
     * "galsano.controller.event" channel; a new Gson is built per event.
     */
    @Subscribe
    public void handleEvent(BleEvent event) {
        String json = new Gson().toJson(event);
        ((EventChannel.EventSink) eventStreamHandler.target).success(json);
    }

    @Override
    public final void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        // All three channels share the engine's binary messenger; the Dart side must use the same
        // three names for calls and streams to reach this plugin.
        MethodChannel channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "galsano.ble");
        EventChannel scanChannel = new EventChannel(flutterPluginBinding.getBinaryMessenger(), "galsano.scan.result");
        EventChannel eventChannel = new EventChannel(flutterPluginBinding.getBinaryMessenger(), "galsano.controller.event");
        // Channels and event registration are bound to the instance receiving the attach call,
        // so that detaching it unsubscribes it and releases its bleManager.
        bleManager = new BleManager(flutterPluginBinding.getApplicationContext());
        // From here on, every "galsano.ble" call is dispatched to onMethodCall, which needs the
        // bleManager assigned just above.
        channel.setMethodCallHandler(this);
        scanChannel.setStreamHandler(scanStreamHandler);
        eventChannel.setStreamHandler(eventStreamHandler);
        // Lookup and registration below both work against this single object; onDetachedFromEngine
        // and "close" fetch it again through the same K9.d_2.b() call.
        K9.d_2 eventBus = K9.d_2.b();
        // Subscriber methods are looked up by reflection and cached per class
        ConcurrentHashMap cache = K9.n_2.a;
        // The cache is keyed by class, so the reflective scan below runs only when no list has yet
        // been stored for BibotingblelibPlugin; later attaches reuse the stored list.
        List<K9.l_2> list = (List<K9.l_2>) cache.get(BibotingblelibPlugin.class);
        if (list == null) {
            m_2 findState;
            // The labelled block exists so that finding a pooled object can jump past the
            // construction code with break obtain.
            obtain:
            {
                // Reuse a pooled lookup state if one is free
                synchronized (K9.n_2.b) {
                    // Takes the first non-null slot of the four and nulls that slot under the
                    // lock, so no two threads can hold the same object at once.
                    for (int i = 0; i < 4; i++) {
                        m_2[] pool = K9.n_2.b;
                        findState = pool[i];
                        if (findState != null) {
                            pool[i] = null;
                            break obtain;
                        }
                    }
                }
                // Reached only when all four slots were empty: a fresh object gets an empty list,
                // two empty maps and a builder with 128 characters of capacity.
                findState = new m_2();
                findState.b = new ArrayList<>();
                findState.c = new HashMap<>();
                findState.d = new HashMap<>();
                findState.e = new StringBuilder(128);
            }
            // Field f holds the class being scanned and a records whether the getMethods fallback
            // was used; both are reset before the walk starts.
            findState.f = BibotingblelibPlugin.class;
            findState.a = false;
            // Each pass scans one class and then moves f to the next class or to null; a null f
            // ends the loop.
            while (true) {
                Class<?> clazz = (Class<?>) findState.f;
                if (clazz == null) {
                    break;
                }
                Method[] declaredMethods;
                try {
                    // getDeclaredMethods lists every method declared on this class but none
                    // inherited; if it throws, the scan falls back to getMethods.
                    declaredMethods = clazz.getDeclaredMethods();
                } catch (Throwable th) {
                    try {
                        // getMethods returns only public methods, inherited ones included; when it
                        // too fails with a LinkageError, the error is wrapped in an
                        // EventBusException and attach aborts.
                        declaredMethods = ((Class<?>) findState.f).getMethods();
                    } catch (LinkageError error) {
                        String message = "Could not inspect methods of " + ((Class<?>) findState.f).getName()
                                + ". Please make this class visible to EventBus annotation processor to avoid reflection.";
                        throw new EventBusException(message, error);
                    }
                    // Marks the fallback: since getMethods already covered the superclasses, the
                    // walk stops after this class.
                    findState.a = true;
                }
                for (Method method : declaredMethods) {
                    int modifiers = method.getModifiers();
                    // public, and neither abstract, static, bridge nor synthetic
                    if ((modifiers & Modifier.PUBLIC) != 0 && (modifiers & 0x1448) == 0) {
                        Class<?>[] parameterTypes = method.getParameterTypes();
                        // A subscriber needs exactly one parameter, and that parameter's type is
                        // the event type; for handleEvent that type is BleEvent.
                        if (parameterTypes.length == 1) {
                            Subscribe annotation = method.getAnnotation(Subscribe.class);
                            if (annotation != null) {
                                Class<?> eventType = parameterTypes[0];
                                HashMap methodsByEventType = (HashMap) findState.c;
                                // put returns the previous entry for this event type, so a null
                                // result means the first method seen for that type, which is added
                                // without further checks.
                                Object existing = methodsByEventType.put(eventType, method);
                                boolean added;
                                if (existing == null) {
                                    added = true;
                                } else {
                                    // When a second method with the same event type appears, the
                                    // stored Method is first checked through findState.c, and an
                                    // IllegalStateException is thrown if that check fails. The
                                    // entry is then swapped for findState itself, so a Method
                                    // value marks a type seen once and any later duplicate skips
                                    // this step. The new method is kept only if findState.c
                                    // accepts it.
                                    if (existing instanceof Method) {
                                        if (!findState.c((Method) existing, eventType)) {
                                            throw new IllegalStateException();
                                        }
                                        methodsByEventType.put(eventType, findState);
                                    }
                                    added = findState.c(method, eventType);
                                }
                                if (added) {
                                    // The thread mode, priority and sticky flag are copied from
                                    // the annotation into the stored record alongside the method
                                    // and its event type.
                                    ThreadMode mode = annotation.threadMode();
                                    ArrayList subscriberMethods = (ArrayList) findState.b;
                                    K9.l_2 subscriberMethod = new K9.l_2(method, eventType, mode, annotation.priority(),
                                            annotation.sticky());
                                    subscriberMethods.add(subscriberMethod);
                                }
                            }
                        }
                    }
                }
                // After a getMethods fallback, f is set to null, so the loop ends on its next
                // check.
                if (findState.a) {
                    findState.f = null;
                    continue;
                }
                // Walks up to the superclass unless its name starts with java., javax., android.
                // or androidx. For this plugin the superclass is java.lang.Object, whose name
                // starts with "java.", so the walk ends after one class.
                Class<?> superclass = ((Class<?>) findState.f).getSuperclass();
                findState.f = superclass;
                String name = superclass.getName();
                if (!name.startsWith("java.") && !name.startsWith("javax.") && !name.startsWith("android.")
                        && !name.startsWith("androidx.")) {
                    continue;
                }
                findState.f = null;
            }
            // The found methods are copied into a new list before the pooled object is cleared,
            // because that object's list is reused by later lookups.
            ArrayList<K9.l_2> methods = new ArrayList<>((ArrayList<K9.l_2>) findState.b);
            list = methods;
            ((ArrayList) findState.b).clear();
            ((HashMap) findState.c).clear();
            ((HashMap) findState.d).clear();
            ((StringBuilder) findState.e).setLength(0);
            findState.f = null;
            findState.a = false;
            // Return the lookup state to the pool
            synchronized (K9.n_2.b) {
                for (int i = 0; i < 4; i++) {
                    m_2[] pool = K9.n_2.b;
                    if (pool[i] == null) {
                        pool[i] = findState;
                        break;
                    }
                }
            }
            // A class with no qualifying public @Subscribe method throws here, and nothing is
            // cached. This class passes because handleEvent is public, non-static, takes one
            // parameter and is annotated.
            if (methods.isEmpty()) {
                throw new EventBusException("Subscriber " + String.valueOf(BibotingblelibPlugin.class)
                        + " and its super classes have no public methods with the @Subscribe annotation");
            }
            // Storing the list means later attaches go straight to the registration loop below.
            cache.put(BibotingblelibPlugin.class, list);
        }
        // Each found method is passed with this instance to eventBus.i while holding the lock on
        // eventBus.
        synchronized (eventBus) {
            for (K9.l_2 subscriberMethod : list) {
                eventBus.i(this, subscriberMethod);
            }
        }
    }

    @Override
    public final void onDetachedFromEngine(FlutterPluginBinding binding) {
        // Receives the same instance that onAttachedToEngine passed to eventBus.i; the manager is
        // released only after this call.
        K9.d_2.b().j(this);
        BleManager bleManager = this.bleManager;
        // bleManager is assigned in onAttachedToEngine, so it is null when that never ran.
        if (bleManager != null) {
            bleManager.release();
        }
    }

    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        String method = call.method;
        Object arg = call.arguments;
        // default sits in the middle of the cases, but Java runs it only for method names that
        // match none of the cases, wherever they appear.
        switch (method) {
            case "startDevice": {
                // The argument is a JSON string decoded into a ReceiveParameter holding a device
                // id and an optional DeviceParameter.
                ReceiveParameter<DeviceParameter> deviceParameter = new Gson().fromJson((String) arg, new TypeToken<ReceiveParameter<DeviceParameter>>(){}.getType());
                // Without a parameter, the device is just started. With one, the parameter is
                // stored in bleManager.parameter, applied to the device and then the device is
                // started.
                if (deviceParameter.getParameter() == null) {
                    Object device = bleManager.devices.get(deviceParameter.getId());
                    // An id with no entry, or one mapped to something other than a BleDevice, is
                    // ignored, and the call still answers success(null).
                    if (device instanceof BleDevice) {
                        ((BleDevice) device).perform(DeviceAction.Start);
                    }
                } else {
                    String deviceId = deviceParameter.getId();
                    DeviceParameter parameter = bleManager.parameter = deviceParameter.getParameter();
                    Object device = bleManager.devices.get(deviceId);
                    if (device instanceof BleDevice) {
                        BleDevice bleDevice = (BleDevice) device;
                        bleDevice.updateParameter(parameter);
                        bleDevice.perform(DeviceAction.Start);
                    }
                }
                result.success(null);
                break;
            }
            case "stopDevice": {
                // Stop, pause and resume take the bare device id string as the argument and follow
                // the same silent no-op rule for unknown ids.
                Object device = bleManager.devices.get((String) arg);
                if (device instanceof BleDevice) {
                    ((BleDevice) device).perform(DeviceAction.Stop);
                }
                result.success(null);
                break;
            }
            case "pauseDevice": {
                Object device = bleManager.devices.get((String) arg);
                if (device instanceof BleDevice) {
                    ((BleDevice) device).perform(DeviceAction.Pause);
                }
                result.success(null);
                break;
            }
            case "resumeDevice": {
                Object device = bleManager.devices.get((String) arg);
                if (device instanceof BleDevice) {
                    ((BleDevice) device).perform(DeviceAction.Resume);
                }
                result.success(null);
                break;
            }
            case "openBluetooth":
                // openBluetooth is requested only when the adapter reports it is off; the reply is
                // success(null) either way and does not wait for the adapter.
                if (!bleManager.client.isBluetoothOpened()) {
                    bleManager.client.openBluetooth();
                }
                result.success(null);
                break;
            case "disconnect":
                String address = (String) arg;
                Log.d("BleManager", "disconnect");
                // Disconnects by the address string given as the argument, without checking
                // bleManager.devices.
                bleManager.client.disconnect(address);
                result.success(null);
                break;
            case "enableDebug": {
                Object device = bleManager.devices.get((String) arg);
                if (device instanceof DeviceController) {
                    ((DeviceController) device).enableDebug();
                }
                result.success(null);
                break;
            }
            case "isBluetoothAvailable":
                // Replies with the adapter's on or off state as a boolean.
                result.success(bleManager.client.isBluetoothOpened());
                break;
            case "isGpsOpeded":
                // Location counts as on when either the GPS provider or the network provider is
                // enabled.
                LocationManager locationManager = (LocationManager) bleManager.context.getSystemService(Context.LOCATION_SERVICE);
                boolean gnssEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                if (gnssEnabled || networkEnabled){  //GPS or location is enabled
                    result.success(true);
                }else{    //GPS or location seems to be disabled
                    result.success(false);
                }
                break;
            case "setupAP": {
                // Arguments come from a map: "name" is passed on as the SSID and "hash" as the
                // token.
                String id = call.argument("id");
                String ssid = call.argument("name");
                String pass = call.argument("pass");
                String token = call.argument("hash");
                Object device = bleManager.devices.get(id);
                if (device instanceof DeviceController) {
                    ((DeviceController) device).setupAP(ssid, pass, token);
                }
                result.success(null);
                break;
            }
            case "queryParentalSetting":
            // Both calls are answered with null and trigger no device action.
            case "parentalControl":
                result.success(null);
                break;
            default:
                result.notImplemented();
                break;
            case "scan":
                // Installs a new scan listener before starting a 30000 ms BLE search; search
                // results go through bleManager.searchResponse.
                bleManager.scanListener = new ScanCallback(this, 29);
                SearchRequest request = new SearchRequest.Builder().searchBluetoothLeDevice(30000).build();
                bleManager.client.search(request, bleManager.searchResponse);
                result.success(null);
                break;
            case "stopScan":
                // The listener is cleared before the search is stopped.
                bleManager.scanListener = null;
                bleManager.client.stopSearch();
                result.success(null);
                break;
            case "connect": {
                String deviceId = (String) arg;
                // result is not answered in this case; it is handed to ResultCallback, which goes
                // with the ConnectTask.
                ResultCallback callback = new ResultCallback(result);
                // Each connect attempt has a 2000 ms timeout and up to 5 retries.
                BleConnectOptions options = new BleConnectOptions.Builder().setConnectTimeout(2000)
                        .setConnectRetry(5).build();
                // The task runs 500 ms later on the looper of the thread calling onMethodCall,
                // which a no-argument Handler constructor requires to exist.
                new Handler().postDelayed(new ConnectTask(bleManager, deviceId, options, callback), 500L);
                break;
            }
            case "queryActivateStatus": {
                Object device = bleManager.devices.get((String) arg);
                if (device instanceof DeviceController) {
                    ((DeviceController) device).queryActivateStatus();
                }
                result.success(null);
                break;
            }
            case "queryMac": {
                Object device = bleManager.devices.get((String) arg);
                if (device instanceof DeviceController) {
                    ((DeviceController) device).queryMac();
                }
                result.success(null);
                break;
            }
            case "activate": {
                String id = call.argument("id");
                // "mode" is unboxed into an int, so a missing or null value throws a
                // NullPointerException before any lookup; only that value reaches activate.
                int timeout = call.argument("mode");
                String serialNumber = call.argument("sn");
                Boolean op = call.argument("op");
                Object device = bleManager.devices.get(id);
                if (device instanceof DeviceController) {
                    ((DeviceController) device).activate(timeout);
                }
                result.success(null);
                break;
            }
            case "queryFirmwareVersion": {
                Object device = bleManager.devices.get((String) arg);
                if (device instanceof DeviceController) {
                    ((DeviceController) device).queryFirmwareVersion();
                }
                result.success(null);
                break;
            }
            case "apList": {
                Object device = bleManager.devices.get((String) arg);
                if (device instanceof DeviceController) {
                    ((DeviceController) device).queryApList();
                }
                result.success(null);
                break;
            }
            case "Massager/ChangeBuzzerSetting":
                // Massager and BB333p calls pass their map arguments straight to bleManager. The
                // argument order differs per method, for example changeVibrate takes mode before
                // id.
                bleManager.changeBuzzerSetting(
                        call.argument("id"),
                        call.argument("alarmNotif"),
                        call.argument("heatingNotif")
                );
                result.success(null);
                break;
            case "Massager/QueryBuzzerSetting":
                bleManager.queryBuzzerSetting(call.argument("id"));
                result.success(null);
                break;
            case "Massager/ChangeVibrate":
                bleManager.changeVibrate(call.argument("mode"), call.argument("id"));
                result.success(null);
                break;
            case "Massager/SetVibratePattern":
                bleManager.setVibratePattern(call.argument("id"), call.argument("value"), call.argument("pattern_no"));
                result.success(null);
                break;
            case "Massager/SetTempValue":
                bleManager.setTempValue(call.argument("value"), call.argument("id"));
                result.success(null);
                break;
            case "Massager/SetSpecialType":
                bleManager.setSpecialType(call.argument("type"), call.argument("id"));
                result.success(null);
                break;
            case "Massager/QuerySpecialType":
                bleManager.querySpecialType(call.argument("id"));
                result.success(null);
                break;
            case "Massager/ChangeTemp":
                bleManager.changeTemp(call.argument("mode"), call.argument("id"));
                result.success(null);
                break;
            case "Massager/ChangeTempRange":
                bleManager.changeTempRange(call.argument("value"), call.argument("id"));
                result.success(null);
                break;
            case "Massager/QueryTempRange":
                bleManager.queryTempRange(call.argument("id"));
                result.success(null);
                break;
            case "Massager/NtcBaseline":
                bleManager.setNtcBaseline(call.argument("id"));
                result.success(null);
                break;
            case "BB333p/sendAccessToken":
                bleManager.sendAccessToken(call.argument("id"), call.argument("token"));
                result.success(null);
                break;
            case "BB333p/setupDeviceMqtt":
                bleManager.setupDeviceMqtt(
                        call.argument("id"),
                        call.argument("instanceId"),
                        call.argument("clientId"),
                        call.argument("user"),
                        call.argument("pass"),
                        call.argument("url"),
                        call.argument("topic")
                );
                result.success(null);
                break;
            case "updateParameter": {
                // Uses the same JSON shape as "startDevice". The decoded parameter is always
                // written to bleManager.parameter, even when the id matches no BleDevice.
                ReceiveParameter<DeviceParameter> deviceParam = new Gson().fromJson((String) arg, new TypeToken<ReceiveParameter<DeviceParameter>>(){}.getType());
                String deviceId = deviceParam.getId();
                DeviceParameter parameter = bleManager.parameter = deviceParam.getParameter();
                Object device = bleManager.devices.get(deviceId);
                if (device instanceof BleDevice) {
                    ((BleDevice) device).updateParameter(parameter);
                }
                result.success(null);
                break;
            }
            case "setRemainTime": {
                String deviceId = call.argument("id");
                Integer time = call.argument("time");
                // A missing "time" makes this throw before the device lookup, so the call fails
                // instead of answering success.
                Objects.requireNonNull(time);
                Object device = bleManager.devices.get(deviceId);
                if (device instanceof BleDevice) {
                    ((BleDevice) device).setRemainTime(time);
                }
                result.success(null);
                break;
            }
            case "totalUsageTime": {
                Object device = bleManager.devices.get((String) arg);
                if (device instanceof DeviceController) {
                    ((DeviceController) device).queryTotalUsageTime();
                }
                result.success(null);
                break;
            }
            case "setup": {
                // A device found under the id has setup run only when it is a BleDevice.
                Object device = bleManager.devices.get((String) arg);
                if (device instanceof BleDevice) {
                    ((BleDevice) device).setup();
                }
                result.success(null);
                break;
            }
            case "buzzerBeep": {
                Object device = bleManager.devices.get((String) arg);
                if (device instanceof DeviceController) {
                    ((DeviceController) device).buzzerBeep();
                }
                result.success(null);
                break;
            }
            case "close":
                // Does the same teardown as onDetachedFromEngine while the engine stays attached,
                // then answers success(null).
                K9.d_2.b().j(this);
                bleManager.release();
                result.success(null);
                break;
        }
    }

}
