/*
 * Collapsed "view more" card under a reply header, holding a button label, an expanded flag and
 * the list of comment parts it stands for. It exposes the label and flag through
 * IReplyContentFexiable. It chooses a forum or circle collapsed presenter from syncType.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.IReplyContentFexiable;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circle.reply.ReplyCommentCollapsedCirclePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum.reply.ReplyCommentCollapsedPresenter;

import java.util.ArrayList;
import java.util.List;

public class ReplyViewMoreCommentBean extends BaseCardBean<ReplyHeaderBean> implements IReplyContentFexiable {
    public String buttonValue;
    public boolean isExpandle;
    /**
     * Starts as an empty ArrayList rather than null, so parts can be added straight away without a
     * null check.
     */
    public List<BasePartDefinition> moreComments=new ArrayList<>();

    /**
     * 构造函数
     *
     * @param tid
     * @param authorId
     */
    public ReplyViewMoreCommentBean(String tid, String authorId) {
        // The tid and authorId are passed unchanged to BaseCardBean.
        super(tid, authorId);
    }

    @Override
    public BasePresenter createPresenter(BaseView view) {
        // A FORUM syncType gets the forum collapsed presenter, and any other value gets the circle
        // one. A new presenter is built on each call.
        return ThreadSource.FORUM.match(syncType)?new ReplyCommentCollapsedPresenter(view,this):new ReplyCommentCollapsedCirclePresenter(view,this);
    }

    @Override
    public String getButtonValue() {
        return buttonValue;
    }


    @Override
    public boolean isExpandle() {
        return isExpandle;
    }
}
