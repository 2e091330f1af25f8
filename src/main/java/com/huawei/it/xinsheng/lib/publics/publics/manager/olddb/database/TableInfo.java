package com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database;

import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database.model.annotation.Id;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database.model.annotation.Property;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database.model.annotation.Table;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database.model.annotation.Transient;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The table of an entity class, read once from its fields and annotations: the table name, the id
 * column (an @Id field, else a field named "id" or "_id"), the stored columns (every instance
 * field of a stored type that is not @Transient), and the relation fields.
 */
public class TableInfo {
    private static final Map<String, TableInfo> TABLES = new HashMap<>();

    private final String className;
    private final String tableName;
    private Column id;
    public final Map<String, Column> propertyMap = new LinkedHashMap<>();
    public final Map<String, ManyToOne> manyToOneMap = new LinkedHashMap<>();
    public final Map<String, OneToMany> oneToManyMap = new LinkedHashMap<>();
    private boolean checkDatabese;

    private TableInfo(Class<?> clazz) {
        className = clazz.getName();
        Table table = clazz.getAnnotation(Table.class);
        tableName = table != null && !table.name().isEmpty() ? table.name() : clazz.getName().replace('.', '_');
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                addField(f);
            }
        }
        if (id == null) {
            throw new IllegalArgumentException(className + " has no id field");
        }
    }

    private void addField(Field f) {
        int mod = f.getModifiers();
        if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                || f.getAnnotation(Transient.class) != null) {
            return;
        }
        Id idAnn = f.getAnnotation(Id.class);
        if (idAnn != null || (id == null && ("id".equals(f.getName()) || "_id".equals(f.getName())))) {
            if (idAnn != null || id == null) {
                id = new Column(f, idAnn != null ? idAnn.column() : "", "");
            }
            return;
        }
        com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database.model.annotation.ManyToOne m2o =
                f.getAnnotation(com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database.model.annotation.ManyToOne.class);
        if (m2o != null) {
            Class<?> target = f.getType() == ManyToOneLazyLoader.class ? typeArgument(f, 1) : f.getType();
            ManyToOne c = new ManyToOne(f, m2o.column(), target);
            manyToOneMap.put(c.getColumn(), c);
            return;
        }
        com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database.model.annotation.OneToMany o2m =
                f.getAnnotation(com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database.model.annotation.OneToMany.class);
        if (o2m != null) {
            OneToMany c = new OneToMany(f, o2m.manyColumn(), typeArgument(f, f.getType() == OneToManyLazyLoader.class ? 1 : 0));
            oneToManyMap.put(f.getName(), c);
            return;
        }
        if (!isStoredType(f.getType())) {
            return;
        }
        Property p = f.getAnnotation(Property.class);
        Column c = new Column(f, p != null ? p.column() : "", p != null ? p.defaultValue() : "");
        propertyMap.put(c.getColumn(), c);
    }

    private static Class<?> typeArgument(Field f, int index) {
        Type t = f.getGenericType();
        if (t instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) t).getActualTypeArguments();
            if (args.length > index && args[index] instanceof Class) {
                return (Class<?>) args[index];
            }
        }
        return Object.class;
    }

    private static boolean isStoredType(Class<?> t) {
        return t.isPrimitive() || t == String.class || Number.class.isAssignableFrom(t) || t == Boolean.class;
    }

    public static synchronized TableInfo get(Class<?> clazz) {
        TableInfo info = TABLES.get(clazz.getName());
        if (info == null) {
            info = new TableInfo(clazz);
            TABLES.put(clazz.getName(), info);
        }
        return info;
    }

    public String getClassName() {
        return className;
    }

    public String getTableName() {
        return tableName;
    }

    public Column getId() {
        return id;
    }

    public boolean isCheckDatabese() {
        return checkDatabese;
    }

    public void setCheckDatabese(boolean checkDatabese) {
        this.checkDatabese = checkDatabese;
    }
}
