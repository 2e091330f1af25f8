package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import java.io.Serializable;

/**
 * The title row above a card's hot recommendations; it carries no data.
 */
public class HotRecommentTitleBean implements Serializable {
}
