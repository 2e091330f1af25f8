package com.huawei.anyoffice.sdk.socket;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Sockets of the SDK's tunnel. Host names are resolved by the tunnel's DNS when the SDK's native
 * library is there, else by the system.
 */
public class SvnSocket {
    private static final byte[] NONE = {(byte) 255, (byte) 255, (byte) 255, (byte) 255};

    /**
     * The host's address, or 255.255.255.255 when it can't be resolved.
     */
    public static InetAddress getHostbyName(String host) throws UnknownHostException {
        try {
            String address;
            try {
                address = nativeGetHostByName(host);
            } catch (UnsatisfiedLinkError e) {
                address = null;
            }
            return address != null ? InetAddress.getByName(address) : InetAddress.getByName(host);
        } catch (UnknownHostException e) {
            try {
                return InetAddress.getByAddress(NONE);
            } catch (UnknownHostException impossible) {
                throw new IllegalStateException(impossible);
            }
        }
    }

    private static native String nativeGetHostByName(String host);
}
