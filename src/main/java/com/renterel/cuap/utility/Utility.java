/*
 * Provides logging that only runs when Constants.DEBUG is set, plus readers for the Wi-Fi hardware
 * address and IPv4 address. Each reader catches every exception, logs it through that same debug
 * logger and returns an empty string instead of throwing.
 */
package com.renterel.cuap.utility;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.renterel.cuap.values.Constants;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

public class Utility {

    public static void IDScannerLog(String tag, String msg) {
        // When Constants.DEBUG is off, the message is dropped without reaching logcat.
        if (Constants.DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void IDScannerLog(Class<?> cls, String msg) {
        IDScannerLog(cls.getSimpleName(), msg);
    }

    /**
     * The hardware address of the Wi-Fi interface as "AA:BB:CC:DD:EE:FF", or "" when there is none.
     */
    public static String getMacAddr() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = networkInterface.getHardwareAddress();
                // Only an interface named wlan0, in any letter case, that reports a hardware
                // address is used. The first such interface returns at once.
                if (!networkInterface.getName().equalsIgnoreCase("wlan0") || mac == null) continue;
                StringBuilder address = new StringBuilder();
                for (byte b : mac) {
                    // Each byte becomes two uppercase hex digits, with a colon before every byte
                    // but the first. A negative byte such as -1 still prints as FF, because %X
                    // formats a Byte by its unsigned value.
                    address.append(address.length() > 0 ? ":" : "").append(String.format("%02X", b));
                }
                return address.toString();
            }
        } catch (Exception ex) {
            IDScannerLog(Utility.class, ex.toString());
        }
        return "";
    }

    /**
     * The Wi-Fi IPv4 address in dotted form, or "" when it cannot be read.
     */
    public static String getIPAddress(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            int ip = wifiManager.getConnectionInfo().getIpAddress();
            // The int holds the address low byte first, so 0x04030201 prints as 1.2.3.4.
            // Locale.ENGLISH keeps the digits ASCII whatever the device locale.
            return String.format(Locale.ENGLISH, "%d.%d.%d.%d", ip & 0xff, (ip >> 8) & 0xff, (ip >> 16) & 0xff, (ip >> 24) & 0xff);
        } catch (Exception ex) {
            IDScannerLog(Utility.class, ex.toString());
        }
        return "";
    }
}
