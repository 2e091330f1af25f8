/*
 * Stand-in for the Microsoft Rights Management (RMS) SDK for Android, which no registry serves:
 * only what the app's RMS code calls.
 */
package com.microsoft.rightsmanagement.communication.dns;

/** Kinds of DNS records the discovery looks up. */
public enum DnsType {
    SRV, TXT, A
}
