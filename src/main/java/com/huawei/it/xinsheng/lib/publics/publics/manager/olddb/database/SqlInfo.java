package com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database;

import java.util.ArrayList;
import java.util.List;

/** A statement with ? placeholders and the values bound to them, in order. */
public class SqlInfo {
    private String sql;
    private final List<Object> bindArgs = new ArrayList<>();

    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    public void addValue(Object value) {
        bindArgs.add(value);
    }

    public Object[] getBindArgsAsArray() {
        return bindArgs.toArray();
    }

    public String[] getBindArgsAsStringArray() {
        String[] args = new String[bindArgs.size()];
        for (int i = 0; i < args.length; i++) {
            Object v = bindArgs.get(i);
            args[i] = v == null ? null : String.valueOf(v);
        }
        return args;
    }
}
