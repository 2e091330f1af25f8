/*
 * Describes the heading above a comment list: public flags for order display and all-comment mode,
 * an orderBy value and a tip text, exposed through ICardCommentClass. Callers set the fields
 * directly, and the getters return them unchanged.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import android.text.Spannable;
import android.text.SpannableString;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardCommentClass;

import app.utils.ResourceUtils;

/**
 * 评论标题分类
 */
public class CardCommentClassBean extends BaseCardBean<CardInfoBean> implements ICardCommentClass {

    public CardCommentClassBean() {

    }

    @Override
    public BasePresenter createPresenter(BaseView cardCellView) {
        return null;
    }

    /**
     * Set by callers; no method in this class changes them.
     */
    public boolean isInvertNorder;
    public boolean isShowOrder;
    public boolean isShowCardOrder;
    public boolean isAllComment;
    public String orderBy;

    @Override
    public boolean isInvertNorder() {
        return isInvertNorder;
    }

    @Override
    public boolean isShowOrder() {
        return isShowOrder;
    }

    @Override
    public boolean isShowCardOrder() {
        return isShowCardOrder;
    }

    @Override
    public boolean isAllComment() {
        return isAllComment;
    }

    @Override
    public String getOrderBy() {
        return orderBy;
    }

    /**
     * Tip returned when isAllComment is false; it is null until assigned.
     */
    public Spannable commentClass;

    @Override
    public Spannable getTipValue() {
        // In all-comment mode the tip is rebuilt from R.string.all_comment with an empty argument
        // on each call. This overwrites any commentClass set earlier.
        if (isAllComment) {
            String tip = ResourceUtils.getString(R.string.all_comment, "");
            commentClass = new SpannableString(tip);
        }
        return commentClass;
    }
}
