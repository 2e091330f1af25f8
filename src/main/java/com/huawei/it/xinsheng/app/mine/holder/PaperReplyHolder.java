/*
 * Binds one reply row: name, title, time, praise and comment counts, and an avatar. The avatar
 * takes one of two paths. If the bean has an avatar-box URL, the box and face are merged into a
 * type 1 RoundView. Otherwise only the face URL is loaded into a type 0 view, with the visitor
 * face as both placeholder and error image. Only the title's text size follows the list font
 * setting.
 */
package com.huawei.it.xinsheng.app.mine.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.app.mine.bean.PaperReplyDispBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

import z.td.component.holder.base.BaseHolder;

public class PaperReplyHolder extends BaseHolder<PaperReplyDispBean> {

    public TextView nameView;
    public TextView titleView;
    public TextView timeView;
    public TextView praiseNumView;
    public TextView commentNumView;

    public RoundView avatarView;

    public PaperReplyDispBean bean;

    public PaperReplyHolder(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        View converView = inflate(R.layout.paper_reply_holder_layout);
        nameView = converView.findViewById(R.id.tv_name);
        titleView = converView.findViewById(R.id.tv_title);
        timeView = converView.findViewById(R.id.tv_time);
        avatarView = converView.findViewById(R.id.head_img);
        praiseNumView = converView.findViewById(R.id.praise_num);
        commentNumView = converView.findViewById(R.id.comment_num);
        titleView.setTextSize(FontMode.getFontMode().getListFontSize());
        return converView;
    }

    @Override
    public void refreshView() {
        bean = getData();
        titleView.setText(bean.getTitle());
        nameView.setText(bean.getName());
        timeView.setText(bean.getTime());
        praiseNumView.setText(bean.getPraiseNum());
        commentNumView.setText(bean.getCommentNum());
        // Both a null and an empty box URL fall through to the plain-face branch.
        if (!TextUtils.isEmpty(bean.getAppSmallAvatarBoxUrl())) {
            // Both branches set the type, so a row refreshed again never keeps the type from an
            // earlier bind.
            avatarView.setType(1);
            XsViewUtil.displayMergeBitmap2(mContext, bean.getAppSmallAvatarBoxUrl(),
                    bean.getFaceurl(), avatarView);
        } else {
            avatarView.setType(0);
            ImageLoader.getImageDao().loadImage(mContext, avatarView, bean.getFaceurl(),
                    R.drawable.face_visitor, R.drawable.face_visitor);
        }
    }
}
