package com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database;

/**
 * Holds the id stored in a many-to-one column and loads the entity it refers to on first get.
 */
public class ManyToOneLazyLoader<M, O> {
    private final M many;
    private final Class<M> manyClass;
    private final Class<O> oneClass;
    private final XsDBManager db;
    private Object fieldValue;
    private O one;
    private boolean loaded;

    public ManyToOneLazyLoader(M many, Class<M> manyClass, Class<O> oneClass, XsDBManager db) {
        this.many = many;
        this.manyClass = manyClass;
        this.oneClass = oneClass;
        this.db = db;
    }

    public O get() {
        if (!loaded && fieldValue != null) {
            one = db.findById(fieldValue, oneClass);
            loaded = true;
        }
        return one;
    }

    public void set(O value) {
        one = value;
        loaded = true;
    }

    public Object getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(Object fieldValue) {
        this.fieldValue = fieldValue;
    }
}
