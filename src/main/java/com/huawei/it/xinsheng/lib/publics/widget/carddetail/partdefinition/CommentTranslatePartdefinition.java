/*
 * Wraps a CommentTranslateBean as a card-detail part. Its view type is the fixed 17, it never
 * reports itself prepared, and prepared() does nothing.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CommentTranslateBean;

/**
 * 评论回复翻译、取消翻译组件化
 */
public class CommentTranslatePartdefinition extends BasePartDefinition<CommentTranslateBean> {

    public CommentTranslatePartdefinition(CommentTranslateBean model) {
        super(model);
    }

    @Override
    public int getViewType() {
        return 17;
    }

    @Override
    public boolean isPrepared() {
        return false;
    }

    @Override
    public void prepared() {

    }


}
