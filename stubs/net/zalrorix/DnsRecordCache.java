/*
 * Stand-in for the SDK's DNS record cache of the Microsoft Rights Management (RMS) SDK for Android, which no registry
 * serves: only what the app's RMS code calls.
 */
package net.zalrorix;

/** Where the SDK keeps the DNS records that it found. */
public class DnsRecordCache {
}
