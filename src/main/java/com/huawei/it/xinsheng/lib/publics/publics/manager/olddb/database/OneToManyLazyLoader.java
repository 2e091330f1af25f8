package com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database;

import java.util.ArrayList;
import java.util.List;

/** The entities of a one-to-many field, loaded by XsDBManager.loadOneToMany and kept here. */
public class OneToManyLazyLoader<O, M> {
    private List<M> list;

    public List<M> getList() {
        return list == null ? new ArrayList<M>() : list;
    }

    public void setList(List<M> list) {
        this.list = list;
    }
}
