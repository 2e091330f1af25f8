package com.huawei.it.mchat.smack;

import java.util.List;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.proxy.ProxyInfo;
import org.jivesoftware.smack.util.dns.HostAddress;

/**
 * Connection configuration for one host with several ports. The first port in the list is the
 * primary one; a null list fails with a NullPointerException and an empty one with an
 * IndexOutOfBoundsException.
 */
public class MchatConnectionConfiguration extends ConnectionConfiguration {

    /**
     *  set custom connection config
     * @param host server host
     * @param ports regular ports
     */
    public MchatConnectionConfiguration(String host, List<Integer> ports){
        super(host, ports.get(0));
        addMorePort(host,ports);
    }

    /**
     *set custom connection config
     * @param host server host
     * @param ports regular ports
     * @param proxy not used
     */
    public MchatConnectionConfiguration(String host,
                                         List<Integer> ports, ProxyInfo proxy) {
        super(host, ports.get(0));
        addMorePort(host, ports);
    }

    /**
     * Adds ports from index 1 onward as extra addresses on the same host. For example, [8080,
     * 5222, 80] gives 8080 through super, then 5222 and 80 here.
     */
    private void addMorePort(String host, List<Integer> ports) {
        if (ports.size() > 1) {
            for (int index = 1; index < ports.size(); index++) {
                hostAddresses.add(new HostAddress(host, ports.get(index)));

            }
        }
    }

}
