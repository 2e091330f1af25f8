package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

import app.utils.ResourceUtils;

/** 楼主只看按钮 */
public class CardFloorHostBean extends BaseCardBean<CardHeaderBean> {

    public String viewPostButtonValue;

    public CardFloorHostBean(String topicType, String syncType) {
        super(topicType, syncType);

        // The "view_author_only" temp value must hold a Boolean. The (boolean) cast unboxes it, so
        // a missing value throws here. When author-only mode is on, the button offers the full
        // view instead.
        if ((boolean) AppPublicsManager.get().getTempData("view_author_only")) {
            viewPostButtonValue = ResourceUtils.getString(R.string.card_view_all);
        } else {
            viewPostButtonValue = ResourceUtils.getString(R.string.card_view_post);
        }
    }

    @Override
    public BasePresenter createPresenter(BaseView view) {
        return null;
    }

    /**
     * Shows the author-only button as on while only the author's floors are shown.
     */
    public void setAuthorState(ImageView view) {
        boolean authorOnly = (boolean) AppPublicsManager.get().getTempData("view_author_only");
        view.setSelected(authorOnly);
        view.setImageResource(authorOnly ? R.drawable.icon_card_viewposts : R.drawable.icon_card_menu_view_author);
    }

}
