/*
 * Binds one contact to a list row that has an optional letter header, a name and a round avatar.
 * The header letter and its divider appear only on the contact that starts a letter group. A
 * service-account entry named 心声服务号 with no face URL gets the launcher icon, and the whole row is
 * hidden outside the friend or admin list. Every other contact has its views made visible again
 * and its face loaded, with icon_head passed as both fallback images.
 */
package com.huawei.it.xinsheng.news.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import com.huawei.it.xinsheng.news.activity.FriendListActivity;
import com.huawei.it.xinsheng.news.bean.ContactBean;
import com.huawei.it.xinsheng.news.holder.base.BaseHolder;
import com.huawei.it.w3m.widget.comment.common.imageview.CircleImageView;

/**
 * 联系人列表Item
 */
public class NewsContactItemHolder extends BaseHolder<ContactBean.ContactData> {
    private View dividerLine;
    private TextView catalogView;
    private TextView nameView;
    private CircleImageView avatarView;

    public NewsContactItemHolder(Context context) {
        super(context);
    }

    @Override
    protected void updateViews() {
        ContactBean.ContactData data = getData();
        // isFirst marks the first contact under a sort letter, so the letter header appears once
        // per group.
        if (data.isFirst) {
            catalogView.setText(data.sortLetters);
            catalogView.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.VISIBLE);
        } else {
            catalogView.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }
        nameView.setText(data.maskName);
        if ("心声服务号".equals(data.maskName) && TextUtils.isEmpty(data.faceurl)) {
            avatarView.setImageResource(R.drawable.xinsheng_launcher);
            // Outside the friend or admin list, every view of this entry is set to GONE, while the
            // row's root view stays as it is.
            if (!FriendListActivity.isFriendOrAdminList()) {
                avatarView.setVisibility(View.GONE);
                nameView.setVisibility(View.GONE);
                catalogView.setVisibility(View.GONE);
                dividerLine.setVisibility(View.GONE);
            }
        } else {
            // A reused row may have had these views hidden by the service-account branch, so they
            // are restored here, and the divider follows isFirst again.
            avatarView.setVisibility(View.VISIBLE);
            nameView.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(data.isFirst ? View.VISIBLE : View.GONE);
            ImageLoader.getInstance().loadImage(context, avatarView, data.faceurl, R.drawable.icon_head, R.drawable.icon_head);
        }
    }

    @Override
    protected View createView() {
        View view = View.inflate(context, isDayMode() ? R.layout.my_news_contact_item_old : R.layout.my_news_contact_item_night, null);
        nameView = (TextView) view.findViewById(R.id.tv_news_name);
        catalogView = (TextView) view.findViewById(R.id.tv_news_catalog);
        dividerLine = view.findViewById(R.id.line);
        avatarView = (CircleImageView) view.findViewById(R.id.iv_news_icon);
        return view;
    }
}
