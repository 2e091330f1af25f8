/*
 * Serializable holder of draft fields; the fixed serialVersionUID keeps serialized forms
 * compatible.
 */
package com.huawei.it.xinsheng.lib.publics.widget.web;

import java.io.Serializable;

/**
 * 草稿箱数据
 */
public class DraftBean implements Serializable {
    private static final long serialVersionUID = 5382002182755530794L;
    public int draftId;
    public int fromWhere;

    public String pid;
    public String sortId;
}
