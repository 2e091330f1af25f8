package com.huawei.it.xinsheng.circle.bean;

import java.util.ArrayList;
import java.io.Serializable;

/** A bean of the older version, as its callers read and fill it. */
public class ApplicationDetailsResult implements Serializable {
    /** The sign-up form's fields, in the order shown. */
    public ArrayList<TypeBean> entry_tpl = new ArrayList<TypeBean>();

    public static class TypeBean implements Serializable {
        public ArrayList<String> content = new ArrayList<String>();
        public String dataId;
        public String dataNameCN;
        public String dataType;
        public String dataValue;
        public boolean isCheck;
    }
}
