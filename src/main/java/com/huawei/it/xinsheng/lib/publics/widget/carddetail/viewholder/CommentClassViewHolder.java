/*
 * Draws the header row above a card's comment list: a label and, when the bound item asks for it,
 * an order toggle and a refresh icon. onBind picks which controls are visible from the
 * ICardCommentClass item, and prepare wires their clicks to onClick. onClick turns each click into
 * a CARD_REFRESH broadcast whose "arg_card_refresh" extra holds 1 for refresh, 0 for the order
 * toggle, or an order key chosen from a popup menu. One RotateAnimation is kept so the refresh
 * icon can spin and later be cancelled on rebind or unbind.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.PopupMenu;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardCommentClass;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentClassPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.popupmenu.XsPopupMenu;

import app.utils.ResourceUtils;

import z.td.component.constant.Broadcast;

/**
 * Describe:评论分类标题及排序
 */
public class CommentClassViewHolder extends BaseCardViewHolder<CommentClassPartDefinition> implements View.OnClickListener {
    private ICardCommentClass mData;
    /**
     * The refresh icon's spin. It repeats without end, so it is kept here for a later start, bind
     * or unbind to cancel.
     */
    private RotateAnimation ra;

    public CommentClassViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_card_comment_class);
    }

    /**
     * Cancels any running spin first, so at most one is tracked. It then turns the view a full
     * circle around its own centre (0.5, 0.5 of its size) every 700 ms until cancelled.
     */
    private void startRotateAnimation(View view) {
        if (ra != null) {
            ra.cancel();
        }
        ra = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setDuration(700);
        ra.setRepeatCount(Animation.INFINITE);// 设置重复次数
        view.startAnimation(ra);
    }

    @Override
    public BaseView getView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // One intent serves every branch. In the popup branch the listener captures it and fills
        // it in only when a menu item is picked.
        Intent intent = new Intent();
        if (v.getId() == R.id.iv_comment_refresh) {
            startRotateAnimation(v);
            intent.putExtra("arg_card_refresh", 1);
            Broadcast.CARD_REFRESH.send(intent);
        } else if (v.getId() == R.id.iv_order) {
            intent.putExtra("arg_card_refresh", 0);
            Broadcast.CARD_REFRESH.send(intent);
        } else if (v.getId() == R.id.ll_card_order) {
            XsPopupMenu popup = new XsPopupMenu((Activity) context, R.menu.bbs_card_order_menu);
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    CharSequence title = item.getTitle();
                    // Items are matched by their displayed title against the same string
                    // resources, so the menu and these strings must agree. A title that matches
                    // none still sends the broadcast, with no extra set.
                    if (title.equals(ResourceUtils.getString(R.string.card_order_normal))) {
                        intent.putExtra("arg_card_refresh", "asc");

                    } else if (title.equals(ResourceUtils.getString(R.string.card_order_new))) {
                        intent.putExtra("arg_card_refresh", "new");

                    } else if (title.equals(ResourceUtils.getString(R.string.card_order_hot))) {
                        intent.putExtra("arg_card_refresh", "hot");
                    }
                    Broadcast.CARD_REFRESH.send(intent);
                    return true;
                }
            });
            // The menu drops down from the order container, aligned to its right edge.
            popup.showAsDropDownAndAlignRight(retrieveView(R.id.ll_card_order));
        }
    }

    @Override
    public void prepare() {
        setOnClickListener(R.id.iv_order, this);
        setOnClickListener(R.id.iv_comment_refresh, this);
        setOnClickListener(R.id.ll_card_order, this);
    }

    @Override
    public void unBind() {
        super.unBind();
        if (ra != null) {
            ra.cancel();
        }
    }

    @Override
    public void onBind(CommentClassPartDefinition data) {
        setText(R.id.tv_comment_class_label, data.data.getTipValue());
        mData = data.data;
        setBackgroundRes(R.id.ll_comment_contain, R.color.selected_pic_bg);

        // When isShowOrder is false both order containers are hidden. When isInvertNorder is true,
        // the normal-order icon is set and the refresh icon is shown; otherwise the inverted-order
        // icon is set and refresh is hidden.
        if (data.data.isShowOrder()) {
            setVisible(R.id.ll_other_order, true);
            setVisible(R.id.ll_card_order, false);
            if (data.data.isInvertNorder()) {
                setImageResource(R.id.iv_order, R.drawable.icon_card_normal_order_new);
                setVisible(R.id.iv_comment_refresh, true);
            } else {
                setImageResource(R.id.iv_order, R.drawable.icon_card_invert_order_new);
                setVisible(R.id.iv_comment_refresh, false);
            }
        } else {
            setVisible(R.id.ll_card_order, false);
            setVisible(R.id.ll_other_order, false);
        }
        // Stops a spin left over from an earlier refresh click, because rebinding means new data
        // or a reused holder.
        if (ra != null) ra.cancel();
    }
}
