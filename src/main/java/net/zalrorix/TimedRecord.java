/*
 * Pairs a DnsEntry with a long timestamp, both supplied by subclasses.
 */
package net.zalrorix;

public abstract class TimedRecord {
    public abstract DnsEntry getDnsEntry();

    public abstract long getTimestamp();
}
