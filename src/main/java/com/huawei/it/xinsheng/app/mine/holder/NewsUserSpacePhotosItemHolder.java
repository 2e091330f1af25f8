/*
 * Binds one photo album entry to a row. The row shows the album's cover image, its name with an
 * optional hidden marker, and a line with the photo count and the last update time.
 */
package com.huawei.it.xinsheng.app.mine.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.app.mine.bean.SpacePhotosListBean;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import app.utils.ResourceUtils;
import app.utils.TimeUtils;

import z.td.component.holder.base.BaseHolder;

public class NewsUserSpacePhotosItemHolder extends BaseHolder<SpacePhotosListBean.SpacePhotosListData> {

    public View itemView;
    // 三个控件
    public ImageView coverView;
    public TextView titleView;
    public TextView describeView;

    public NewsUserSpacePhotosItemHolder(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        itemView = inflate(R.layout.my_news_friend_userspace_photos_litem);
        coverView = (ImageView) itemView.findViewById(R.id.iv_news_icon);
        titleView = (TextView) itemView.findViewById(R.id.tv_news_title);
        describeView = (TextView) itemView.findViewById(R.id.tv_news_describe);

        return itemView;
    }

    @Override
    public void refreshView() {
        SpacePhotosListBean.SpacePhotosListData data = getData();
        ImageLoader.getInstance().loadImage(mContext, coverView, data.getCoverImage());
        // A hide value of "1" appends the invisible-album icon to the name. Any other value passes
        // 0 as the icon resource instead.
        titleView.setText(
                XsViewUtil.appenXsTitleFlagIcon(
                        mContext
                        , data.getName()
                        , titleView
                        , data.getHide().equals("1") ? R.drawable.icon_special_invisible_normal : 0));

        // The description joins the photo count, a localized unit string, the formatted time and a
        // localized suffix. An empty or null photo count is shown as "0", so a missing count reads
        // as 0 followed by the unit.
        describeView.setText((TextUtils.isEmpty(data.getPhotoCount()) ? "0" :data.getPhotoCount()) +
                 ResourceUtils.getString(R.string.news_zhang_yu) +
                TimeUtils.formatDateString(data.getmTime()) +
                 ResourceUtils.getString(R.string.mjet_update) );

    }
}
