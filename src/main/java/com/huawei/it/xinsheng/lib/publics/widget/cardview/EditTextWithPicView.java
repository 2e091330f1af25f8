/*
 * Builds a vertical list of child views from parsed rich content: each item becomes a sized
 * picture, a video thumbnail with a play mark, or an aligned selectable text block. Tapping a
 * picture opens a full-screen viewer and tapping a video opens playback; each then notifies an
 * optional click callback. In verify mode, a button after each picture lets a reviewer confirm or
 * cancel verification of that attachment. That button's state lives in statusMap: it is shown
 * through a confirm dialog, passed to the IVerifyClick callback, and flipped by singleHandleResult
 * when a result arrives. Line spacing and text size can be changed afterwards across the text
 * children.
 */
package com.huawei.it.xinsheng.lib.publics.widget.cardview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.PromptDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.SettingInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.IXsSpanOnclick;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.largepictureview.LargeImgView;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.PictureViewActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import image.load.ImageLoadListener;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import app.utils.ImageUtils2;
import app.utils.ResourceUtils;

/**
 * 功能描述：可编辑的图文内容视图
 */
public class EditTextWithPicView extends LinearLayout {

    /**
     * Largest picture width in pixels, fixed at construction.
     */
    private int screenWidth = 0;
    /**
     * Maps an attachment id string to verify state "0" or "1"; addVerifyView fills it and
     * singleHandleResult toggles it.
     */
    private HashMap<String, String> statusMap = new HashMap<>();

    public EditTextWithPicView(Context context) {
        super(context);
        init();

    }

    public EditTextWithPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        this.setOrientation(LinearLayout.VERTICAL);
        // Screen width minus 28 density-scaled units, minus 0.5 before truncating. Example: width
        // 1080 at density 3 gives 1080 - 84 - 0.5 = 995.5, stored as 995.
        screenWidth = (int) (
                ScreenManager.getWidth(this.getContext()) - ScreenManager.getDensity(this.getContext()) * 28
                        - 0.5);
    }

    public void setLineSpacing(float add, float mult) {
        // Affects only children that are SelectableTextView instances; pictures, thumbnails and
        // verify buttons are skipped.
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v instanceof SelectableTextView) {
                ((SelectableTextView) v).setLineSpacing(add, mult);
            }
        }
    }

    public void setText(List<ContentHandleManager.TextMediaDataBean> contents, String title, String tid,
            boolean isDetail,
            String type,
            String isSpecialIpfreeCards) {

        // Shortest form: no span or picture click callbacks are passed.
        setText(contents, null, null, title, tid, isDetail, type, isSpecialIpfreeCards);
    }

    public void setTextSize(float size) {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v instanceof SelectableTextView) {
                ((SelectableTextView) v).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            }
        }
    }

    /**
     * 审核结果返回后切换附件的审核状态及按钮文字
     */
    public void singleHandleResult(HandleResult handleResult, String attachId, View childAddTextView) {
        // Ids without an entry, meaning no verify button was made for them, are ignored.
        String status = statusMap.get(attachId);
        if (status == null) {
            return;
        }
        // Flips the stored state and sets the label for the next action: after "1" the button
        // offers verifying again, after "0" it offers cancelling. The passed view must be a
        // TextView.
        if ("1".equals(status)) {
            statusMap.put(attachId, "0");
            ((TextView) childAddTextView).setText(R.string.card_verify_attach);
        } else {
            statusMap.put(attachId, "1");
            ((TextView) childAddTextView).setText(R.string.card_cancel_verify);
        }

    }

    public void setText(List<ContentHandleManager.TextMediaDataBean> contents, IXsSpanOnclick iXsSpanOnclick,
            TextWithPicView.IPicVidoClick iPicClick, String title, String tid, boolean isDetail, String type,
            String isSpecialIpfreeCards) {
        // Passes no verify callback, false for isShowVerify and -1 as floor index, so this
        // overload and the shorter one never show verify buttons.
        setText(contents, iXsSpanOnclick, iPicClick, null, title, tid, isDetail, type, isSpecialIpfreeCards, false, -1);
    }

    public void setText(List<ContentHandleManager.TextMediaDataBean> contents, IXsSpanOnclick iXsSpanOnclick,
            TextWithPicView.IPicVidoClick iPicClick, TextWithPicView.IVerifyClick iVerifyClick, String title,
            String tid, boolean isDetail, String type, String isSpecialIpfreeCards, Boolean isShowVerify,
            int floorIndex) {
        // Views are appended after any existing children and nothing is removed first, so calling
        // this twice duplicates the content.
        for (ContentHandleManager.TextMediaDataBean datas : contents) {
            // A type-1 item without imgValue, like a type-2 item without VideoValue, falls through
            // to the text branch.
            if (datas.type == 1 && datas.imgValue != null) {
                //加载图片
                final LargeImgView iv = new LargeImgView(this.getContext());
                // With pictures turned off in the settings, no view is added for this item at all.
                if (SettingInfo.isShowPicture()) {

                    int width = datas.imgValue.width;
                    int height;
                    // Pictures are shown at twice their given size unless that exceeds
                    // screenWidth; then they are scaled to screenWidth, keeping the aspect ratio
                    // with integer division. Example with screenWidth 995: 300x200 becomes
                    // 600x400, while 600x400 becomes 995 wide and 400*995/600 = 663 high.
                    if (width * 2 > screenWidth) {
                        height = datas.imgValue.height * screenWidth / width;
                        width = screenWidth;
                    } else {
                        width = width * 2;
                        height = datas.imgValue.height * 2;
                    }
                    LinearLayout.LayoutParams param = new LayoutParams(
                            width,
                            height);
                    param.gravity = Gravity.CENTER_HORIZONTAL;
                    param.topMargin = ResourceUtils.dpToPx(4.0F);
                    param.bottomMargin = ResourceUtils.dpToPx(3.0F);
                    iv.setLayoutParams(param);
                    iv.setScaleType(ImageView.ScaleType.FIT_XY);
                    addView(iv);
                    // Boolean.TRUE.equals treats a null flag as false; the button is added right
                    // after its picture.
                    if (Boolean.TRUE.equals(isShowVerify)) {
                        addVerifyView(iVerifyClick, datas, floorIndex);
                    }

                    iv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The attachment id is turned into a string for the viewer and the
                            // callback; the position passed is always 0.
                            String imgId = "" + datas.imgValue.attachId;
                            Intent intent = new Intent(getContext(), PictureViewActivity.class);
                            intent.putExtra("title", title);
                            intent.putExtra("imageId", imgId);
                            intent.putExtra("tid", tid);
                            intent.putExtra("type", type);
                            getContext().startActivity(intent);
                            if (iPicClick != null) {
                                iPicClick.onclick(0, imgId);
                            }
                        }
                    });
                    // The supplied drawable is shown on start, cancel and error, and on completion
                    // when no bitmap arrives.
                    ImageLoader.getInstance().loadImage(getContext(), datas.imgValue.imgUrl,
                            new ImageLoadListener() {

                                @Override
                                public void onLoadCancel(String url, Drawable drawable) {
                                    iv.setImageDrawable(drawable);
                                }

                                @Override
                                public void onLoadComplete(String url, Drawable drawable, Bitmap bm) {
                                    if (bm == null) {
                                        iv.setImageDrawable(drawable);
                                    } else {
                                        iv.setImageBitmap(url, bm);
                                    }
                                }

                                @Override
                                public void onLoadError(String url, Drawable drawable, Throwable err) {
                                    iv.setImageDrawable(drawable);
                                }

                                @Override
                                public void onLoadStart(String url, Drawable drawable) {
                                    iv.setImageDrawable(drawable);
                                }
                            });
                }

            } else if (datas.type == 2 && datas.VideoValue != null) {
                // Video thumbnails keep their natural size and are centered.
                final ImageView iv = new ImageView(this.getContext());
                LinearLayout.LayoutParams param = new LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                param.gravity = Gravity.CENTER_HORIZONTAL;
                iv.setLayoutParams(param);
                iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                addView(iv);
                iv.setOnClickListener(new VideoLinkClickListener(datas.VideoValue.videoId, this.getContext(), iPicClick));
                ImageLoader.getInstance().loadImage(getContext(), datas.VideoValue.imgUrl,
                        new ImageLoadListener() {

                            @Override
                            public void onLoadStart(String url, Drawable drawable) {
                                iv.setImageDrawable(drawable);
                            }

                            @Override
                            public void onLoadError(String url, Drawable drawable, Throwable err) {
                                iv.setImageDrawable(drawable);
                            }

                            @Override
                            public void onLoadComplete(String url, Drawable drawable, Bitmap bm) {
                                // The play icon is merged onto the loaded thumbnail. Without a
                                // bitmap the supplied drawable is shown as it is.
                                if (bm != null) {
                                    Bitmap bitamplay = BitmapFactory.decodeResource(
                                            getContext().getResources(), R.drawable.video_card_play);
                                    Bitmap bm1 = ImageUtils2.overlayBitmapCenter(bm, bitamplay);
                                    iv.setImageBitmap(bm1);
                                } else {
                                    iv.setImageDrawable(drawable);
                                }
                            }

                            @Override
                            public void onLoadCancel(String url, Drawable drawable) {
                                iv.setImageDrawable(drawable);
                            }
                        });

            } else {
                //加载字符串
                SelectableEditTextView tv = new SelectableEditTextView(this.getContext());
                // textAlign 2 means right, 1 means center and any other value means left, always
                // combined with top gravity.
                int gravity = Gravity.TOP;
                if (datas.textAlign == 2) {
                    gravity |= Gravity.RIGHT;
                } else if (datas.textAlign == 1) {
                    gravity |= Gravity.CENTER;
                } else {
                    gravity |= Gravity.LEFT;
                }
                tv.setGravity(gravity);

                tv.setConsumClicks(true);
                tv.setLineSpacing(0, 1.3f);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                tv.setSpanText(datas.data);
                // Click spans are swapped for the given handler only when one is supplied.
                if (iXsSpanOnclick != null) {
                    tv.replaceXsClickSpan(iXsSpanOnclick);
                }
                tv.setTextColor(this.getContext().getResources().getColor(R.color.ldark_black));
                addView(tv, lp);
            }
        }

    }

    public interface IPicVidoClick {

        public void onclick(int pos, String imgId);
    }

    /**
     * Opens video playback for the given id, then reports the click to the optional callback with
     * position 0.
     */
    public class VideoLinkClickListener implements OnClickListener {

        private String infoId;
        private Context context;
        private TextWithPicView.IPicVidoClick iPicClick;

        public VideoLinkClickListener(String infoId, Context context, TextWithPicView.IPicVidoClick iPicClick) {
            this.infoId = infoId;
            this.context = context;
            this.iPicClick = iPicClick;
        }

        @Override
        public void onClick(View v) {
            ActivitySkipUtils.videoPlayVodSkip(context, infoId);
            if (iPicClick != null) {
                iPicClick.onclick(0, infoId);
            }

        }

    }

    /**
     * 附件审核按钮的确认回调
     */
    public interface IVerifyClick {

        public void onclick(ViewGroup expandableListView, View childAddTextView, String status, String attachId,
                int floorIndex);
    }

    /**
     * Adds an orange verify button after a picture. Its label and initial map entry come from
     * imgValue.status: "0" gives the verify label and state "0", while any other value, null
     * included, gives the cancel label and state "1".
     */
    private void addVerifyView(TextWithPicView.IVerifyClick iVerifyClick,
            final ContentHandleManager.TextMediaDataBean datas, int floorIndex) {
        final TextView tv = new TextView(getContext());
        tv.setBackgroundResource(R.drawable.backgroud_orange_corner);
        tv.setPadding(ResourceUtils.dpToPx(10.0F), ResourceUtils.dpToPx(5.0F), ResourceUtils.dpToPx(10.0F),
                ResourceUtils.dpToPx(5.0F));
        tv.setTextColor(getContext().getResources().getColor(R.color.white));
        tv.setTextSize(14);

        LinearLayout.LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;

        param.topMargin = ResourceUtils.dpToPx(4.0F);
        param.bottomMargin = ResourceUtils.dpToPx(3.0F);
        tv.setLayoutParams(param);

        addView(tv);
        if ("0".equals(datas.imgValue.status)) {
            tv.setText(R.string.card_verify_attach);

            statusMap.put("" + datas.imgValue.attachId, "" + "0");
        } else {
            tv.setText(R.string.card_cancel_verify);

            statusMap.put("" + datas.imgValue.attachId, "" + "1");
        }

        tv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                int sureVerify = R.string.sure_verify;
                // The dialog text follows the current map state, so it matches whatever
                // singleHandleResult last stored.
                if (Objects.equals(statusMap.get("" + datas.imgValue.attachId), "0")) {
                    sureVerify = R.string.sure_verify;
                } else {
                    sureVerify = R.string.sure_cancel;
                }
                PromptDialog.Companion.show(getContext(), sureVerify, new PromptDialog.OnPromptListener() {
                    @Override
                    public void onConfirm() {
                        // The callback gets this view, the button, the current state and the id;
                        // the map itself changes only later, through singleHandleResult.
                        if (iVerifyClick != null) {
                            iVerifyClick.onclick(EditTextWithPicView.this, tv, statusMap.get("" + datas.imgValue.attachId),
                                    "" + datas.imgValue.attachId,
                                    floorIndex);
                        }
                    }
                });
            }
        });

    }

}
