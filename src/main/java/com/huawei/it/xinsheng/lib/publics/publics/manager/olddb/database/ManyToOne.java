package com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database;

import java.lang.reflect.Field;

/** A field that holds the one entity (of manyClass) whose id its column stores. */
public class ManyToOne extends Column {
    private final Class<?> manyClass;

    ManyToOne(Field field, String column, Class<?> manyClass) {
        super(field, column, "");
        this.manyClass = manyClass;
    }

    public Class<?> getManyClass() {
        return manyClass;
    }

    @Override
    String sqlType() {
        return "INTEGER";
    }
}
