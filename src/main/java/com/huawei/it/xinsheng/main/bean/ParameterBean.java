package com.huawei.it.xinsheng.main.bean;

import java.io.Serializable;
import java.util.HashMap;

/** The arguments that an older screen hands a fragment in one serializable bundle, by key. */
public class ParameterBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private final HashMap<String, Serializable> values = new HashMap<String, Serializable>();

    public void putSerializable(String key, Serializable value) {
        values.put(key, value);
    }

    public Serializable getSerializable(String key) {
        return values.get(key);
    }
}
