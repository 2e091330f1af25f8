package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A forum head class with the classes filed under it.
 */
public class ForumClassItem implements Serializable {

    private static final long serialVersionUID = 1L;

    public ForumHeadClassResult head;

    public ArrayList<TClassResult> classes = new ArrayList<>();
}
