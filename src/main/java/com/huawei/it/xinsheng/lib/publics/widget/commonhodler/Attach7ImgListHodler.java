/*
 * Lays out an item's attached images inside a wrapping FlexboxLayout and keeps its children across
 * refreshes. refreshView reads the show type and URL array, and hides the layout for type none or
 * when there are no URLs. Otherwise it sends single-image types to displayOneImg, which fills
 * child 0, and multi-image types to displayMulImg, which fills one child per URL; children past
 * those in use are then removed. getTargetView reuses or inflates the child for a position and
 * resets its scale type, info overlay and click listener. In the one-per-line type, handlePic and
 * handleLongPic add up heights and cut the list off at the card_idea_image height.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.AlignContent;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ImageBean;
import com.huawei.it.xinsheng.lib.publics.widget.scale.ScaleImageView;

import app.android.ThreadUtils;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import image.load.ImageLoadListener;

import java.util.ArrayList;
import java.util.List;

import app.utils.ImageUtils2;
import app.utils.Resolution;
import app.utils.ResourceUtils;

import z.td.component.holder.base.BaseHolder;
import z.td.component.utils.Logger2;

/**
 * 列表多图
 */
public class Attach7ImgListHodler extends BaseHolder<IAttachListable> {
    /**
     * Root view in which child i shows image i; getTargetView relies on children being filled in
     * order from 0, so that an appended child lands at that index.
     */
    private FlexboxLayout flexboxLayout;
    private static final String TAG = "Attach7ImgListHodler";
    /**
     * Optional; when null, taps on images are ignored.
     */
    private Attach7ImgListener attach7ImgListener;

    /**
     * Receives the tapped child view, its position (0 on single-image types) and the holder's data
     * at the time of the tap.
     */
    public interface Attach7ImgListener {
        void onAttach7ImgItemClick(View v, int position, IAttachListable data);
    }

    public void setAttach7ImgListener(Attach7ImgListener attach7ImgListener) {
        this.attach7ImgListener = attach7ImgListener;
    }

    public Attach7ImgListHodler(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        flexboxLayout = new FlexboxLayout(mContext);
        // 对齐方式
        flexboxLayout.setAlignContent(AlignContent.FLEX_START);
        flexboxLayout.setAlignItems(AlignItems.FLEX_START);
        // 多行排列
        flexboxLayout.setFlexWrap(FlexWrap.WRAP);
        return flexboxLayout;
    }

    @Override
    public void refreshView() {
        IAttachListable data = getData();
        String[] imageUrlList = data.zgetImageUrlList();
        List<ImageBean> imageBeans = data.zgetAttachImageList();
        int cardIdeaImage = ResourceUtils.getDimensionPixelSize(R.dimen.card_idea_image);
        // Example: on a 1080 px screen where 10 dp is 30 px, singleWidth = (1080 - 90) / 2 = 495
        // and singleHeight = (int) 371.25 = 371; both feed only the one-per-line branch.
        int singleWidth = (ScreenManager.getWidth(mContext) - ResourceUtils.dpToPx(10.0f) * 3) / 2;// 每个格子的宽高
        int singleHeight = (int) (singleWidth * 0.75f);
        if (data.zgetShowType() == Attach7Img_SHOW_TYPE.TYPE_NONE_IMG
                || imageUrlList == null
                || imageUrlList.length == 0) {
            // Children are left in place while hidden, so a later refresh can reuse them.
            flexboxLayout.setVisibility(View.GONE);
            return;
        }
        flexboxLayout.setVisibility(View.VISIBLE);
        // Horizontal padding is reapplied on every refresh because delMulImgAds clears it for the
        // ad type.
        flexboxLayout.setPadding(ResourceUtils.dpToPx(10.0f), 0, ResourceUtils.dpToPx(10.0f), 0);
        Logger2.debug(TAG, "Attach7ImgListHodler refresh time  removeAllViews:");

        final int showType = data.zgetShowType();
        // Single-image types use only the first URL; any further URLs are ignored.
        if (isRightOneImg(showType)) {
            displayOneImg(data, imageUrlList[0], showType);
        } else if (showType == Attach7Img_SHOW_TYPE.TYPE_MUL_IMG || showType == Attach7Img_SHOW_TYPE.TYPE_MUL_IMG_LINE || showType == Attach7Img_SHOW_TYPE.TYPE_NUL_IMG_PHOTO) {
            displayMulImg(data, imageUrlList, imageBeans, cardIdeaImage, singleWidth, singleHeight, 0, showType);
        }
        // 移除多余的view
        List<View> removeList = new ArrayList<>();
        // Children at positions from the shown count onward are collected first and then removed, so
        // removing them does not shift the indices being read.
        for (int i = isRightOneImg(showType) ? 1 : imageUrlList.length; i < flexboxLayout.getChildCount(); i++) {
            removeList.add(flexboxLayout.getChildAt(i));
        }
        for (View view : removeList) {
            flexboxLayout.removeView(view);
        }

    }

    /**
     * Ad image: full width, square corners, and a height-to-width ratio taken from the URL's width
     * and height query parameters. For example, width=640&height=480 gives 0.75 and switches to
     * FIT_XY. If either parameter is missing or parsing throws, the ratio stays 0.5625 with the
     * CENTER_CROP set by getTargetView. Also removes the holder's padding.
     */
    private void delMulImgAds(String imageUrl, View view, FlexboxLayout.LayoutParams params, ScaleImageView ivImage, ScaleImageView ivBorder) {
        float scale = 0.5625f;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(params);
        try {
            Uri uri = Uri.parse(imageUrl);
            String width = uri.getQueryParameter("width");
            String height = uri.getQueryParameter("height");
            if (!TextUtils.isEmpty(width) && !TextUtils.isEmpty(height)) {
                scale = Integer.parseInt(height) * 1.0f / Integer.parseInt(width);
                ivImage.setScaleType(ImageView.ScaleType.FIT_XY);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        flexboxLayout.setPadding(0, 0, 0, 0);
        FrameLayout flFrame = view.findViewById(R.id.iv_attach_frame);
        flFrame.setBackgroundResource(R.drawable.img_border);
        ivImage.setCornersTopRight(false);
        ivImage.setCornersTopLeft(false);
        ivImage.setCornersBottomRight(false);
        ivImage.setCornersBottomLeft(false);
        ivImage.setScaleValue(scale);
        ivBorder.setScaleValue(scale);

    }

    /**
     * Icon and panel show only for the large-video type, and the text only when that type also has
     * non-empty info text; the panel lookup can return null, hence the check.
     */
    private void setInfoView(IAttachListable listable, TextView textView, ImageView ivInfoIcon, LinearLayout llInfoPanel) {
        initInfoData(listable, textView);
        ivInfoIcon.setVisibility(listable.zgetShowType() == Attach7Img_SHOW_TYPE.TYPE_ONE_IMG_LARGE_VIDEO ? View.VISIBLE : View.GONE);
        textView.setVisibility(((listable.zgetShowType() == Attach7Img_SHOW_TYPE.TYPE_ONE_IMG_LARGE_VIDEO) && !TextUtils.isEmpty(listable.zgetAttachInfoText())) ? View.VISIBLE : View.GONE);
        if (llInfoPanel != null) {
            llInfoPanel.setVisibility(listable.zgetShowType() == Attach7Img_SHOW_TYPE.TYPE_ONE_IMG_LARGE_VIDEO ? View.VISIBLE : View.GONE);
        }
        Logger2.debug(TAG, "Attach7ImgListHodler refresh time  setInfoView:");
    }

    /**
     * Returns the child at index, inflating and appending one when absent. The layout variant
     * (zgetVideoType2 == 1) is chosen only on inflation, so a reused child keeps the variant it
     * was created with. Each call resets CENTER_CROP, the info overlay and the click listener. The
     * listener captures index but reads the data through getData() at tap time.
     */
    private View getTargetView(IAttachListable data, final int index) {
        View targetView = flexboxLayout.getChildAt(index);
        if (targetView == null) {
            if (data.zgetVideoType2() == 1) {
                targetView = inflate(R.layout.common_xs_image_relativelayout_2);
            } else {
                targetView = inflate(R.layout.common_xs_image_relativelayout);
            }

            flexboxLayout.addView(targetView, new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.MATCH_PARENT, FlexboxLayout.LayoutParams.WRAP_CONTENT));
        }
        LinearLayout llInfoPanel = targetView.findViewById(R.id.lly_image_info);
        ScaleImageView imageView = targetView.findViewById(R.id.iv_attach);
        if (imageView.getScaleType() != ImageView.ScaleType.CENTER_CROP) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // 设置视频信息
        TextView textView = targetView.findViewById(R.id.tv_image_info);
        ImageView ivInfoicon = targetView.findViewById(R.id.iv_image_info);
        setInfoView(data, textView, ivInfoicon, llInfoPanel);
        targetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (attach7ImgListener != null) {
                    attach7ImgListener.onAttach7ImgItemClick(v, index, getData());
                }
            }
        });
        return targetView;
    }

    /**
     * Fills child 0: the ad type sizes itself from the URL, and every other single type uses full
     * width, a 0.5625 ratio and rounded corners on all sides. The load runnable waits 23 ms before
     * requesting the 360p resized URL into imageView.
     */
    private void displayOneImg(IAttachListable data, String imageUrl, int showType) {
        View targetView = getTargetView(data, 0);
        FlexboxLayout.LayoutParams params = (FlexboxLayout.LayoutParams) targetView.getLayoutParams();
        ScaleImageView imageView = targetView.findViewById(R.id.iv_attach);
        ScaleImageView ivBorder = targetView.findViewById(R.id.iv_attach_border);
        if (showType == Attach7Img_SHOW_TYPE.TYPE_MUL_IMG_ADS) {
            delMulImgAds(imageUrl, targetView, params, imageView, ivBorder);
        } else {
            final float scale = 0.5625f;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            targetView.setLayoutParams(params);
            FrameLayout flFrame = targetView.findViewById(R.id.iv_attach_frame);
            flFrame.setBackgroundResource(R.drawable.img_border);
            imageView.setCornersTopRight(true);
            imageView.setCornersTopLeft(true);
            imageView.setCornersBottomRight(true);
            imageView.setCornersBottomLeft(true);
            imageView.setScaleValue(scale);
            ivBorder.setScaleValue(scale);
        }
        XsViewUtil.loadImgUseUserSet(mContext, imageView, new Runnable() {
            @Override
            public void run() {
                ThreadUtils.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 大图延迟加载
                        String buildResizedUrl = ImageUtils2.buildResizedUrl(imageUrl, Resolution.NHD_360P);
                        ImageLoader.getInstance()
                                .loadImage(mContext, buildResizedUrl, new ImageLoadListener.ImageViewTarget2(imageView));
                    }
                }, 23L);
            }
        });
    }

    /**
     * One child per URL, each given width 0 with flex grow 1 so that images on a row share its
     * width. Type 4, or type 7 with 3 or more images, lays them in a row at 4:3 with a margin
     * before each one after the first. Type 7 with 1 or 2 images gives each a fixed third of the
     * width. Type 5 stacks one per line using ImageBean sizes, which must cover every URL, and
     * stops once handlePic returns -1. totalHeight carries the running height between iterations.
     */
    private void displayMulImg(IAttachListable data, String[] imageUrlList, List<ImageBean> imageBeans, int cardIdeaImage, int singleWidth, int singleHeight, int totalHeight, int showType) {
        int size = imageUrlList.length;
        for (int i = 0; i < size; i++) {
            String imageUrl = imageUrlList[i];
            View targetView = getTargetView(data, i);
            FrameLayout frame = targetView.findViewById(R.id.iv_attach_frame);
            ScaleImageView image = targetView.findViewById(R.id.iv_attach);
            ScaleImageView ivBorder = targetView.findViewById(R.id.iv_attach_border);
            // 设置首位尾，首直角，末直角
            setFrame(i, frame, image);
            FlexboxLayout.LayoutParams params = (FlexboxLayout.LayoutParams) targetView.getLayoutParams();
            // 包裹父宽度
            params.width = 0;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.setFlexGrow(1.0f);
            params.setWrapBefore(false);
            if (isMulImgOrPhoto(showType, size)) {
                image.setScaleValue(0.75f);
                ivBorder.setScaleValue(0.75f);
                if (i != 0) {
                    params.setMargins(((int) ResourceUtils.getDimension(R.dimen.common_mul_img_margin)), 0, 0, 0);
                }
            } else if (showType == Attach7Img_SHOW_TYPE.TYPE_NUL_IMG_PHOTO) {
                // Third of the usable width: if the screen were 1080 px and each of the two
                // spacing_small and two common_mul_img_margin were 30 px, the usable width is 960,
                // so sw = 320 and the height is 240.
                int sw = (int) (ScreenManager.getWidth(mContext) - ResourceUtils.getDimension(R.dimen.spacing_small) * 2 - ResourceUtils.getDimension(R.dimen.common_mul_img_margin) * 2);
                sw = sw / 3;
                params.setFlexGrow(0f);
                params.setMargins(0, 0, ((int) ResourceUtils.getDimension(R.dimen.common_mul_img_margin)), 0);
                params.width = sw;
                params.height = (int) (sw * 0.75f);
            } else {
                ImageBean imageBean = imageBeans.get(i);
                int width = imageBean.getWidth();
                int height = imageBean.getHeight();
                // Forces each image onto its own line, so the column grows downward and the height
                // cap applies.
                params.setWrapBefore(true);
                totalHeight = handlePic(i, width, height, cardIdeaImage, singleWidth, singleHeight, totalHeight, 0.75f, image, ivBorder);
                // Stops before setLayoutParams and loading; handlePic has already removed this
                // child and those after it.
                if (totalHeight == -1) break;
            }
            targetView.setLayoutParams(params);
            final String url = imageUrl;
            final ScaleImageView finalImage = image;

            XsViewUtil.loadImgUseUserSet(mContext, image, new Runnable() {
                @Override
                public void run() {
                    // Grid images request the smaller 240p resized URL, without the delay used for
                    // the single large image.
                    String buildResizedUrl = ImageUtils2.buildResizedUrl(url, Resolution.LOW_240P);
                    ImageLoader.getInstance()
                            .loadImage(mContext, finalImage, buildResizedUrl);
                }
            });
        }
    }

    /**
     * Landscape image (width > height): the first one is 4:3. Each later one adds singleHeight
     * plus a 5dp gap; once the total reaches cardIdeaImage, this child and those after it are
     * removed and -1 returned.
     */
    private int handlePic(int index, int width, int height, int cardIdeaImage, int singleWidth, int singleHeight, int totalHeight, float scale, ScaleImageView image, ScaleImageView ivBorder) {
        if (width > height) {
            if (index == 0) {
                totalHeight += singleHeight;
                image.setScaleValue(scale);
                ivBorder.setScaleValue(scale);
            } else {
                totalHeight += singleHeight + ResourceUtils.dpToPx(5.0f);
                // Example with singleHeight 371, 5 dp = 15 px and a cap of 1000 px: index 0 gives
                // 371, index 1 gives 757 and stays, and index 2 reaches 1143 ≥ 1000. Children from
                // 2 onward are then removed.
                if (totalHeight >= cardIdeaImage) {
                    flexboxLayout.removeViews(index, flexboxLayout.getChildCount() - index);// 限制卡片图片最高高度
                    return -1;
                }
                ivBorder.setScaleValue(scale);
                image.setScaleValue(scale);
            }
        } else {
            // Portrait or square images (width ≤ height) go to handleLongPic, which passes -1 back
            // the same way.
            totalHeight = handleLongPic(index, height, cardIdeaImage, singleWidth, singleHeight, totalHeight, scale, image, ivBorder);
        }
        if (totalHeight == -1) {
            return -1;
        }
        return totalHeight;
    }

    /**
     * Later images follow the same running-height rule as handlePic; only the first differs. If
     * its raw pixel height exceeds cardIdeaImage, the total grows by cardIdeaImage and the ratio
     * becomes cardIdeaImage / singleWidth (e.g. 1000 / 495 ≈ 2.02). Otherwise it is treated like a
     * landscape first image at 4:3.
     */
    private int handleLongPic(int index, int height, int cardIdeaImage, int singleWidth, int singleHeight, int totalHeight, float scale, ScaleImageView image, ScaleImageView ivBorder) {
        if (index == 0) {
            if (height > cardIdeaImage) {
                totalHeight += cardIdeaImage;
                float value = cardIdeaImage / (float) singleWidth;
                image.setScaleValue(value);
                ivBorder.setScaleValue(value);
            } else {
                totalHeight += singleHeight;
                image.setScaleValue(scale);
                ivBorder.setScaleValue(scale);
            }
        } else {
            totalHeight += singleHeight + ResourceUtils.dpToPx(5.0f);
            if (totalHeight >= cardIdeaImage) {
                flexboxLayout.removeViews(index, flexboxLayout.getChildCount() - index);// 限制卡片图片最高高度
                return -1;
            }
            image.setScaleValue(scale);
            ivBorder.setScaleValue(scale);
        }
        return totalHeight;
    }

    /**
     * Only indices 0 to 2 are changed: the first keeps rounded left corners and loses its right ones, the middle loses all
     * four, and the third loses its left corners. Higher indices keep whatever corners they had.
     */
    private void setFrame(int index, FrameLayout frame, ScaleImageView image) {
        if (index == 0) {
            image.setCornersTopLeft(true);
            image.setCornersBottomLeft(true);
            image.setCornersTopRight(false);
            image.setCornersBottomRight(false);
            frame.setBackgroundResource(R.drawable.img_border_left);
        } else if (index == 1) {
            image.setCornersTopRight(false);
            image.setCornersTopLeft(false);
            image.setCornersBottomRight(false);
            image.setCornersBottomLeft(false);
            frame.setBackgroundResource(R.drawable.img_border_middle);
        } else if (index == 2) {
            image.setCornersTopLeft(false);
            image.setCornersBottomLeft(false);
            frame.setBackgroundResource(R.drawable.img_border_right);
        }
    }

    /**
     * Empty text clears the view. Otherwise the text is set only for types 1, 2, 3 and 6, and
     * other types keep whatever text the reused view had; setInfoView hides it anyway unless the
     * type is large video.
     */
    private void initInfoData(IAttachListable data, TextView textView) {
        if (TextUtils.isEmpty(data.zgetAttachInfoText())) {
            textView.setText("");
        } else {
            if (data.zgetShowType() == Attach7Img_SHOW_TYPE.TYPE_ONE_IMG_LARGE || data.zgetShowType() == Attach7Img_SHOW_TYPE.TYPE_ONE_IMG_NORMAL || data.zgetShowType() == Attach7Img_SHOW_TYPE.TYPE_ONE_IMG_LARGE_VIDEO || data.zgetShowType() == Attach7Img_SHOW_TYPE.TYPE_MUL_IMG_ADS) {
                textView.setText(data.zgetAttachInfoText());
            }
        }
    }

    /**
     * Example: type 7 with 2 URLs gives false, so displayMulImg takes the fixed third-width branch
     * instead of the equal-share row.
     */
    private boolean isMulImgOrPhoto(int showType, int size) {
        return showType == Attach7Img_SHOW_TYPE.TYPE_MUL_IMG || (showType == Attach7Img_SHOW_TYPE.TYPE_NUL_IMG_PHOTO && size >= 3);
    }

    /**
     * Types 1, 2, 3, 6 and 8 draw a single image in child 0, and refreshView keeps only that
     * child.
     */
    private boolean isRightOneImg(int showType) {
        return showType == Attach7Img_SHOW_TYPE.TYPE_ONE_IMG_NORMAL || showType == Attach7Img_SHOW_TYPE.TYPE_ONE_IMG_LARGE_VIDEO || showType == Attach7Img_SHOW_TYPE.TYPE_ONE_IMG_LARGE || showType == Attach7Img_SHOW_TYPE.TYPE_MUL_IMG_ADS || showType == Attach7Img_SHOW_TYPE.TYPE_ONE_IMG_LARGE_LIVE;
    }


    /**
     * Codes returned by zgetShowType: 0 hides the holder, 1, 2, 3, 6 and 8 take the single-image
     * path, and 4, 5 and 7 take the multi-image path.
     */
    public interface Attach7Img_SHOW_TYPE {
        /**
         * 图片显示类型-无
         */
        int TYPE_NONE_IMG = 0;
        /**
         * 图片显示类型-单张小图
         */
        int TYPE_ONE_IMG_NORMAL = 1;
        /**
         * 图片显示类型-单张大图
         */
        int TYPE_ONE_IMG_LARGE = 2;
        /**
         * 图片显示类型-单张大图（视频）
         */
        int TYPE_ONE_IMG_LARGE_VIDEO = 3;
        /**
         * 图片显示类型-多张图片
         */
        int TYPE_MUL_IMG = 4;
        /**
         * 图片显示类型-多张图片(一行排版)
         */
        int TYPE_MUL_IMG_LINE = 5;
        /**
         * 图片显示类型-单张图片(广告)
         */
        int TYPE_MUL_IMG_ADS = 6;
        /**
         * 多张图片：3张及以上，一行展示
         */
        int TYPE_NUL_IMG_PHOTO = 7;
        /**
         * 图片显示类型-单张大图（直播）
         */
        int TYPE_ONE_IMG_LARGE_LIVE = 8;

    }
}
