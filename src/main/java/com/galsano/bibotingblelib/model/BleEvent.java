/*
 * Splits a non-empty notification into its code and an unsigned payload.
 */
package com.galsano.bibotingblelib.model;

/** A device's notification: its address, the first byte as the code, the rest unsigned. */
public class BleEvent {
    public final String id;
    public final int code;
    public final int[] data;

    public BleEvent(String id, byte[] value) {
        this.id = id;
        // Masking makes the bytes unsigned: 9, 1, 2 gives code 9 and data [1, 2], and a byte of -1
        // reads as 255; an empty value would throw here.
        code = value[0] & 0xff;
        data = new int[value.length - 1];
        for (int i = 0; i < data.length; i++) {
            data[i] = value[i + 1] & 0xff;
        }
    }
}
