/*
 * Binds one contact row of an address-book list: an optional letter header, a name and a round
 * avatar. One fixed service-account name gets a bundled icon, and FriendListActivity decides
 * whether that row is shown at all.
 */
package com.huawei.it.xinsheng.app.mine.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.app.mine.activity.FriendListActivity;
import com.huawei.it.xinsheng.lib.publics.news.bean.ContactBean;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

import z.td.component.holder.base.BaseHolder;

/**
 * 通讯录 联系人item
 */
public class NewsContactItemHolder extends BaseHolder<ContactBean.ContactData> {
    public TextView name;
    public TextView catalog;
    public RoundView icon;
    public View divider;

    public NewsContactItemHolder(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        View view = inflate(R.layout.my_news_contact_item);
        name = (TextView) view.findViewById(R.id.tv_news_name);
        catalog = (TextView) view.findViewById(R.id.tv_news_catalog);
        divider=view.findViewById(R.id.line);
        icon = (RoundView) view.findViewById(R.id.iv_news_icon);
        return view;
    }

    @Override
    public void refreshView() {
        final ContactBean.ContactData mData = getData();
        // The first contact under each letter shows the letter header and the divider; the rest
        // hide both.
        if (mData.isFirst) {
            catalog.setText(mData.sortLetters);
            catalog.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else {
            catalog.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        name.setText(mData.maskName);
        // Applies only to the service-account name when it has no face URL. It uses the launcher
        // drawable and hides the whole row when checkShowService() is false.
        if("心声服务号".equals(mData.maskName) && TextUtils.isEmpty(mData.getFaceurl())){
            icon.setImageResource(R.drawable.xinsheng_launcher);
            if(!FriendListActivity.Companion.checkShowService()){
                icon.setVisibility(View.GONE);
                name.setVisibility(View.GONE);
                catalog.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }
        }else{
            // Icon and name are made visible again because a reused holder may have hidden them
            // for the service row.
            icon.setVisibility(View.VISIBLE);
            name.setVisibility(View.VISIBLE);
            divider.setVisibility(mData.isFirst ? View.VISIBLE : View.GONE);
            icon.setType(0);
            ImageLoader.getInstance().loadImage(mContext, icon, mData.getFaceurl(), R.drawable.icon_head, R.drawable.icon_head);
        }


    }
}
