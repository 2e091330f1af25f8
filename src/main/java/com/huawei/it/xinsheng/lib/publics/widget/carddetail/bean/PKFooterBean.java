package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import java.io.Serializable;

/**
 * The support footer under a debate card; it carries no data.
 */
public class PKFooterBean implements Serializable {
}
