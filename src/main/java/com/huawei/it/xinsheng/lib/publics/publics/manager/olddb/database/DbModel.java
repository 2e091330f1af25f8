/*
 * Holds one record as a map from field name to value. Every typed getter goes through getString,
 * so each value is parsed from its String.valueOf text.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database;

import java.util.HashMap;

/**
 * Description: 数据库操作Model
 */
public class DbModel {
    private HashMap<String, Object> dataMap = new HashMap<>();

    public Object get(String field) {
        return dataMap.get(field);
    }

    public boolean getBoolean(String field) {
        return Boolean.valueOf(getString(field));
    }

    /**
     * Returns the backing map itself, so changes made through it change this record.
     */
    public HashMap<String, Object> getDataMap() {
        return dataMap;
    }

    public double getDouble(String field) {
        return Double.valueOf(getString(field));
    }

    public float getFloat(String field) {
        return Float.valueOf(getString(field));
    }

    public int getInt(String field) {
        return Integer.valueOf(getString(field));
    }

    public long getLong(String field) {
        return Long.valueOf(getString(field));
    }

    public String getString(String field) {
        // A missing field gives the text "null", so getBoolean returns false and the numeric
        // getters throw NumberFormatException.
        return String.valueOf(get(field));
    }

    public void set(String field, Object value) {
        dataMap.put(field, value);
    }
}
