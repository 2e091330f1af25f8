/*
 * Binds a PersonalResult to a list row: thumbnail, title, masked author name, view count and a
 * duration label. initView looks up the views once, and refreshView refills them each time new
 * data is set.
 */
package com.huawei.it.xinsheng.app.video.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.video.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PersonalResult;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import app.utils.ResourceUtils;
import framework.base.core.util.StringUtils;

import z.td.component.holder.base.BaseHolder;

public class VideoHistoryHolder extends BaseHolder<PersonalResult> {

    private ImageView im_smallImage;
    private TextView tv_title;
    private TextView tv_author;
    private TextView tv_viewcount;
    private TextView tv_long_time;

    public VideoHistoryHolder(Context mContext) {
        super(mContext);
    }

    @Override
    public View initView() {
        View view = inflate(R.layout.video_history_holder);
        im_smallImage = (ImageView) view.findViewById(R.id.im_small);
        tv_title = (TextView) view.findViewById(R.id.title);
        // Font size is read only when the row is inflated, so rows that already exist keep their
        // old size.
        tv_title.setTextSize(FontMode.getFontMode().getListFontSize());
        tv_author = (TextView) view.findViewById(R.id.author);
        tv_viewcount = (TextView) view.findViewById(R.id.viewcount);
        tv_long_time = (TextView) view.findViewById(R.id.tv_image_info);
        return view;
    }

    @Override
    public void refreshView() {
        PersonalResult data = getData();
        // The same default drawable shows while loading and on failure.
        ImageLoader.getInstance().loadImage(mContext, im_smallImage, data.getUrl(), R.drawable.video_loading_default, R.drawable.video_loading_default);
        tv_title.setText(data.getTitle());
        tv_author.setText(data.getMaskName());
        // The view count goes into a string resource, is passed through formatText, and gets a
        // trailing space.
        String viewCountText = ResourceUtils.getString(R.string.subject_content_readcount, data.getViewCount());
        tv_viewcount.setText(StringUtils.formatText(viewCountText).concat(" "));
        // An empty value or "0" hides the label; any other value is shown as it stands.
        if (TextUtils.isEmpty(data.gettTime()) || "0".equals(data.gettTime())) {
            tv_long_time.setVisibility(View.GONE);
        } else {
            tv_long_time.setVisibility(View.VISIBLE);
            tv_long_time.setText(data.gettTime());
        }
        // Title colour is set on every refresh, so a reused row always uses the recommend colour.
        tv_title.setTextColor(mContext.getResources().getColor(R.color.recommend_title_color));
    }
}
