/*
 * Holds a named package's service caches in a map keyed by service name: putService adds an entry,
 * getService looks one up and returns null when the name is absent, and clear empties the map.
 */
package com.huawei.hms.framework.network.grs.local.model;

import java.util.HashMap;
import java.util.Map;

public class GrsPackageCache {
    private final Map<String, GrsServiceCache> services = new HashMap<>(16);

    private String name;

    public GrsServiceCache getService(String serviceName) {
        return services.get(serviceName);
    }

    public String getName() {
        return name;
    }

    public void clear() {
        if (services != null) {
            services.clear();
        }
    }

    public void setLastUpdate(long lastUpdate) {
    }

    /**
     * A later put with the same service name replaces the earlier cache.
     */
    public void putService(String serviceName, GrsServiceCache grsServiceCache) {
        services.put(serviceName, grsServiceCache);
    }

    public void setName(String name) {
        this.name = name;
    }
}
