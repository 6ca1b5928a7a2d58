/*
 * The four actions that BleDevice.perform maps to command codes.
 */
package com.galsano.bibotingblelib.model;

public enum DeviceAction {
    Start, Stop, Pause, Resume
}
