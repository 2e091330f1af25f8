/*
 * A concrete common list row on top of BaseListItemHolder. initCustomView finds the image-info
 * overlay and the right-image container. handlePic picks one of three image layouts from the
 * item's show style and loads a 240p-resized image through XsViewUtil.loadImgUseUserSet.
 * handleInfo places the overlay, the description and the optional extend holder.
 * forceContentHeight pins or releases the row's minimum height and line counts.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

import app.utils.Resolution;
import app.utils.ImageUtils2;
import app.utils.ResourceUtils;

import z.td.component.constant.PhotoViewStyle;
import z.td.component.holder.base.BaseHolder;

/**
 * 公共列表ui holder
 */
public class ListItemHolder extends BaseListItemHolder {

    private LinearLayout lly_image_info;
    private ImageView iv_image_info;
    protected TextView tv_image_info;
    private RelativeLayout rl_right;



    public ListItemHolder(Context mContext) {
        super(mContext);
    }

    public ListItemHolder(Context mContext, boolean b, boolean b1) {
        super(mContext);
    }

    public ListItemHolder(Context mContext,  final int layoutId) {
        super(mContext);
        this.layoutId = layoutId;
    }

    /** holder shows the same item beside the row (its data type is one the item implements). */
    @SuppressWarnings("unchecked")
    public ListItemHolder(Context mContext, BaseHolder<?> holder) {
        super(mContext);
        this.extendHolder = (BaseHolder<Object>) holder;
    }


    @Override
    public int getLayoutId() {
        return R.layout.common_list_tmp;
    }


    @Override
    public void initCustomView() {

        lly_image_info = (LinearLayout) rootView.findViewById(R.id.lly_image_info); //时长，播放次数等等都放一起了；
        iv_image_info = (ImageView) rootView.findViewById(R.id.iv_image_info);
        tv_image_info = (TextView) rootView.findViewById(R.id.tv_image_info);
        rl_right = (RelativeLayout) rootView.findViewById(R.id.rl_right);//视频 小图 大图 统一父布局
    }

    @Override
    public void handleInfo(IListItemable data) {
        // The overlay needs two things: the item must supply bottom-right info, and the small
        // right image must currently be visible, a state that handlePic sets per style.
        if (data.zgetImgBottomRightRes(mContext, iv_image_info, tv_image_info)) {
            if (iv_list_right_one.getVisibility()==View.VISIBLE) {
                lly_image_info.setVisibility(View.VISIBLE);
            } else {
                lly_image_info.setVisibility(View.GONE);
            }
        } else {
            lly_image_info.setVisibility(View.GONE);
        }

        // Hidden when the item returns false, so a reused row drops the previous description.
        if (data.zsetDescStr(mContext, tv_list_desc)) {//扩展点
            tv_list_desc.setVisibility(View.VISIBLE);
        } else {
            tv_list_desc.setVisibility(View.GONE);
        }


        if (extendHolder != null) {
            // The extend holder receives the same item as the row.
            extendHolder.setData(data);//扩展自定义的对象
        }
    }


    @Override
    public void handlePic(final IListItemable data) {
        // Without an image URL, all three image areas are hidden and no load is started.
        if (TextUtils.isEmpty(data.zgetImgUrl())) {
            rl_right.setVisibility(View.GONE);
            iv_list_right_one.setVisibility(View.GONE);
            riv_big_pic.setVisibility(View.GONE);
            rl_video.setVisibility(View.GONE);
            return;
        }

        // Video style: only rl_video is shown. The cover goes into riv_video, and the same
        // zgetImgBottomRightRes callback used for the overlay fills the play icon and video info.
        if (data.getShowStyle() == PhotoViewStyle.ONE_IMG_LARGE_VIDEO) {//视频
            riv_big_pic.setVisibility(View.GONE);
            rl_right.setVisibility(View.GONE);
            iv_list_right_one.setVisibility(View.GONE);
            rl_video.setVisibility(View.VISIBLE);
            // The resized URL is built inside the Runnable, so no URL work happens unless
            // loadImgUseUserSet runs it.
            XsViewUtil.loadImgUseUserSet(mContext, riv_video, new Runnable() {
                @Override
                public void run() {
                    String imgUrl = ImageUtils2.buildResizedUrl(data.zgetImgUrl(), Resolution.LOW_240P );

                    ImageLoader.getInstance().loadImage(mContext, riv_video, imgUrl);
                }
            });
            data.zgetImgBottomRightRes(mContext, iv_play, tv_video_info);

        } else if (data.getShowStyle() == PhotoViewStyle.ONE_IMG_LARGE) {//大图
            riv_big_pic.setVisibility(View.VISIBLE);
            rl_right.setVisibility(View.GONE);
            iv_list_right_one.setVisibility(View.GONE);
            rl_video.setVisibility(View.GONE);
            XsViewUtil.loadImgUseUserSet(mContext, riv_big_pic, new Runnable() {
                @Override
                public void run() {
                    String imgUrl = ImageUtils2.buildResizedUrl(data.zgetImgUrl(),  Resolution.LOW_240P);
                    ImageLoader.getInstance().loadImage(mContext, riv_big_pic, imgUrl);
                }
            });
        } else {
            riv_big_pic.setVisibility(View.GONE);
            rl_right.setVisibility(View.VISIBLE);
            iv_list_right_one.setVisibility(View.VISIBLE);
            rl_video.setVisibility(View.GONE);
            XsViewUtil.loadImgUseUserSet(mContext, iv_list_right_one, new Runnable() {
                @Override
                public void run() {
                    String imgUrl = ImageUtils2.buildResizedUrl(data.zgetImgUrl(),  Resolution.LOW_240P);

                    ImageLoader.getInstance().loadImage(mContext, iv_list_right_one, imgUrl);
                }
            });
        }
    }



    @Override
    public void forceContentHeight(IListItemable data,boolean isRight){
        // When forced, the content gets the common_img_list_leftone_height dimension as its
        // minimum height, and the title and description get titleMinLines and descMinLines;
        // otherwise all three drop to 0. Each setter is guarded by a compare, so values that
        // already match are not set again.
        if (isForceContentHeight(data, isRight) ){
            int finalHeight = (int) ResourceUtils.getDimension(R.dimen.common_img_list_leftone_height);
            if ( ll_content.getMinimumHeight()!= finalHeight ){

                ll_content.setMinimumHeight(finalHeight);
            }
            if ( tv_list_title.getMinLines() != titleMinLines) {

                tv_list_title.setMinLines(titleMinLines);
            }
            if ( tv_list_desc.getMinLines() != descMinLines ) {

                tv_list_desc.setMinLines(descMinLines);
            }
        }else{
            if ( ll_content.getMinimumHeight()!= 0 ){

                ll_content.setMinimumHeight(0);
            }
            if (  tv_list_title.getMinLines() != 0 ) {

                tv_list_title.setMinLines(0);
            }
            if (  tv_list_desc.getMinLines() != 0 ) {
                tv_list_desc.setMinLines(0);
            }
        }
    }
}
