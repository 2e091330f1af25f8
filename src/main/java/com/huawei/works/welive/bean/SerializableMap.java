package com.huawei.works.welive.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** The player's cookies, carried in an Intent's Bundle. */
public class SerializableMap implements Serializable {
    private static final long serialVersionUID = 1L;

    private HashMap<String, String> map;

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map == null ? null : new HashMap<String, String>(map);
    }
}
