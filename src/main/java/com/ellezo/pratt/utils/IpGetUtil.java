/*
 * Finds an IPv4 address to report for the device. It walks the network interfaces in the order the
 * platform enumerates them, skips any interface that is down or is the loopback, and returns the
 * first non-loopback IPv4 address it finds. A SocketException is logged through LogUtils, and the
 * loopback text is returned when nothing matches.
 */
package com.ellezo.pratt.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * The device's IP address.
 */
public class IpGetUtil {

    /**
     * The first IPv4 address of an interface that is up and not the loopback, or "127.0.0.1" when
     * there is none.
     */
    public static String getIPAddress() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces may return null when no interface can be found, so the null
            // check ends the loop and the method falls through to the loopback fallback.
            while (interfaces != null && interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            LogUtils.d("IpGetUtil", e.toString());
        }
        return "127.0.0.1";
    }
}
