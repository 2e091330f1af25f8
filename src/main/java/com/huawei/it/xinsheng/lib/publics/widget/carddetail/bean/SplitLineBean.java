package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import java.io.Serializable;

/**
 * A split or divide line between card parts; it carries no data.
 */
public class SplitLineBean implements Serializable {
}
