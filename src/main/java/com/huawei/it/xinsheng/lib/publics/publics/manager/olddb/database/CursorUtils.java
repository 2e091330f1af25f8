package com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database;

import android.database.Cursor;

/** Builds an entity from the current row of a cursor by its TableInfo's column names. */
public final class CursorUtils {

    private CursorUtils() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> T getEntity(Cursor cursor, Class<T> clazz, XsDBManager db) throws ReflectiveOperationException {
        TableInfo table = TableInfo.get(clazz);
        java.lang.reflect.Constructor<T> ctor = clazz.getDeclaredConstructor();
        ctor.setAccessible(true);
        T entity = ctor.newInstance();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            String name = cursor.getColumnName(i);
            if (name.equals(table.getId().getColumn())) {
                table.getId().read(cursor, i, entity);
                continue;
            }
            Column c = table.propertyMap.get(name);
            if (c != null) {
                c.read(cursor, i, entity);
                continue;
            }
            ManyToOne m = table.manyToOneMap.get(name);
            // the entity itself is loaded later (loadManyToOne or the loader's get), not while this
            // cursor is open
            if (m != null && !cursor.isNull(i) && m.getDataType() == ManyToOneLazyLoader.class) {
                ManyToOneLazyLoader loader = new ManyToOneLazyLoader(entity, clazz, m.getManyClass(), db);
                loader.setFieldValue(cursor.getLong(i));
                m.setValue(entity, loader);
            }
        }
        for (OneToMany o : table.oneToManyMap.values()) {
            if (o.getDataType() == OneToManyLazyLoader.class) {
                o.setValue(entity, new OneToManyLazyLoader());
            }
        }
        return entity;
    }
}
