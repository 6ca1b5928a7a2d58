/*
 * Fixes the device's GATT layout and its command numbering: BleDevice writes frames to WRITE under
 * SERVICE, ConnectTask subscribes to NOTIFY, and each code below is the first byte of a frame.
 */
package com.galsano.bibotingblelib.blemanager;

import java.util.UUID;

/** The device's service and characteristics, and the command codes in the order the plugin names them. */
public interface Command {
    UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    UUID WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    UUID NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    /**
     * Codes run from 1 to 29 without gaps, and each is written as the frame's single first byte.
     */
    int START = 1, UPDATE_PARAMETER = 2, STOP = 3, PAUSE = 4, RESUME = 5, ENABLE_DEBUG = 6, SETUP_AP = 7,
            QUERY_ACTIVATE_STATUS = 8, QUERY_MAC = 9, ACTIVATE = 10, QUERY_FIRMWARE_VERSION = 11, QUERY_AP_LIST = 12,
            CHANGE_BUZZER_SETTING = 13, QUERY_BUZZER_SETTING = 14, CHANGE_VIBRATE = 15, SET_VIBRATE_PATTERN = 16,
            SET_TEMP_VALUE = 17, SET_SPECIAL_TYPE = 18, QUERY_SPECIAL_TYPE = 19, CHANGE_TEMP = 20,
            CHANGE_TEMP_RANGE = 21, QUERY_TEMP_RANGE = 22, NTC_BASELINE = 23, SEND_ACCESS_TOKEN = 24,
            SETUP_DEVICE_MQTT = 25, SET_REMAIN_TIME = 26, QUERY_TOTAL_USAGE_TIME = 27, SETUP = 28, BUZZER_BEEP = 29;
}
