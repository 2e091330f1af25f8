/*
 * Binds one message list entry of IListMsgItemable data to a row that shows avatar, author, type
 * tag, time, title and description. initView inflates the row and caches the child views, and
 * initListener relies on those cached views, so it must run after initView. refreshView reads
 * getData() into the cached views each time the row is bound. Text fields with no value are hidden
 * with GONE so the layout collapses, while the title and description leave their formatting to the
 * data object. A click on either the avatar or the author name opens the friend space for the
 * item's mask id.
 */
package com.huawei.it.xinsheng.app.news.holder;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.news.R;
import com.huawei.it.xinsheng.app.news.interfaces.IListMsgItemable;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

import z.td.component.holder.base.BaseHolder;

/**
 * ListMsgItemExtHolder: 消息列表项的视图持有者
 */
public class ListMsgItemExtHolder extends BaseHolder<IListMsgItemable> implements View.OnClickListener {
    public RoundView avatarView;//头像
    public TextView authorView;//作者名称
    public TextView typeView;//类型标签
    public TextView timeView;//发表时间
    public TextView titleView;//标题
    public TextView descView;//描述

    public ListMsgItemExtHolder(Context context) {
        super(context);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Author and avatar share this holder as their listener, and onClick does not check which
        // view was tapped.
        authorView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
    }

    @Override
    public View initView() {
        View rootView = inflateByLayoutId(R.layout.holder_msgitem_dynamic);
        avatarView = (RoundView) rootView.findViewById(R.id.riv_face);
        authorView = (TextView) rootView.findViewById(R.id.tv_author);
        typeView = (TextView) rootView.findViewById(R.id.tv_type);
        timeView = (TextView) rootView.findViewById(R.id.tv_time);
        titleView = (TextView) rootView.findViewById(R.id.tv_list_title);
        descView = (TextView) rootView.findViewById(R.id.tv_list_desc);
        // Title size is read in sp from the global font mode once, at inflation, so a later font
        // change reaches only rows inflated after it.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontMode.getFontMode().getListFontSize());
        return rootView;
    }

    @Override
    public void refreshView() {
        IListMsgItemable data = getData();
        // The avatar stays visible in both branches, and only its image source changes: with a URL
        // the view is set to type 0 before the loader fills it, and otherwise the default user
        // face drawable is shown.
        if (!TextUtils.isEmpty(data.zgetFaceurl())) {
            avatarView.setVisibility(View.VISIBLE);
            avatarView.setType(0);
            ImageLoader.getInstance().loadImage(mContext, avatarView, data.zgetFaceurl());
        } else {
            avatarView.setVisibility(View.VISIBLE);
            avatarView.setImageResource(R.drawable.icon_common_userface_default);
        }

        if (!TextUtils.isEmpty(data.zgetAuthorName())) {
            authorView.setVisibility(View.VISIBLE);
            authorView.setText(data.zgetAuthorName());
        }else{
            authorView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.zgetType())) {
            typeView.setVisibility(View.VISIBLE);
            typeView.setText(data.zgetType());
        } else {
            typeView.setVisibility(View.GONE);
        }


        if(!TextUtils.isEmpty(data.zgetTime())) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(data.zgetTime());
        }else{
            timeView.setVisibility(View.GONE);
        }

        // zsetTitleStr writes the title into the view itself, and its boolean result decides
        // visibility, so false collapses the title row.
        if (data.zsetTitleStr(mContext, titleView)) {
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }



        // Same contract as the title: zsetExtent fills descView and returns whether there is
        // anything to show.
        if(data.zsetExtent(mContext, descView)) {
            descView.setVisibility(View.VISIBLE);
        }else{
            descView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // The mask id is read from the current data at click time, so the target follows whichever
        // item was last bound.
        ActivitySkipUtils.friendSpaceSkip(mContext,getData().zgetMaskId());
    }
}
