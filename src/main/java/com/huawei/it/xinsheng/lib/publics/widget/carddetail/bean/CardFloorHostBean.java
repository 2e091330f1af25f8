/*
 * Backs the card's author-only toggle, which reads the session flag "view_author_only" from
 * AppPublicsManager's temp data. The constructor reads that flag once to choose the button label,
 * and setAuthorState reads it again each time it is called to set the icon and selected state.
 * createPresenter chooses the forum or the circle presenter from syncType and casts the given view
 * to FloorHostHandleContract.View. Both the label and the icon follow the same flag, so the flag
 * has to be stored before this bean is built or bound.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.FloorHostHandleContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circle.CircleFloorHostHandlePresent;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum.FloorHostHandlePresent;

import app.utils.ResourceUtils;

/** 楼主只看按钮 */
public class CardFloorHostBean extends BaseCardBean<CardHeaderBean> {

    /**
     * Label text fixed when the bean is built; if the flag changes later it stays as it was until
     * a new bean is created.
     */
    public String viewPostButtonValue;

    public CardFloorHostBean(String topicType, String syncType) {
        super(topicType, syncType);

        // While author-only viewing is on, the button offers the view-all text, and otherwise the
        // view-post text, so the label always names the other mode.
        if ((boolean) AppPublicsManager.get().getTempData("view_author_only")) {
            viewPostButtonValue = ResourceUtils.getString(R.string.card_view_all);
        } else {
            viewPostButtonValue = ResourceUtils.getString(R.string.card_view_post);
        }
    }

    @Override
    public BasePresenter createPresenter(BaseView view) {
        // The opening post's tools follow the card, forum or circle, as CardFooterBean's floors do.
        FloorHostHandleContract.View host = (FloorHostHandleContract.View) view;
        // Only a syncType that ThreadSource.FORUM matches gets the forum presenter, and any other
        // value, null included, falls through to the circle presenter. The view passed in must
        // implement FloorHostHandleContract.View, or the cast fails.
        return ThreadSource.FORUM.match(syncType) ? new FloorHostHandlePresent(host, this)
            : new CircleFloorHostHandlePresent(host, this);
    }

    /**
     * Shows the author-only button as on while only the author's floors are shown.
     */
    public void setAuthorState(ImageView view) {
        boolean authorOnly = (boolean) AppPublicsManager.get().getTempData("view_author_only");
        view.setSelected(authorOnly);
        // The selected state and the icon come from the one flag value read above, so they always
        // agree with each other.
        view.setImageResource(authorOnly ? R.drawable.icon_card_viewposts : R.drawable.icon_card_menu_view_author);
    }

}
