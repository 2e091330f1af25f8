/*
 * Binds the static title row above the hot-recommendation list. It only paints the title view's
 * background and reads nothing from its part definition.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.Context;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.HotRecommentTitlePartDefinition;

public class HotRecommendTitleViewHolder extends BaseCardViewHolder<HotRecommentTitlePartDefinition> {
    public HotRecommendTitleViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_card_hot_recommend_title);
    }

    @Override
    public void onBind(HotRecommentTitlePartDefinition partdefinition) {
        // The background is set on every bind, so recycled holders always show the selected_pic_bg
        // color.
        setBackgroundRes(R.id.hot_recommend_title, R.color.selected_pic_bg);
    }

    @Override
    public BaseView getView() {
        return null;
    }

}
