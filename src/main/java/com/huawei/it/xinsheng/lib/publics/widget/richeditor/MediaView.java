/*
 * Shows one photo or video attachment inside a rich editor. It inflates a layout with a preview
 * image, a delete button, a cover-edit label, a done icon and an upload progress bar, and reports
 * taps to an OnEditListener. setMediaBean stores the bean and chooses the photo or video display
 * from its runtime type. getContent later turns the same bean into the editor's markup text using
 * the Patterns templates. While a video uploads, the caller feeds setProgress; setVideoFail turns
 * the bar red and shows a failure message.
 */
package com.huawei.it.xinsheng.lib.publics.widget.richeditor;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.huawei.hae.mcloud.bundle.log.XLog;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.bean.VideoBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MediaBean;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import z.td.component.utils.Logger2;

public class MediaView extends RelativeLayout{
    private final String TAG = getClass().getSimpleName();
    /**
     * These are the callbacks for the view's taps; each tap does nothing when no listener is set.
     */
    public interface OnEditListener{
        void onDeleteClick(MediaBean __mediaBean, MediaView __mediaView);
        void onPreViewClick(MediaBean __mediaBean);

        void onEditorCoverClick();
    }
    private final Context mContext;
    private ImageView image;
    private ImageView delete;
    private TextView editCover;
    private ImageView icon;
    private UploadProgressBar progressBar;
    private OnEditListener onEditListener;
    /**
     * This is the bean last passed to setMediaBean, read by getMediaBean, getContent and the
     * delete callback; it is null until that call.
     */
    private MediaBean mCurrentMediaBean;

    public MediaView(Context __context) {
        this(__context,null);
    }

    public MediaView(Context __context, AttributeSet __attrs){
        this(__context,__attrs,0);
    }

    public MediaView(Context __context, AttributeSet __attrs, int __defStyleAttr) {
        super(__context, __attrs, __defStyleAttr);
        mContext=__context;
        initView();
    }

    /**
     * Only the file header is decoded (inJustDecodeBounds), so no pixel memory is allocated; for a
     * file that cannot be decoded both values come back as -1.
     */
    public static int[] getImageWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth,options.outHeight};
    }
    private void initView() {
        LayoutInflater inflater=LayoutInflater.from(mContext);
        // Attaching to this layout makes the inflated views its children; the delete button is
        // shown for both media kinds.
        View view=inflater.inflate(R.layout.rich_edit_media_view,this,true);
        image=view.findViewById(R.id.image);
        delete=view.findViewById(R.id.delete);
        icon=view.findViewById(R.id.icon);
        progressBar=view.findViewById(R.id.progress);
        editCover=view.findViewById(R.id.edit);
        delete.setVisibility(View.VISIBLE);
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.info(TAG, "View onClick: delete");
                if(onEditListener!=null){
                    onEditListener.onDeleteClick(getMediaBean(),MediaView.this);
                }
            }
        });
    }

    private boolean isExitCapture(VideoBean videoBean) {
        // True when a capture file for the video exists on disk; in that case it is loaded as the
        // preview instead of the video itself.
        return videoBean.videoCapturePath!=null&&videoBean.videoCapturePath.exists()&& videoBean.videoCapturePath.exists();
    }

    private void setVideoView(boolean isVideo) {
        // Cover editing and the upload bar apply only to videos.
        editCover.setVisibility(isVideo?VISIBLE:GONE);
        progressBar.setVisibility(isVideo?VISIBLE:GONE);
        if(isVideo) {
            // This is posted so the root view has been measured first; the image gets the root
            // width minus 20 px at a 16:9 ratio, e.g. a root width of 1100 gives 1080 x 607.
            post(new Runnable() {
                @Override
                public void run() {
                    int sw = MediaView.this.getRootView().getWidth() - 20;
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.width = sw;
                    layoutParams.height = (int) (sw * 0.5625f);
                    image.setLayoutParams(layoutParams);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            });
        }
    }

    private void showPhotoView(final MediaBean mediaBean) {
        PhotoBean photoBean= (PhotoBean) mediaBean;
        setVideoView(false);
        // Memory and disk caching are both off, so each load reads the file again.
        Glide.with(getContext())
                .load("file://"+photoBean.path).placeholder(getResources().getDrawable(z.td.R.drawable.loading_default))
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .into(image);
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.info(TAG, "View onClick: image2");
                if(onEditListener!=null){
                    onEditListener.onPreViewClick(photoBean);
                }
            }
        });
    }

    private void showVideoView(final MediaBean mediaBean) {
        final VideoBean videoBean= (VideoBean) mediaBean;
        // A missing video file shows the broken-attachment image with no click handler and skips
        // the cover and progress setup.
        if(!videoBean.videoPath.isFile()){
            image.setImageResource(R.drawable.icon_broken_video_attach);
            image.setOnClickListener(null);
            return;
        }
        setVideoView(true);
        try {
            // The path is resolved to canonical form before building the file URI; an IOException
            // here skips the thumbnail load, but the click handlers below are still set.
            String canonicalPath = videoBean.videoPath.getCanonicalPath();
            if(TextUtils.isEmpty(canonicalPath))Logger2.info("MediaView","videoPath canonicalPath is empty");
            File videoFile = new File(canonicalPath);
            if(TextUtils.isEmpty(videoFile.getCanonicalPath()))Logger2.info("MediaView","file canonicalPath is empty");
            Object videoUri = Uri.fromFile(videoFile);
            Glide.with(getContext()).load(isExitCapture(videoBean)?videoBean.videoCapturePath:videoUri)
                    .error(getResources().getDrawable(z.td.R.drawable.icon_common_loadimg_error7emptry))
                    .placeholder(getResources().getDrawable(z.td.R.drawable.icon_common_loadimg_error7emptry))
                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                    .into(image);
        } catch (IOException e) {
            Logger2.error("MediaView","showVideoView exception:"+e.getMessage());
        }
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.info(TAG, "View onClick: image");
                if(onEditListener!=null){
                    onEditListener.onPreViewClick(videoBean);
                }
            }
        });

        editCover.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.info(TAG, "View onClick: editCover");
                if(onEditListener!=null){
                    onEditListener.onEditorCoverClick();
                }
            }
        });
    }


    public String getContent(boolean isSend){
        StringBuilder content= new StringBuilder();
        // Video markup is produced only once the bean has a uuid, so before that the result is
        // empty; videos give the same markup whether or not isSend is set.
        if(mCurrentMediaBean instanceof VideoBean){
            VideoBean bean=((VideoBean)mCurrentMediaBean);
            XLog.e(TAG,"getContent--->uuid: "+bean.uuid);
            if(!TextUtils.isEmpty(bean.uuid)){
                if(isSend){
                    content
                            .append(String
                            .format(Locale.ROOT,Patterns.PATTERN_VIDEO,bean.uuid,bean.coverId,bean.videoPath.getAbsolutePath()));
                }else {
                    content
                            .append(String
                                    .format(Locale.ROOT,Patterns.PATTERN_VIDEO,bean.uuid,bean.coverId,bean.videoPath.getAbsolutePath()));
                }
            }
        }
        if(mCurrentMediaBean instanceof PhotoBean){
            PhotoBean bean=((PhotoBean)mCurrentMediaBean);
            // A sent photo refers to its local path and a saved one to its attachment id; the size
            // comes from the local file's header, e.g. a 1080 x 720 image gives width:1080px and
            // height:720px.
            content
                    .append(String
                            .format(Locale.ROOT, Patterns.PATTERN_IMAGE, isSend? bean.path : bean.attachId,getImageWidthHeight(bean.path)[0]+"px",getImageWidthHeight(bean.path)[1]+"px"));
        }

        return content.toString();
    }


    public MediaBean getMediaBean() {
        return mCurrentMediaBean;
    }

    public void setMediaBean(MediaBean mediaBean){
        // A bean that is neither kind is stored, but nothing is shown.
        mCurrentMediaBean=mediaBean;
        if(mediaBean instanceof PhotoBean){
            showPhotoView(mediaBean);
        }
        if(mediaBean instanceof VideoBean){
            showVideoView(mediaBean);
        }
    }

    public void setOnEditListener(OnEditListener onEditListener) {
        this.onEditListener = onEditListener;
    }

    public void setProgress(int currentProgress) {
        // Values are shown as given, e.g. 42 shows "42%"; at 100 or more the done icon replaces
        // the bar.
        progressBar.setProgress(currentProgress);
        progressBar.setText(currentProgress+"%");
        if (currentProgress >= 100) {
            icon.setVisibility(VISIBLE);
            progressBar.setVisibility(GONE);
        }
        invalidate();
    }

    public void setVideoFail() {
        progressBar.setText(getContext().getString(R.string.upload_video_failed));
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_bar_upload_video_red));
        // Filling the bar to 100 with the red drawable shows the failure across the full width;
        // the done icon is left as it was.
        progressBar.setProgress(100);
    }
}
