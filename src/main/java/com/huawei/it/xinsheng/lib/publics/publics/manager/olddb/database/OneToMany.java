package com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database;

import java.lang.reflect.Field;

/** A list field of the entities (of oneClass) whose column refers to this entity's id. */
public class OneToMany extends Column {
    private final Class<?> oneClass;

    OneToMany(Field field, String manyColumn, Class<?> oneClass) {
        super(field, manyColumn, "");
        this.oneClass = oneClass;
    }

    public Class<?> getOneClass() {
        return oneClass;
    }
}
