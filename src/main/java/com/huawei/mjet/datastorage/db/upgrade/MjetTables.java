package com.huawei.mjet.datastorage.db.upgrade;

import com.huawei.mjet.datastorage.db.annotation.Table;

/**
 * One row for each table that MPDbManager has made: its name and the class stored in it.
 */
@Table(name = "mjet_tables")
public class MjetTables {
    private int id;
    private String name;
    private String className;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
