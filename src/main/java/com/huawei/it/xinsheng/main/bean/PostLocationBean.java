package com.huawei.it.xinsheng.main.bean;

import java.io.Serializable;

/** A place that a new topic can go to: a circle (id, name) and one of its categories. */
public class PostLocationBean implements Serializable {
    public String id;
    public String name;
    public String categoryId;
    public String categoryName;
}
