/*
 * Declares a DNS entry that reports its DnsType.
 */
package net.zalrorix;

import com.microsoft.rightsmanagement.communication.dns.DnsType;

public interface DnsEntry {
    DnsType getType();
}
