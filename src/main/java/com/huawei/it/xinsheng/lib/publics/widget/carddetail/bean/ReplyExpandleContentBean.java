/*
 * Holds the data behind an expandable reply body: styled text, its images, a collapsed flag and
 * the source part definitions. The sync type passed to the constructor picks which presenter is
 * made. That presenter gets this bean as its model, reads content, images and the flag through the
 * interface getters, and flips the flag through setCollapsed.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.ReplyExpandleContentContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.IReplyExpandleContent;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circle.reply.ReplyExpandleContentCirclePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum.reply.ReplyExpandleContentPresenter;

import java.util.ArrayList;
import java.util.List;

public class ReplyExpandleContentBean extends BaseCardBean implements IReplyExpandleContent {
    /**
     * Starts true, so a new reply body shows collapsed until setCollapsed(false) is called.
     */
    public boolean isCollapsed = true;
    /**
     * Left null until assigned, and getContent hands back whatever is here, null included.
     */
    public SpannableStringBuilder content;
    public List<ReplyExpandleImageBean> images = new ArrayList<>();
    /**
     * Has no getter in this class; both lists start empty, not null, and are returned by
     * reference.
     */
    public List<BasePartDefinition> originDatas = new ArrayList<>();

    public ReplyExpandleContentBean(String topicType, String syncType) {
        super(topicType, syncType);
    }

    @Override
    public BasePresenter createPresenter(BaseView view) {
        // Forum sync types get the forum presenter and every other value, unknown included, gets
        // the circle one. The view must implement ReplyExpandleContentContract.View or the cast
        // throws ClassCastException.
        if (ThreadSource.FORUM.match(syncType)) {
            return new ReplyExpandleContentPresenter((ReplyExpandleContentContract.View) view, this);
        }
        return new ReplyExpandleContentCirclePresenter((ReplyExpandleContentContract.View) view, this);
    }

    @Override
    public Spannable getContent() {
        return content;
    }

    @Override
    public List<ReplyExpandleImageBean> getImageS() {
        return images;
    }

    @Override
    public boolean isCollapsed() {
        return isCollapsed;
    }

    @Override
    public void setCollapsed(boolean isCollapsed) {
        this.isCollapsed = isCollapsed;
    }
}
