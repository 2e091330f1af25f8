/*
 * Concrete list row built on BaseListItemHolder. It supplies the new_common_list layout and fills
 * the picture, info and description parts for each item. handlePic chooses one of three image
 * modes from the item's show style: a large video frame, a large picture, or a right-hand
 * thumbnail with its own overlay. handleInfo then sets the video overlay, passes the item to an
 * optional extra holder and shows or hides the description. forceContentHeight sets or clears
 * minimum line counts so that recycled rows do not keep an earlier item's sizing.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

import app.utils.ImageUtils2;
import app.utils.Resolution;

import z.td.component.constant.PhotoViewStyle;
import z.td.component.holder.base.BaseHolder;

public class NewListItemHolder extends BaseListItemHolder {

    private TextView tv_right_info;
    private ImageView iv_right_play;
    private RelativeLayout rl_right;

    public NewListItemHolder(Context mContext) {
        super(mContext);
    }

    /**
     * This extra holder gets each bound item in handleInfo.
     */
    public NewListItemHolder(Context mContext, BaseHolder<Object> needHolder) {
        super(mContext);
        extendHolder = needHolder;
    }

    public NewListItemHolder(Context mContext, boolean checkable, boolean withResid) {
        super(mContext);
    }


    public NewListItemHolder(Context mContext, int layoutId) {
        super(mContext);
        this.layoutId = layoutId;
    }


    @Override
    public void forceContentHeight(BaseListItemHolder.IListItemable listenIntoResumer, boolean noVideo) {
        // When the check passes, description and title get their configured minimum line counts.
        // Otherwise all three minimums go back to 0. Each value is compared first so that an
        // unchanged view is not set again.
        if (isForceContentHeight(listenIntoResumer, noVideo)) {
            if (tv_list_desc.getMinLines() != descMinLines) {
                tv_list_desc.setMinLines(descMinLines);
            }
            if (tv_list_title.getMinLines() != titleMinLines) {
                tv_list_title.setMinLines(titleMinLines);
            }
        } else {
            if (ll_content.getMinimumHeight() != 0) {
                ll_content.setMinimumHeight(0);
            }
            if (tv_list_desc.getMinLines() != 0) {
                tv_list_desc.setMinLines(0);
            }
            if (tv_list_title.getMinLines() != 0) {
                tv_list_title.setMinLines(0);
            }

        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.new_common_list;
    }

    @Override
    public void handleInfo(final IListItemable data) {
        // The bean call runs first and fills iv_play and tv_video_info even if the overlay ends up
        // hidden. riv_video is VISIBLE only after handlePic chose the large-video style, so other
        // styles always hide this overlay.
        if (data.zgetImgBottomRightRes(mContext, iv_play, tv_video_info) && riv_video.getVisibility() == View.VISIBLE) {
            rl_video.setVisibility(View.VISIBLE);
        } else {
            rl_video.setVisibility(View.GONE);
        }
        // The extra holder is optional; without it only this row's own views are bound.
        if (extendHolder != null) {
            extendHolder.setData(data);
        }
        if (data.zsetDescStr(mContext, tv_list_desc)) {
            tv_list_desc.setVisibility(View.VISIBLE);
        } else {
            tv_list_desc.setVisibility(View.GONE);
        }

    }

    @Override
    public void handlePic(final IListItemable data) {

        // With no image URL, every image container and the video overlay are hidden and no load is
        // started.
        if (TextUtils.isEmpty(data.zgetImgUrl())) {
            rl_right.setVisibility(View.GONE);
            riv_big_pic.setVisibility(View.GONE);
            riv_video.setVisibility(View.GONE);
            rl_video.setVisibility(View.GONE);
            return;
        }
        // Large-video style. rl_video is left to handleInfo, which shows it only when the bean
        // reports overlay content.
        if (data.getShowStyle() == PhotoViewStyle.ONE_IMG_LARGE_VIDEO) {
            riv_big_pic.setVisibility(View.GONE);
            rl_right.setVisibility(View.GONE);
            riv_video.setVisibility(View.VISIBLE);
            // The URL is sized for Resolution.LOW_240P inside the Runnable, so it is computed only if
            // loadImgUseUserSet runs it.
            XsViewUtil.loadImgUseUserSet(mContext, riv_video, new Runnable() {
                @Override
                public void run() {
                    String url = ImageUtils2.buildResizedUrl(data.zgetImgUrl(), Resolution.LOW_240P);
                    ImageLoader.getInstance().loadImage(mContext, riv_video, url);
                }
            });
            return;
        } else if (data.getShowStyle() == PhotoViewStyle.ONE_IMG_LARGE) {
            riv_big_pic.setVisibility(View.VISIBLE);
            rl_right.setVisibility(View.GONE);
            riv_video.setVisibility(View.GONE);
            XsViewUtil.loadImgUseUserSet(mContext, riv_big_pic, new Runnable() {
                @Override
                public void run() {
                    String url = ImageUtils2.buildResizedUrl(data.zgetImgUrl(), Resolution.LOW_240P);
                    ImageLoader.getInstance().loadImage(mContext, riv_big_pic, url);
                }
            });
            return;
        }
        // Any other show style falls through to the right-hand thumbnail.
        riv_big_pic.setVisibility(View.GONE);
        rl_right.setVisibility(View.VISIBLE);
        riv_video.setVisibility(View.GONE);
        XsViewUtil.loadImgUseUserSet(mContext, iv_list_right_one, new Runnable() {
            @Override
            public void run() {
                String url = ImageUtils2.buildResizedUrl(data.zgetImgUrl(), Resolution.LOW_240P);
                ImageLoader.getInstance().loadImage(mContext, iv_list_right_one, url);
            }
        });
        // The play icon and info text of the thumbnail are shown or hidden together, based on what
        // the bean reports.
        if (data.zgetImgBottomRightRes(mContext, iv_right_play, tv_right_info)) {
            iv_right_play.setVisibility(View.VISIBLE);
            tv_right_info.setVisibility(View.VISIBLE);
        } else {
            iv_right_play.setVisibility(View.GONE);
            tv_right_info.setVisibility(View.GONE);
        }
    }

    @Override
    public void initCustomView() {
        iv_right_play = (ImageView) rootView.findViewById(R.id.iv_right_play);
        rl_right = (RelativeLayout) rootView.findViewById(R.id.rl_right);
        tv_right_info = (TextView) rootView.findViewById(R.id.tv_right_info);
    }
}
