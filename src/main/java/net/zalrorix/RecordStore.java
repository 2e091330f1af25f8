/*
 * Holds one public DnsRecordCache, created when the store is constructed.
 */
package net.zalrorix;

public class RecordStore {
    public DnsRecordCache store = new DnsRecordCache();
}
