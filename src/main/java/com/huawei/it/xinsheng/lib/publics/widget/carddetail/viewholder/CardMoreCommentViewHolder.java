/*
 * Shows the "more comments" row, whose text is the card_more_comment format filled with the reply
 * count, and passes a click on it to the bound bean's open method with the holder's context. The
 * bean is stored at bind time and read at click time, so a click acts on the most recently bound
 * item.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.MoreCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.MoreCommentPartDefinition;

import app.utils.ResourceUtils;

/**
 * 更多评论
 */
public class CardMoreCommentViewHolder extends BaseCardViewHolder<MoreCommentPartDefinition> implements View.OnClickListener {

    private MoreCommentBean data;

    public CardMoreCommentViewHolder(Context context, ViewGroup root) {
        super(context, root, R.layout.item_card_more_comment);
    }

    @Override
    public void onClick(View v) {
        data.open(context);
    }

    @Override
    public void prepare() {
        setOnClickListener(R.id.comment_string, this);
    }

    @Override
    public void onBind(MoreCommentPartDefinition partDefinition) {
        this.data = partDefinition.data;
        setText(R.id.comment_string, ResourceUtils.getFormattedString(R.string.card_more_comment, data.replyCount));
    }

    @Override
    public BaseView getView() {
        // No presenter view is attached to this row, so null is returned.
        return null;
    }
}
