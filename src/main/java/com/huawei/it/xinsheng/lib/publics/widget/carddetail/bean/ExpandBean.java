package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import java.io.Serializable;

/**
 * The row that expands a folded card content; it carries no data.
 */
public class ExpandBean implements Serializable {
}
