/*
 * Shows a translated comment by putting the bound definition's prebuilt spannable into the reply
 * text view; no presenter talks to this row.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.Context;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CommentTranslateBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentTranslatePartdefinition;

public class CommentTranslateViewHolder extends BaseCardViewHolder<CommentTranslatePartdefinition> {


    public CommentTranslateViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_card_translate_storey);
    }

    @Override
    public void onBind(CommentTranslatePartdefinition partDefinition) {
        setText(R.id.tv_reply, partDefinition.data.spannable);
        // Color 0 is fully transparent, so this clears any background the reply text had on a
        // recycled row.
        setBackgroundColor(R.id.tv_reply, 0);
    }

    @Override
    public BaseView getView() {
        // Returns null because this holder has no presenter-facing view.
        return null;
    }
}
