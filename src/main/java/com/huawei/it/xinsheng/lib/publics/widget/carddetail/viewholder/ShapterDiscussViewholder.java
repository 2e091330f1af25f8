/*
 * Shows a discussion link labelled with the reply count and opens it on click. onBind stores the
 * bean and formats card_comment_count with the count, using "0" when the count is empty. A click
 * opens the bean's URL in ShowWebActivity when it has one; otherwise it opens
 * CommentDetailActivity with the thread id, post id, topic type and sync type. Because the click
 * reads the stored bean, it must follow a bind.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.CommentDetailActivity;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ShapterDiscussBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ShapterDiscussPartdefinition;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;

public class ShapterDiscussViewholder extends BaseCardViewHolder<ShapterDiscussPartdefinition>
        implements View.OnClickListener {
    /**
     * Replaced on each bind; onClick dereferences it unguarded.
     */
    private ShapterDiscussBean data;

    public ShapterDiscussViewholder(Context context, ViewGroup itemView) {
        super(context, itemView, R.layout.shapter_discuss);
    }

    @Override
    public void prepare() {
        setOnClickListener(R.id.tv_shapter, this);
    }

    @Override
    public void onBind(ShapterDiscussPartdefinition itemData) {
        data = itemData.data;
        setText(R.id.tv_shapter, context.getResources()
                .getString(R.string.card_comment_count, TextUtils.isEmpty(data.getReplyCount()) ? "0" : data.getReplyCount()));
    }

    @Override
    public void onClick(View v) {
        // A non-empty URL takes priority, and the ids are then not used.
        if (!TextUtils.isEmpty(data.getUrl())) {
            ShowWebActivity.start(context, data.getUrl());
        } else {
            CommentDetailActivity.skip(context
                    , data.getTid()
                    , data.getPid()
                    , data.topicType
                    , data.syncType);
        }
    }

    @Override
    public BaseView getView() {
        return null;
    }
}
