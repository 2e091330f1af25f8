/*
 * Stand-in for the Microsoft Rights Management (RMS) SDK for Android, which no registry serves:
 * only what the app's RMS code calls.
 */
package com.microsoft.rightsmanagement.flows;

import java.util.ArrayList;
import java.util.List;

/** The endpoints a discovery found for a domain, and how long (seconds) they may be kept. */
public class ServiceDiscoveryDetails {
    private final List<UrlDetails> urls = new ArrayList<>();
    private long ttl;

    public List<UrlDetails> getUrls() {
        return urls;
    }

    public void addUrl(UrlDetails url) {
        urls.add(url);
    }

    public long getTtl() {
        return ttl;
    }

    public void setTtl(long ttl) {
        this.ttl = ttl;
    }
}
