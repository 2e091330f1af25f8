package com.selvalio.uvod;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named player options (integers and strings) that UMediaPlayer reads when it creates its player.
 * Extend maps (such as the Cookie header) are kept by name and folded into the "headers" string.
 */
public class UMediaProfile {
    private final Map<String, Object> map = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> extendMaps = new LinkedHashMap<>();

    public boolean containsKey(String key) {
        return map.containsKey(key);
    }

    public void setInteger(String key, int value) {
        map.put(key, value);
    }

    public int getInteger(String key, int defaultValue) {
        Object value = map.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public void setString(String key, String value) {
        map.put(key, value);
    }

    public String getString(String key, String defaultValue) {
        Object value = map.get(key);
        return value == null ? defaultValue : String.valueOf(value);
    }

    /**
     * Keeps the map under its name and rewrites "headers" as one "Name: k=v; k=v\r\n" line per map.
     */
    public void setExtendMap(String name, Map<String, String> values) {
        extendMaps.put(name, values);
        StringBuilder headers = new StringBuilder();
        for (Map.Entry<String, Map<String, String>> entry : extendMaps.entrySet()) {
            headers.append(entry.getKey()).append(": ");
            boolean first = true;
            for (Map.Entry<String, String> item : entry.getValue().entrySet()) {
                if (!first) {
                    headers.append("; ");
                }
                headers.append(item.getKey()).append('=').append(item.getValue());
                first = false;
            }
            headers.append("\r\n");
        }
        map.put("headers", headers.toString());
    }

    public Map<String, String> getExtendMap(String name) {
        return extendMaps.get(name);
    }

    public Map<String, Object> getMap() {
        return map;
    }
}
