/*
 * Holds one service's cache: a name, a list of URLs and properties keyed by name. getProperty
 * returns null for a name never put, and a later putProperty with the same name replaces the
 * earlier value.
 */
package com.huawei.hms.framework.network.grs.local.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GrsServiceCache {
    private final Map<String, GrsProperty> properties = new HashMap<>(16);
    private List<GrsUrl> urls = new ArrayList<>(16);
    private String name;

    public GrsProperty getProperty(String propertyName) {
        return properties.get(propertyName);
    }

    public String getName() {
        return name;
    }

    public List<GrsUrl> getUrls() {
        return urls;
    }

    public void setCacheKey(String cacheKey) {

    }

    public void putProperty(String propertyName, GrsProperty grsProperty) {
        properties.put(propertyName, grsProperty);
    }

    /**
     * Replaces the list reference itself, so getUrls afterwards returns exactly the list passed
     * in, including null if null is passed.
     */
    public void setUrls(List<GrsUrl> urls) {
        this.urls = urls;
    }

    public void setName(String name) {
        this.name = name;
    }
}
