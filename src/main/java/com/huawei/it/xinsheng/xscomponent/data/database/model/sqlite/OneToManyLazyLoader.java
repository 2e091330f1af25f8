/*
 * Holds the many side of a one-to-many relation for one owner entity and loads it from the
 * database on first access.
 */
package com.huawei.it.xinsheng.xscomponent.data.database.model.sqlite;

import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database.XsDBManager;

import java.util.ArrayList;
import java.util.List;

/**
 * ( no exposure ) @OneToMany support.
 */
public class OneToManyLazyLoader<O, M> {
    O ownerEntity;

    Class<O> ownerClazz;

    Class<M> listItemClazz;

    XsDBManager db;

    List<M> entities;

    public OneToManyLazyLoader(O ownerEntity, Class<O> ownerClazz, Class<M> listItemClazz, XsDBManager db) {
        this.ownerEntity = ownerEntity;
        this.ownerClazz = ownerClazz;
        this.listItemClazz = listItemClazz;
        this.db = db;
    }

    /**
     * entities is filled only through setList; if the load leaves it null, an empty list is
     * cached, so later calls skip the database and return that list.
     */
    public List<M> getList() {
        if (entities == null) {
            db.loadOneToMany(ownerEntity, ownerClazz, listItemClazz);
        }
        if(entities == null){
            entities = new ArrayList<M>();
        }
        return entities;
    }

    public void setList(List<M> entities) {
        this.entities = entities;
    }
}
