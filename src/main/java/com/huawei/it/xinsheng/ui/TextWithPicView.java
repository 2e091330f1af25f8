/*
 * Builds a vertical stack of child views from a list of content segments: an image for align 1, a
 * video thumbnail for align 2, and a selectable text view for anything else, optionally followed
 * by audit buttons and attachment names. addContentItems, addContentItemsWithCallbacks and
 * setContent all go through addItems. Bitmaps load asynchronously into views that are already
 * added. auditStates is shared state: addAuditButton fills it, the button's click reports from it,
 * and toggleAuditButton flips it. None of these methods clear earlier children, so each call
 * appends to what is already shown.
 */
package com.huawei.it.xinsheng.ui;

import com.huawei.it.xinsheng.lib.publics.widget.cardview.SelectableTextView;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.AttachResult;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.gallery.PictureResult;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import com.huawei.it.xinsheng.main.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.main.manager.text.ContentHandleManager.LinkSpan;
import com.huawei.it.xinsheng.main.manager.text.ContentHandleManager.LinkSpan.OnSpanClickListener;
import com.huawei.it.xinsheng.main.manager.text.ContentHandleManager.SpanSegment;
import com.huawei.it.xinsheng.main.util.ClickTracker;
import com.huawei.it.xinsheng.main.util.NetworkUtils2;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;
import java.util.List;

/**
 * 图文混排视图
 */
public class TextWithPicView extends LinearLayout {
    /**
     * Custom day-mode text colour. A value of 0 means none was set, and addItems then falls back
     * to the ldark_black resource.
     */
    private int textColor;

    private DisplayMetrics displayMetrics;

    // 内容的最大可用宽度
    private int contentWidth = 0;
    
    // 外层审核开关
    private boolean auditEnabled = true;
    /**
     * Maps each attachment id, as a string, to its audit state, "0" or "1". A repeated attachment
     * id overwrites the earlier entry, and entries are never removed.
     */
    HashMap<String, String> auditStates = new HashMap<String, String>();

    /**
     * This flag is read only while addItems builds views, so it must be set before content is
     * added. Changing it later neither adds nor removes existing audit buttons.
     */
    public void setAuditEnabled(boolean enabled) {
        auditEnabled = enabled;
    }

    public interface ClickCallback {
        /**
         * 
         * @param type    
         *                0，点击的是视频
         *                1，点击的是图片
         * @param value   点击对象的地址
         */
        void onResult(int type, String value);
    }

    /**
     * root is the audit button's parent, which is this view. status is the value currently stored
     * in auditStates, and position is the value the caller passed to setContent.
     */
    public interface AuditClickListener {
        /**
         * 控制审核状态
         */
        void onAuditClick(ViewGroup root, View btn, String aid, String status,int position);
    }


    public TextWithPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TextWithPicView(Context context) {
        super(context);
        initView();
    }

    /**
     * Runs from each constructor before any content is added, because image sizing reads
     * contentWidth. For example, with a 1080 px width and density 3, contentWidth is (int)(1080 -
     * 84 - 0.5) = 995.
     */
    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        displayMetrics = getContext().getResources().getDisplayMetrics();
        // 屏幕宽度减去左右共28dp的边距
        contentWidth = (int) (displayMetrics.widthPixels - 28.0F * displayMetrics.density - 0.5);
    }

    /**
     * 设置字体颜色
     * 
     * @param Color
     */
    public void setTextColor2(int Color) {
        this.textColor = Color;

    }

    /**
     * This variant has no link listener, no click callback and no audit buttons; id is passed
     * through unchanged.
     */
    public void addContentItems(List<SpanSegment> items, String para,
            String id, boolean isNews, String ct, String contentId) {
        addContentItemsWithCallbacks(items, null, null, para, id, isNews, ct, contentId);
    }

    /**
     * Behaves like addItems with audit buttons off (needAuditButton false, position -1), so no
     * AuditClickListener is needed.
     */
    public void addContentItemsWithCallbacks(List<SpanSegment> items,
            OnSpanClickListener onLinkClickListener, ClickCallback callback,
            String para, String id, boolean isNews, String ct, String contentId) {
        addItems(items, onLinkClickListener, callback, null, para, id, isNews, ct, contentId,  false, -1);
    }

    /**
     * The content's segments, as addItems adds them (title as their paragraph), then a line per
     * attachment with its name.
     */
    public void setContent(List<SpanSegment> items, OnSpanClickListener onLinkClickListener, ClickCallback callback,
            AuditClickListener auditClick, String para, List<AttachResult> attachments, boolean isNews, String ct,
            String contentId, Boolean needAuditButton, int position) {
        // contentId is passed as both id and contentId. needAuditButton is unboxed when an image
        // segment is built with network available, so it must not be null then.
        addItems(items, onLinkClickListener, callback, auditClick, para, contentId, isNews, ct, contentId,
                needAuditButton, position);
        // Attachment names are added after all segments as plain TextViews. Because they are not
        // SelectableTextView, applyTheme, setChildTextSize and setChildLineSpacing leave them
        // unchanged. A null list adds nothing.
        for (int i = 0; attachments != null && i < attachments.size(); i++) {
            TextView name = new TextView(getContext());
            name.setText(attachments.get(i).getName());
            addView(name);
        }
    }

    /**
     * Walks the segments in order and appends views for each one. An image segment needs align 1
     * and a non-null imageInfo, and a video segment needs align 2 and a non-null videoInfo; any
     * other segment is treated as text.
     */
    public void addItems(List<SpanSegment> items,
            OnSpanClickListener onLinkClickListener, ClickCallback callback,
            AuditClickListener auditClick, String para, String id, boolean isNews, String ct, String contentId, Boolean needAuditButton, int position){
        for (SpanSegment segment : items) {
            if (segment.align == 1 && segment.imageInfo != null) {
                final LargeImgView remote =
                    new LargeImgView(this.getContext());
                // Without network this image segment adds no view and no audit button, so it is
                // simply left out of the layout.
                if (NetworkUtils2.isNetworkAvailable(getContext())) {
                    int height;
                    int width;
                    // Images are shown at twice their stated size unless that exceeds
                    // contentWidth; in that case they are scaled to contentWidth, keeping the
                    // aspect ratio. With contentWidth 995, a 400x300 image becomes 800x600, and a
                    // 600x400 image becomes 995 x (995*400/600) = 995 x 663 using integer
                    // division. A width of 0 takes the second branch, so the division never sees
                    // zero.
                    if (segment.imageInfo.width * 2 > contentWidth) {
                        width = contentWidth;
                        height =
                            contentWidth * segment.imageInfo.height
                                / segment.imageInfo.width;
                    }
                    else {
                        width = segment.imageInfo.width * 2;
                        height = segment.imageInfo.height * 2;
                    }

                    LayoutParams tlp =
                        new LinearLayout.LayoutParams(width, height);

                    tlp.gravity = Gravity.CENTER_HORIZONTAL;
                    tlp.topMargin = ToastUtil.dpToPx(getContext(), 4);
                    tlp.bottomMargin = ToastUtil.dpToPx(getContext(), 3);
                    remote.setLayoutParams(tlp);
                    remote.setScaleType(ImageView.ScaleType.FIT_XY);
                    addView(remote);


                    // The button is added right after its image, so it sits directly below that
                    // image in the vertical stack.
                    if (needAuditButton && auditEnabled) {
                        addAuditButton(auditClick, segment, position);
                    }

                    // The click passes type 1 and imageInfo.name, the same value used as the load
                    // address below.
                    remote.setOnClickListener(new OnClickListener() {
                        
                        @Override
                        public void onClick(View arg0) {
                            if (callback != null) {
                                callback.onResult(1, segment.imageInfo.name);
                            }
                        }
                    });

                    // The view is already added at its computed size. Only a successful load calls
                    // showImage; failure or cancellation leaves the view empty.
                    ImageLoader.getInstance().loadImage(this.getContext(), segment.imageInfo.name, new
                            ImageLoadingListener() {

                                @Override
                                public void onLoadingStarted(String s, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String s, View view,
                                                            FailReason failReason) {

                                }

                                @Override
                                public void onLoadingComplete(String s,
                                                              View view, Bitmap bitmap) {
                                    remote.showImage(s, bitmap);
                                }

                                @Override
                                public void onLoadingCancelled(String s,
                                                               View view) {

                                }
                            }

                    );
                }
            } else if (segment.align == 2
                && segment.videoInfo != null) {
                // Video thumbnails use wrap-content, so their size follows the loaded bitmap, and
                // they show nothing until it arrives.
                ImageView videoView = new ImageView(getContext());
                LinearLayout.LayoutParams lp =
                    new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER_HORIZONTAL;
                videoView.setLayoutParams(lp);
                videoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                addView(videoView);
                // The video id is turned into a string by concatenation. The thumbnail address
                // comes separately, from videoInfo.url.
                videoView.setOnClickListener(new UrlClickListener(
                    segment.videoInfo.videoId + "", getContext(), callback));
                ImageLoader.getInstance().loadImage( getContext(), segment.videoInfo.url, new
                        ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {

                            }
                            @Override
                            public void onLoadingFailed(String s, View view,
                                                        FailReason failReason) {

                            }
                            @Override
                            public void onLoadingComplete(String s, View view,
                                                          Bitmap bitmap) {
                                videoView.setImageBitmap(bitmap);
                            }
                            @Override
                            public void onLoadingCancelled(String s, View view)
                            {
                            }
                        }

        	);
            } else {
                // Skips content that is empty or made only of newlines, since removing every run
                // of \n then leaves an empty string.
                if (!TextUtils.isEmpty(segment.content.toString().replaceAll(
                    "(\n)+", ""))) {
                    SelectableTextView tv =
                        new SelectableTextView(getContext());
                    // alignment 2 maps to right, 1 to center, and any other value to left, always
                    // combined with top.
                    tv.setGravity((segment.alignment == 2 ? Gravity.RIGHT :
                        (segment.alignment == 1 ? Gravity.CENTER : Gravity.LEFT))
                            | Gravity.TOP);
                    tv.setTextIsSelectable(true);
                    tv.setLineSpacing(0, 1.3f);
                    LayoutParams lp =
                        new LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT);
                    tv.setSpanText(segment.content);
                    // With a listener, every LinkSpan in the content is replaced by a new LinkSpan
                    // wrapping that listener. The text is then set again so the view receives the
                    // converted spans.
                    if(onLinkClickListener!=null){
                        final OnSpanClickListener spanListener = onLinkClickListener;
                        ContentHandleManager.replaceSpans(segment.content, LinkSpan.class,
                            new ContentHandleManager.SpanConverter<LinkSpan>() {
                                @Override
                                public Object convert(LinkSpan span) {
                                    return new LinkSpan(span, spanListener);
                                }
                            });
                        tv.setSpanText(segment.content);
                    }
                    Context context = getContext();
                    // Night mode always uses night_ldark_black and ignores textColor. In day mode
                    // textColor is used unless it is 0.
                    if (!ToastUtil.isDayMode(context)) {
                        tv.setTextColor(context.getResources().getColor(
                                R.color.night_ldark_black));
                    } else {
                        if(textColor == 0) {
                            tv.setTextColor(context.getResources().getColor(
                                    R.color.ldark_black));
                        }else{
                            tv.setTextColor(textColor);
                        }
                    }
                    this.addView(tv, lp);
                }
            }
        }
    }

    /**
     * Appends an orange rounded button and records the attachment's starting audit state. A status
     * of exactly "0" stores "0" with the first label; any other status, including null, stores "1"
     * with the second. It reads segment.imageInfo, so it is called only from the image branch.
     */
    private void addAuditButton(final AuditClickListener auditClick, final SpanSegment segment, final int position){

        final TextView auditButton = new TextView(getContext());
        auditButton.setBackgroundResource(R.drawable.backgroud_orange_corner);
        auditButton.setPadding(ToastUtil.dpToPx(getContext(), 10.0F),
            ToastUtil.dpToPx(getContext(), 5.0F),
            ToastUtil.dpToPx(getContext(), 10.0F),
            ToastUtil.dpToPx(getContext(), 5.0F));
        auditButton.setTextColor(getContext().getResources().getColor(R.color.white));
        auditButton.setTextSize(14.0F);

        LayoutParams tlp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        tlp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        tlp.topMargin = ToastUtil.dpToPx(getContext(), 4.0F);
        tlp.bottomMargin = ToastUtil.dpToPx(getContext(), 3.0F);
        auditButton.setLayoutParams(tlp);
        addView(auditButton);

        if (segment.imageInfo.status != null && "0".equals(segment.imageInfo.status)) {
            auditButton.setText("\u5ba1\u6838\u9644\u4ef6");
            auditStates.put(segment.imageInfo.attachId+"", "0");
        } else {
            auditButton.setText("\u53d6\u6d88\u5ba1\u6838");
            auditStates.put(segment.imageInfo.attachId+"", "1");
        }

        auditButton.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {
                // aid is rebuilt from the segment on each click, giving the same key that was
                // stored in auditStates above.
                if (auditClick != null) {
                    // Passes the stored state, which toggleAuditButton flips on each toggle.
                    String aid = segment.imageInfo.attachId + "";
                    auditClick.onAuditClick((ViewGroup) auditButton.getParent(), auditButton, aid, auditStates.get(aid), position);
                }
            }
        });
    }

    /**
     * mode 1 applies night_ldark_black, and any other value applies ldark_black. Unlike addItems,
     * this ignores textColor, and it changes only SelectableTextView children.
     */
    public void applyTheme(int mode) {
        for (int i = 0; i < this.getChildCount(); i++) {
            View g = this.getChildAt(i);
            if (g instanceof SelectableTextView) {
                if (1 == mode) {
                    ((SelectableTextView) g).setTextColor(getContext()
                            .getResources().getColor(R.color.night_ldark_black));
                } else {
                    ((SelectableTextView) g).setTextColor(getContext()
                            .getResources().getColor(R.color.ldark_black));
                }
            }
        }
    }

    /**
     * The size is in sp. Only segment text views change; attachment names and audit buttons keep
     * their size.
     */
    public void setChildTextSize(float res) {
        for (int i = 0; i < this.getChildCount(); i++) {
            View g = this.getChildAt(i);
            if (g instanceof SelectableTextView) {
                ((SelectableTextView) g).setTextSize(
                        TypedValue.COMPLEX_UNIT_SP, res );

            }
        }
    }

    /**
     * addItems starts each text view at add 0 and mult 1.3; this overrides both values for every
     * existing text view.
     */
    public void setChildLineSpacing(float add, float mult) {
        for (int i = 0; i < this.getChildCount(); i++) {
            View g = this.getChildAt(i);
            if (g instanceof SelectableTextView) {
                ((SelectableTextView) g).setLineSpacing(add, mult);
            }
        }
    }

    /**
     * On click, it reports the video through ClickTracker.openVideo with "0" and the video id,
     * then passes the id to the callback as type 0.
     */
    private class UrlClickListener implements OnClickListener {
        private Context context;
        private ClickCallback callback;
        
        private String target = "";

        public UrlClickListener(String url, Context context,
                ClickCallback callback) {
            target = url;
            this.context = context;
            this.callback = callback;
        }

        @Override
        public void onClick(View arg0) {

            ClickTracker.openVideo(context, String.valueOf(0),
                target);
            if (callback != null) {
                callback.onResult(0, target);
            }
        }
    }
    
    /**
     * Flips the stored state for aid between "1" and "0" and sets the matching label on btn, which
     * must be a TextView. An aid that addAuditButton never recorded is ignored.
     */
    public void toggleAuditButton(PictureResult img, String aid, View btn){
        String box_show = auditStates.get(aid);
        if (box_show != null) {
            if ("1".equals(box_show)) {
                auditStates.put(aid,"0");
                ((TextView) btn).setText("\u5ba1\u6838\u9644\u4ef6");
            } else {
                auditStates.put(aid, "1");
                ((TextView) btn).setText("\u53d6\u6d88\u5ba1\u6838");
            }
        }   

    }
}
