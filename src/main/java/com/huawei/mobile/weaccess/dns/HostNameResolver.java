/*
 * Resolves a host name to one socket address for the proxy, picking an IPv4 address when the
 * lookup returns one and otherwise the first address that is not IPv4.
 */
package com.huawei.mobile.weaccess.dns;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.littleshoot.proxy.HostResolver;

public class HostNameResolver implements HostResolver {

    @Override
    public InetSocketAddress resolve(String host, int port) throws UnknownHostException {
        List<InetAddress> ipAddress = new ArrayList<InetAddress>();
        InetAddress[] inetAddresses = InetAddress.getAllByName(host);

        //ipv4放在前面
        for (InetAddress inetAddress : inetAddresses) {
            if (inetAddress instanceof Inet4Address){
                // Inserting at index 0 moves IPv4 addresses ahead of the rest but reverses their
                // order: [v4a, v6, v4b] becomes [v4b, v4a, v6], so the last IPv4 address returned
                // is the one used.
                ipAddress.add(0, inetAddress);
            } else {
                ipAddress.add(inetAddress);
            }
        }

        // getAllByName already throws when nothing resolves; this check also rejects an empty list
        // or a first entry with no text address.
        if (ipAddress.size() == 0 || ipAddress.get(0) == null || ipAddress.get(0).getHostAddress() == null) {
            throw new UnknownHostException();
        }

        InetAddress inetAddress = ipAddress.get(0);
        return new InetSocketAddress(inetAddress, port);
    }

}
