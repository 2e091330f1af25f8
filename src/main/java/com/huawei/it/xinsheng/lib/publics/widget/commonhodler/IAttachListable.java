/*
 * Data the attached-image holder reads: show-type code, image URLs, per-image sizes for the
 * stacked layout, an inflation variant flag and overlay text.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ImageBean;

import java.util.List;

import z.td.component.bean.zinterface.base.BaseBeanAble;

public interface IAttachListable extends BaseBeanAble {

    int zgetShowType();

    String[] zgetImageUrlList();

    int zgetVideoType2();

    String zgetAttachInfoText();

    List<ImageBean> zgetAttachImageList();
}
