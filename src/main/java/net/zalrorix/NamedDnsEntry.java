/*
 * A DnsEntry that adds an abstract name and still leaves getType to subclasses.
 */
package net.zalrorix;

public abstract class NamedDnsEntry implements DnsEntry {
    public abstract String getName();
}
