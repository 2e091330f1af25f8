/*
 * Builds a vertical stack of child views from a list of content items, appending them in list
 * order. A picture item becomes a LargeImgView sized against screenWidth, optionally followed by a
 * verify button. A video item becomes a thumbnail with a play icon drawn on top, and every other
 * item becomes a SelectableTextView. Each constructor must call init so that orientation and
 * screenWidth are set before setText sizes any picture. setLineSpacing, setTextSize and setDisMode
 * restyle only text children already added, whereas setTextColor just stores a colour for text
 * children added later.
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
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.SettingInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.IXsSpanOnclick;
import com.huawei.it.xinsheng.lib.publics.widget.largepictureview.LargeImgView;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.PictureViewActivity;

import image.load.ImageLoadListener;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

import z.td.component.utils.Logger2;

import java.util.HashMap;
import java.util.List;

import app.utils.ImageUtils2;
import app.utils.ResourceUtils;

/**
 * 文本和图片混合的自定义控件。
 */
public class TextWithPicView extends LinearLayout {
    /**
     * Uses the runtime class name, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getSimpleName();

    public TextWithPicView(Context context) {
        super(context);
        init();
    }

    /**
     * Same as the full overload, with no span, picture/video or verify callbacks.
     */
    public void setText(List<ContentHandleManager.TextMediaDataBean> data, String title, String theme, boolean canDownLoad, String pkgId, String attachUrl) {
        setText(data, null, null, title, theme, canDownLoad, pkgId, attachUrl);
    }


    public void setText(List<ContentHandleManager.TextMediaDataBean> data, IXsSpanOnclick xsSpanOnclick, IPicVidoClick picVidoClick, String title, String theme, boolean canDownLoad, String pkgId, String attachUrl) {
        // Verify button off and floor index -1, so IVerifyClick never fires from this path.
        setText(data, xsSpanOnclick, picVidoClick, null, title, theme, canDownLoad, pkgId, attachUrl, false, -1);
    }

    /**
     * 设置文本内容
     */
    public void setText(List<ContentHandleManager.TextMediaDataBean> data, IXsSpanOnclick xsSpanOnclick, IPicVidoClick picVidoClick, IVerifyClick verifyClick, String title, String theme, boolean canDownLoad, String pkgId, String attachUrl, Boolean showVerify, int floorIndex) {
        // Each call appends views and removes none, so calling setText twice shows the content
        // twice.
        for (ContentHandleManager.TextMediaDataBean consturDAta : data) {
            //1,表示图片
            if (consturDAta.type == 1 && consturDAta.imgValue != null) {
                LargeImgView iv = new LargeImgView(getContext());
                // With pictures switched off in settings, a picture item adds no view at all.
                if (SettingInfo.isShowPicture()) {
                    // Sizing and adding the view come first, so the verify button lands directly
                    // below the picture; loading then fills the view already placed.
                    handlePicShow1(consturDAta, showVerify, floorIndex, iv, verifyClick);
                    handlePicShow2(consturDAta, title, theme, iv, attachUrl, picVidoClick);
                }
            }
            //2,表示视频
            else if (consturDAta.VideoValue != null && consturDAta.type == 2) {
                handleVideo(consturDAta, picVidoClick);
            }
            //否则是文本
            else {
                handleTextView(consturDAta, xsSpanOnclick);
            }
        }
    }


    public TextWithPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Set in init to the screen width minus 28dp, and used as the widest a picture may be drawn.
     */
    private int screenWidth = 0;

    /**
     * Zero means unset, and handleTextView then falls back to the default day colour.
     */
    private int mTextColor;

    /**
     * Second gate for the verify button, alongside the showVerify argument of setText.
     */
    private boolean mCanVerify = true;


    //附件的审核状态（"0"、"1"），以附件id为键
    private HashMap<String, String> statusMap = new HashMap<>();

    /**
     * 添加审核按钮
     */
    private void addVerifyView(IVerifyClick verifyClick, ContentHandleManager.TextMediaDataBean consturDAta, int floorIndex) {
        // Adds a right-aligned orange button after the picture, with 10dp by 5dp padding and white
        // 14sp text.
        TextView verifyTv = new TextView(getContext());
        verifyTv.setBackgroundResource(R.drawable.backgroud_orange_corner);
        int padding0 = ResourceUtils.dpToPx(10.0F);
        int padding1 = ResourceUtils.dpToPx(5.0F);
        verifyTv.setPadding(padding0, padding1, padding0, padding1);
        verifyTv.setTextColor(getContext().getResources().getColor(R.color.white));
        verifyTv.setTextSize(14);
        LinearLayout.LayoutParams vLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        vLayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        vLayoutParams.topMargin = ResourceUtils.dpToPx(4.0F);
        vLayoutParams.bottomMargin = ResourceUtils.dpToPx(3.0F);
        verifyTv.setLayoutParams(vLayoutParams);
        addView(verifyTv);
        String status = consturDAta.imgValue.status;
        // Only the exact status "0" shows the verify label; null or any other value shows the
        // cancel label and is recorded as "1".
        if (status != null && "0".equals(status)) {
            verifyTv.setText(R.string.card_verify_attach);
            // The key is attachId turned into a string, and the click listener rebuilds the key
            // the same way.
            statusMap.put(consturDAta.imgValue.attachId + "", "0");
        } else {
            verifyTv.setText(R.string.card_cancel_verify);
            statusMap.put(consturDAta.imgValue.attachId + "", "1");
        }
        verifyTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.debug(TAG, "View onClick: verifyTv");
                // The prompt text is chosen from statusMap when the button is clicked: "0" asks to
                // confirm verifying, anything else asks to confirm cancelling.
                int promptRes = statusMap.get(consturDAta.imgValue.attachId + "").equals("0") ? R.string.sure_verify : R.string.sure_cancel;
                PromptDialog.Companion.show(getContext(), promptRes, new PromptDialog.OnPromptListener() {
                    @Override
                    public void onConfirm() {
                        // On confirm, the callback gets this container, the button, the recorded
                        // status and the attach id; with no callback, confirming does nothing.
                        if (verifyClick != null) {
                            verifyClick.onclick(TextWithPicView.this, verifyTv, statusMap.get(consturDAta.imgValue.attachId + ""), consturDAta.imgValue.attachId + "", floorIndex);
                        }
                    }
                });

            }
        });
    }

    /*
     * 图片适配
     * */
    private void handlePicShow1(ContentHandleManager.TextMediaDataBean consturDAta, Boolean showVerify, int floorIndex, LargeImgView iv, IVerifyClick verifyClick) {
        // A picture is drawn at twice its native size unless that is wider than screenWidth; then
        // it is scaled to screenWidth, keeping the aspect ratio. Example with screenWidth 1000: a
        // 400x300 picture gives 800, which is not above 1000, so it is drawn at 800x600. A 700x350
        // picture gives 1400, so it is drawn 1000 wide and 350*1000/700 = 500 high. A width of 0
        // takes the else branch, so the division is never reached.
        int realWidth = 0;
        int realHeight = 0;
        if (consturDAta.imgValue.width * 2 > screenWidth) {
            realWidth = screenWidth;
            realHeight = consturDAta.imgValue.height * screenWidth / consturDAta.imgValue.width;
        } else {
            realWidth = consturDAta.imgValue.width * 2;
            realHeight = consturDAta.imgValue.height * 2;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(realWidth, realHeight);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = ResourceUtils.dpToPx(4.0F);
        layoutParams.bottomMargin = ResourceUtils.dpToPx(3.0F);
        iv.setLayoutParams(layoutParams);
        // The box already has the picture's proportions, so FIT_XY fills it without visible
        // distortion.
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(iv);
        // The button appears only when the caller asks for it and setCanVerify has not turned
        // verification off.
        if (showVerify && mCanVerify) {
            addVerifyView(verifyClick, consturDAta, floorIndex);
        }

    }

    /*
     * 下载图片
     * */
    private void handlePicShow2(ContentHandleManager.TextMediaDataBean consturDAta, String title, String theme, LargeImgView iv, String attachUrl, IPicVidoClick picVidoClick) {
        // A tap opens PictureViewActivity with the title, the attach id, the theme as "tid" and
        // attachUrl as "type", then reports TYPE_PIC and the id to picVidoClick if one is set.
        iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.debug(TAG, "View onClick: iv");
                String imageId = consturDAta.imgValue.attachId + "";
                Intent intent = new Intent(getContext(), PictureViewActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("imageId", imageId);
                intent.putExtra("tid", theme);
                intent.putExtra("type", attachUrl);
                getContext().startActivity(intent);
                if (picVidoClick != null) {
                    picVidoClick.onclick(IPicVidoClick.TYPE_PIC, imageId);
                }
            }
        });
        // Every loader callback shows the drawable the loader supplies; only a completed load with
        // a bitmap goes through setImageBitmap together with its url.
        ImageLoader.getInstance().loadImage(getContext(), consturDAta.imgValue.imgUrl, new ImageLoadListener() {
            @Override
            public void onLoadCancel(String url, Drawable drawable) {
                iv.setImageDrawable(drawable);
            }

            @Override
            public void onLoadComplete(String url, Drawable drawable, Bitmap bitmap) {
                if (bitmap == null) {
                    iv.setImageDrawable(drawable);
                } else {
                    iv.setImageBitmap(url, bitmap);
                }
            }

            @Override
            public void onLoadError(String url, Drawable drawable, Throwable t) {
                iv.setImageDrawable(drawable);
            }

            @Override
            public void onLoadStart(String url, Drawable drawable) {
                iv.setImageDrawable(drawable);
            }

        });

    }

    /*
     * 显示文字
     * */
    private void handleTextView(ContentHandleManager.TextMediaDataBean consturDAta, IXsSpanOnclick xsSpanOnclick) {
        // Text is always top-aligned; textAlign 2 aligns right, 1 centres, and any other value
        // aligns left.
        SelectableTextView textView = new SelectableTextView(getContext());
        int gravity = Gravity.TOP | (consturDAta.textAlign == 2 ? Gravity.RIGHT : (consturDAta.textAlign == 1 ? Gravity.CENTER : Gravity.LEFT));
        textView.setGravity(gravity);
        textView.setConsumClicks(true);
        // No extra spacing, and each line is 1.3 times the normal height.
        textView.setLineSpacing(0.0F, 1.3f);
        LinearLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setSpanText(consturDAta.data);
        // A textSize of 0 keeps the view's default size.
        if (consturDAta.textSize != 0) {
            textView.setTextSize(consturDAta.textSize);
        }
        if (xsSpanOnclick != null) {
            textView.replaceXsClickSpan(xsSpanOnclick);
        }
        // Night mode always uses the night colour and ignores mTextColor; in day mode a stored
        // mTextColor wins over the default.
        if (!ModeInfo.isDay()) {
            textView.setTextColor(getContext().getResources().getColor(R.color.night_ldark_black));//设置字体颜色
        } else {
            if (mTextColor != 0) {
                textView.setTextColor(mTextColor);
            } else {
                textView.setTextColor(getContext().getResources().getColor(R.color.ldark_black));
            }
        }
        // Full width, height wrapped to the text.
        addView(textView, layoutParams);
    }

    /*
     * 显示视频
     * */
    private void handleVideo(ContentHandleManager.TextMediaDataBean consturDAta, IPicVidoClick picVidoClick) {
        // The thumbnail is centred at its own size; CENTER_INSIDE only shrinks it if it does not
        // fit.
        ImageView imageV = new ImageView(getContext());
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        imageV.setLayoutParams(layoutParams);
        imageV.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(imageV);
        imageV.setOnClickListener(new VideoLinkClickListener(consturDAta.VideoValue.videoId + "", getContext(), picVidoClick));
        ImageLoader.getInstance().loadImage(getContext(), consturDAta.VideoValue.imgUrl, new ImageLoadListener() {
            @Override
            public void onLoadCancel(String url, Drawable drawable) {
                imageV.setImageDrawable(drawable);
            }

            @Override
            public void onLoadComplete(String url, Drawable drawable, Bitmap bitmap) {
                // A loaded bitmap gets the play icon decoded and drawn at its centre through
                // ImageUtils2; without a bitmap, the supplied drawable is shown instead.
                if (bitmap != null) {
                    Bitmap fromBitmap1 = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.video_card_play);
                    Bitmap bitmap1 = ImageUtils2.overlayBitmapCenter(bitmap, fromBitmap1);
                    imageV.setImageBitmap(bitmap1);
                } else {
                    imageV.setImageDrawable(drawable);
                }
            }

            @Override
            public void onLoadError(String url, Drawable drawable, Throwable t) {
                imageV.setImageDrawable(drawable);
            }

            @Override
            public void onLoadStart(String url, Drawable drawable) {
                imageV.setImageDrawable(drawable);
            }
        });
    }

    /**
     * Called with TYPE_PIC and the attach id as a string when a picture is tapped.
     */
    public interface IPicVidoClick {
        public static final int TYPE_PIC = 0;

        void onclick(int type, String id);
    }

    /**
     * Receives the container, the verify button, the recorded status ("0" or "1"), the attach id
     * and the floorIndex passed to setText.
     */
    public interface IVerifyClick {
        void onclick(ViewGroup vg, View tv, String satus, String id, int floorIndex);
    }

    private void init() {
        setOrientation(VERTICAL);
        float screenDensity = ScreenManager.getDensity(getContext());
        // Example: 1080 px wide at density 3 gives 1080 - 84 - 0.5 = 995.5, which truncates to
        // 995.
        screenWidth = (int) (ScreenManager.getWidth(getContext()) - 28 * screenDensity - 0.5);
    }

    public int getTextColor() {
        return mTextColor;
    }


    public void setCanVerify(boolean canVerify) {
        this.mCanVerify = canVerify;
    }

    /**
     * Type 1 applies the night colour and any other value the day default; mTextColor is ignored
     * here, and only text children already added change.
     */
    public void setDisMode(int type){
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SelectableTextView) {
                if (type ==1){
                    ((SelectableTextView) child).setTextColor(getContext().getResources().getColor(R.color.night_ldark_black));
                }else {
                    ((SelectableTextView) child).setTextColor(getContext().getResources().getColor(R.color.ldark_black));
                }

            }

        }
    }

    /**
     * 行距
     */
    public void setLineSpacing(float add, float mult) {
        // Only text children already present change; text added later uses the 1.3 multiplier
        // again.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SelectableTextView) {
                ((SelectableTextView) child).setLineSpacing(add, mult);
            }

        }
    }

    /**
     * Stored only; existing text children keep their colour until the next setText adds new ones.
     */
    public void setTextColor(int textColor) {
        this.mTextColor = textColor;

    }

    /**
     * The size is applied in sp to existing text children only.
     */
    public void setTextSize(float newSize) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SelectableTextView) {
                ((SelectableTextView) child).setTextSize(TypedValue.COMPLEX_UNIT_SP, newSize);
            }
        }
    }


    public class VideoLinkClickListener implements View.OnClickListener {
        public VideoLinkClickListener(String videoId, Context context, IPicVidoClick picVidoClick) {

        }

        @Override
        public void onClick(View v) {
        }
    }
}
