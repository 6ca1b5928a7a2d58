/*
 * updateParameter writes these as two-byte ints in field order.
 */
package com.galsano.bibotingblelib.model;

/** A device's settings, as the app sends them. */
public class DeviceParameter {
    public int mode;
    public int strength;
    public int temperature;
    public int time;
}
