package com.huawei.it.xinsheng.circle.bean;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.TClassResult;
import java.io.Serializable;
import java.util.ArrayList;

/** A bean of the older version, as its callers read and fill it. */
public class CircleClassGroup implements Serializable {
    private ArrayList<TClassResult> classes;
    private String id;
    private String name;

    public ArrayList<TClassResult> getClasses() {
        return classes;
    }

    public void setClasses(ArrayList<TClassResult> classes) {
        this.classes = classes;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
