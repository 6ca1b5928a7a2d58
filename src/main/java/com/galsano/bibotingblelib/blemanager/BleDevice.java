/*
 * One connected device. Actions and parameters become command frames that the manager's client
 * writes to the write characteristic, and each notification from the notify characteristic becomes
 * a BleEvent. Every frame starts with its code from Command, and a failed write is only logged.
 */
package com.galsano.bibotingblelib.blemanager;

import static com.galsano.bibotingblelib.blemanager.Command.*;

import android.util.Log;

import com.galsano.bibotingblelib.model.BleEvent;
import com.galsano.bibotingblelib.model.DeviceAction;
import com.galsano.bibotingblelib.model.DeviceParameter;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** A connected device: writes command frames and posts each notification on the bus as a BleEvent. */
public class BleDevice implements BleNotifyResponse {
    public final BleManager manager;
    public final String address;

    public BleDevice(BleManager manager, String address) {
        this.manager = manager;
        this.address = address;
    }

    public void perform(DeviceAction action) {
        // Each action has its own code (Start 1, Stop 3, Pause 4, Resume 5); the switch must cover
        // every constant, so a new action must be added here for the code to compile.
        send(switch (action) {
            case Start -> START;
            case Stop -> STOP;
            case Pause -> PAUSE;
            case Resume -> RESUME;
        });
    }

    public void updateParameter(DeviceParameter p) {
        // Four ints in field order give a nine-byte frame: mode 2 and strength 300 give 2, 0, 2,
        // 1, 44, followed by temperature and time.
        send(UPDATE_PARAMETER, p.mode, p.strength, p.temperature, p.time);
    }

    public void setRemainTime(int time) {
        send(SET_REMAIN_TIME, time);
    }

    public void setup() {
        send(SETUP);
    }

    /** Writes the frame: the code, then ints as two bytes big-endian, booleans one byte, strings a length byte and UTF-8. */
    public void send(int code, Object... values) {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(code);
        for (Object value : values) {
            if (value instanceof Integer i) {
                // write keeps only the low eight bits, so 300 writes 1 then 44, and -1 writes 255,
                // 255; any value that is not an Integer or Boolean is cast to String, so other
                // types throw.
                frame.write(i >> 8);
                frame.write(i);
            } else if (value instanceof Boolean b) {
                frame.write(b ? 1 : 0);
            } else {
                byte[] s = ((String) value).getBytes(StandardCharsets.UTF_8);
                frame.write(s.length);
                frame.write(s, 0, s.length);
            }
        }
        manager.client.write(address, SERVICE, WRITE, frame.toByteArray(), status -> {
            if (status != 0) {
                Log.w("BleDevice", "command " + code + " to " + address + " not written: " + status);
            }
        });
    }

    @Override
    public void onNotify(byte[] value) {
        // An empty value is skipped because BleEvent reads the first byte as its code.
        if (value.length > 0) {
            K9.d_2.b().e(new BleEvent(address, value));
        }
    }
}
