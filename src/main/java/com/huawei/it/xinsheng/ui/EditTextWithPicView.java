/*
 * Vertical container that turns a list of parsed content segments into child views, in list order:
 * scaled images, video thumbnails or selectable text. The two shorter add methods only fill in
 * defaults and call addContentItems. Images and thumbnails are added at once and filled in later
 * by the shared ImageLoader, through callbacks that hold this view and the target ImageView.
 * Clicks on them go to handlers built from the news data and the tag listener. Text segments take
 * their alignment, and their colors for the current day or night mode, at the moment they are
 * added.
 */
package com.huawei.it.xinsheng.ui;

import com.huawei.it.xinsheng.lib.publics.widget.cardview.SelectableEditTextView;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import com.huawei.it.xinsheng.main.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.main.util.ClickTracker;
import com.huawei.it.xinsheng.main.util.NetworkUtils2;
import com.huawei.it.xinsheng.news.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class EditTextWithPicView extends LinearLayout {

    /**
     * The widest an image may be drawn, in pixels; set once in initView.
     */
    private int maxImageWidth = 0;
    
    private DisplayMetrics displayMetrics; 
    
    private HashMap<String,String> cache = new HashMap<String,String>();
    
    public EditTextWithPicView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public EditTextWithPicView(Context context) {
        super(context);

        initView();
    }

    private void initView() {
        this.setOrientation(LinearLayout.VERTICAL);
        displayMetrics = getContext().getResources().getDisplayMetrics();
        // Screen width minus 28 dp, with 0.5 subtracted before the cast truncates: 1080 px at
        // density 3.0 gives 1080 − 84 − 0.5 = 995.5, stored as 995.
        maxImageWidth = (int) (displayMetrics.widthPixels - 28 * displayMetrics.density - 0.5);
    }

    public void addContent(List<ContentHandleManager.SpanSegment> contentSpans, String newsId, String newsTitle, boolean isTelecast, String sharedSummary, String sharedUrl) {
    	// Adds segments with no custom link handling and no tag listener.
    	addContentWithHandlers(contentSpans, null, null, newsId, newsTitle, isTelecast, sharedSummary, sharedUrl);
    }
    
    public void addContentWithHandlers(List<ContentHandleManager.SpanSegment> contentSpans, ContentHandleManager.LinkSpan.OnSpanClickListener spanClickListener,
    		TagClickListener clickListener, String newsId, String newsTitle, boolean isTelecast, String sharedSummary, String sharedUrl) {
    	// Fills the remaining arguments with defaults: no extra callback, false for isFaqDetail
    	// and -1 for faqPosition.
    	addContentItems(contentSpans, spanClickListener, clickListener, null, newsId, newsTitle, isTelecast, sharedSummary, sharedUrl, false, -1);
    }
    
    /**
     * 添加文本、多个图片、视频 
     * @param contentSpans
     * @param spanClickListener 自定义文本点击事件
     * @param tagListener 视频themeId点击回调
     * @param extraCallback 缺省
     * @param newsId
     * @param newsTitle
     * @param isTelecast
     * @param sharedSummary
     * @param sharedUrl
     * @param isFaqDetail 缺省
     * @param faqPosition 缺省
     */
    public void addContentItems(List<ContentHandleManager.SpanSegment> contentSpans, 
    		ContentHandleManager.LinkSpan.OnSpanClickListener spanClickListener, TagClickListener tagListener, ExtraCallback extraCallback, 
    		String newsId, String newsTitle, boolean isTelecast, String sharedSummary, String sharedUrl,
    		Boolean isFaqDetail,int faqPosition) {
        // Each segment adds at most one child, appended after any children already present, so
        // calling again keeps the earlier content.
        for (ContentHandleManager.SpanSegment span : contentSpans) {
            
            // align 1 with image info is an inline image; a segment with align 1 but no image info
            // falls through to the text branch.
            if (span.align == 1
                    && span.imageInfo != null) {
                LargeImgView image = new LargeImgView(
                        getContext());
            
                // With image loading switched off, the segment adds no view at all.
                if (NetworkUtils2.isImageLoadEnabled(getContext())) 
                {
                    LinearLayout.LayoutParams params;
                    int imgWidth = 0;
                    int imgHeight = 0;
                    
                    // Images are drawn at twice their stated size unless that would pass
                    // maxImageWidth; then they are scaled to fit with the aspect ratio kept. With
                    // a 995 px limit, 600×400 becomes 995×663 (995×400/600, truncated), while
                    // 300×200 becomes 600×400.
                    if (span.imageInfo.width * 2 > maxImageWidth)
                    {
                        imgWidth = maxImageWidth;
                        // 这里取整可能导致显示高宽比略有变化
                        imgHeight = maxImageWidth * span.imageInfo.height
                                / span.imageInfo.width;
                    }
                    else
                    {
                        imgWidth = span.imageInfo.width * 2;
                        imgHeight = span.imageInfo.height * 2;
                    }
                    
                    params = new LinearLayout.LayoutParams(
                            imgWidth, imgHeight);
                    
                    params.gravity = Gravity.CENTER_HORIZONTAL;
                    params.topMargin = ToastUtil.dip2px(getContext(), 4);
                    params.bottomMargin = ToastUtil.dip2px(getContext(), 3);
                    image.setLayoutParams(params);
                    // FIT_XY stretches the bitmap to exactly the computed box.
                    image.setScaleType(ImageView.ScaleType.FIT_XY);
                    addView(image);
                    // The click handler gets this view, the segment and the news data; the tag
                    // listener may be null.
                    image.setOnClickListener(new LargeImgClickListener(this,span,newsId, newsTitle, sharedUrl, tagListener));
                    ImageLoader.getInstance().loadImage(getContext(),span.imageInfo.name,
                            new LargeImgLoadCallback(this,image));
                }
            }
            else if (span.align == 2
                    && span.videoInfo != null) {
                ImageView image = new ImageView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_HORIZONTAL;
                image.setLayoutParams(params);
                image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                addView(image);
            
                // The video id becomes the click tag as a decimal string.
                image.setOnClickListener(new TagClickHandler(""+span.videoInfo.videoId,getContext(),tagListener));
                ImageLoader.getInstance().loadImage(getContext(), span.videoInfo.url,
                        new ImgLoadCallback(this,image));
            } else {
                // Every other segment, whatever its align, is shown as selectable text on a
                // transparent background.
                SelectableEditTextView textViews = new SelectableEditTextView(getContext());
                textViews.setBackgroundDrawable(new ColorDrawable(0));
                textViews.setGravity(Gravity.TOP);
                
                int Gravity_align = Gravity.LEFT;
                // alignment 2 aligns right, 1 centers, and any other value keeps left.
                if(span.alignment == 2){
                    Gravity_align = Gravity.RIGHT;
                }else if(span.alignment == 1){
                    Gravity_align = Gravity.CENTER;
                }

                textViews.setGravity(Gravity.TOP | Gravity_align);
                textViews.setTextIsSelectable(true);
                // No extra spacing is added; line height is multiplied by 1.3.
                textViews.setLineSpacing(0, 1.3f);
                LinearLayout.LayoutParams params2 = new LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                textViews.setText(span.content);
                if(spanClickListener != null){
                	final ContentHandleManager.LinkSpan.OnSpanClickListener spanListener = spanClickListener;
                	// The text is set again after replaceSpans, so the view holds span.content as
                	// it is once each LinkSpan has been rewrapped to report to the given listener.
                	ContentHandleManager.replaceSpans(span.content, ContentHandleManager.LinkSpan.class,
                	        new ContentHandleManager.SpanConverter<ContentHandleManager.LinkSpan>() {
                	            @Override
                	            public Object convert(ContentHandleManager.LinkSpan linkSpan) {
                	                return new ContentHandleManager.LinkSpan(linkSpan, spanListener);
                	            }
                	        });
                	textViews.setText(span.content);
                }
                if (!ToastUtil.isDayMode(getContext())) {
                    textViews.setTextColor(getContext().getResources().getColor(R.color.night_ldark_black));
                }else {
                    textViews.setTextColor(getContext().getResources().getColor(R.color.ldark_black));
                }
                addView(textViews, params2);
            }
        }
    }
    
    /**
     * Receives a position and an id; in this view the position is always 0 and the id is the video
     * id.
     */
    public interface TagClickListener {
        void onTagClick(int position,String id);
    }
    public interface ExtraCallback {
        
    }
    
    /**
     * 
     * 标签点击响应事件
     * 
     */
    private class TagClickHandler implements OnClickListener {

        private String tag = "";

        private Context context;
        
        private TagClickListener listener;
        
        public TagClickHandler(String tag, Context context,TagClickListener clickListener) {
            this.tag = tag;
            this.context = context;
            this.listener = clickListener;
        }

        @Override
        public void onClick(View v) {
            // The video open is recorded with ClickTracker before the listener runs, so it is
            // tracked even with no listener; both use 0 as the position.
            ClickTracker.openVideo(context, String.valueOf(0) , tag);
            if(this.listener != null){
                this.listener.onTagClick(0, tag);
            }
        }
    }
    

}
