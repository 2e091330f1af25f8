/*
 * Shows a reply's header: the masked nickname, the creation time prefixed with a middle dot, and
 * the floor label. It handles no clicks, and getView returns null, so the holder offers no
 * contract view.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.Context;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ReplyHeaderDefinition;

public class ReplyHeaderViewHolder extends BaseCardViewHolder<ReplyHeaderDefinition> {

    /**
     * Kept from the last bind; the display reads definition.data directly.
     */
    private ReplyHeaderBean mData;

    public ReplyHeaderViewHolder(Context context, ViewGroup itemView) {
        super(context, itemView, R.layout.item_reply_header);
    }

    @Override
    public void onBind(ReplyHeaderDefinition definition) {
        mData = definition.data;
        setText(R.id.tv_nick, definition.data.maskName);
        // The middle dot is prepended directly, so an empty createTime still shows the dot.
        setText(R.id.tv_time, "\u00b7" + definition.data.createTime);
        setText(R.id.tv_storey, definition.data.floor);
    }

    @Override
    public BaseView getView() {
        return null;
    }


}
