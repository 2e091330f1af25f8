package com.huawei.it.xinsheng.bbs.bean;

import java.io.Serializable;

/** A bean of the older version, as its callers read and fill it: the mask that handled an item. */
public class MaskResult implements Serializable {
    public Mask mask;

    /** The mask's name. */
    public static class Mask implements Serializable {
        public String maskName;
    }
}
