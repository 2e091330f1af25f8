package com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.fragment.PostFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postData.PostTypeBean;
import com.huawei.it.xinsheng.lib.publics.bbs.view.Switcher;
import com.huawei.it.xinsheng.lib.publics.publics.bean.UploadTrackResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.permission.XsPermission;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsIntent;
import com.huawei.it.xinsheng.lib.publics.video.service.UploadService;

import org.json.JSONException;
import org.json.JSONObject;

import app.utils.ResourceUtils;

import z.td.component.constant.Broadcast;
import z.td.component.utils.Logger2;

import toast.ToastUtils;

/**
 * Post field for a video. Tapping the thumbnail opens the video picker. The field's content is set
 * when an upload-check broadcast reports success, and the receiver stays registered until
 * onDestroy.
 */
public class VideoSelectView extends BasePostView {
    private static final int THUMB_IMAGE_HEIGHT = 135;
    private static final int THUMB_IMAGE_WIDTH = 230;
    private BroadcastReceiver uploadCheckBroadcastReceiver;
    private ImageView thumbImage;
    private String videoUuid;
    private String path;
    private String videoFileName;
    private final String TAG = getClass().getSimpleName();

    public VideoSelectView(PostFragment postFragment, PostTypeBean.FieldsDTO field) {
        super(postFragment, field);
        // Registering here ties the receiver to this object's lifetime, so onDestroy must run or
        // the receiver stays registered.
        registerUploadCheckBroadcast();
    }

    private void registerUploadCheckBroadcast() {
        // The guard keeps a second call from registering a duplicate receiver.
        if (uploadCheckBroadcastReceiver == null) {
            uploadCheckBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context channelid, Intent intent) {
                    // A missing "checkstate" extra counts as a failed check. The file name and
                    // uuid are still overwritten on failure.
                    boolean checkSuccess = intent.getBooleanExtra("checkstate", false);
                    videoFileName = intent.getStringExtra("videoFileName");
                    videoUuid = intent.getStringExtra("videoUuid");
                    //视频检测通过
                    if (checkSuccess) {
                        try {
                            JSONObject body = new JSONObject();
                            body.put("id", "");
                            body.put("videoUuId", videoUuid);
                            body.put("fileName", videoFileName);
                            Switcher mDownloadable = mPostFragment.mDownloadable;
                            if(mDownloadable != null) {
                                // Switch on gives 0 and switch off gives 1. Without a switcher the
                                // key is left out.
                                body.put("allowDownload", mDownloadable.getState() ? 0 : 1);
                            }
                            // After a passed check, path holds this JSON text rather than a file
                            // path, and hasInput then reports the field as filled.
                            path = body.toString();
                        } catch (JSONException e) {
                            // A JSON error escapes the receiver as an unchecked exception.
                            throw new RuntimeException(e);
                        }
                        // path is assigned first, so getContent already returns the new JSON
                        // during this request.
                        mPostFragment.requestData(null);
                    }
                }
            };
            Broadcast.UPLOAD_CHECK.registerReceiver(uploadCheckBroadcastReceiver);
        }
    }

    private void selectVideo() {
        Intent intent = ActivitySkipUtils.getIntent(mContext, XsIntent.Video.VIDEO_SELECTVIDEOACTIVITY);
        // The picker is opened through the storage permission check rather than started directly.
        XsPermission.checkStorage(mContext, intent, 8);
    }

    private void unregisterUploadBroadcast() {
        if(uploadCheckBroadcastReceiver != null) {
            Broadcast.unregisterReceiver(uploadCheckBroadcastReceiver);
            // Clearing the field makes a repeated onDestroy a no-op and lets
            // registerUploadCheckBroadcast register again.
            uploadCheckBroadcastReceiver = null;
        }
    }

    @Override
    public View create() {
        thumbImage = new ImageView(mContext);
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ResourceUtils.dpToPx(300.0F), ResourceUtils.dpToPx(200.0F));
        ((LinearLayout.LayoutParams) params).gravity = 1;
        thumbImage.setLayoutParams(params);
        thumbImage.setId(R.id.thumb_image);
        thumbImage.setScaleType(ImageView.ScaleType.FIT_XY);
        //占位图
        thumbImage.setBackgroundResource(R.drawable.video_loading_default);
        thumbImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.info(TAG, "View onClick: thumbImage");
                selectVideo();
            }
        });
        return thumbImage;
    }

    @Override
    public String getContent() {
        return path;
    }

    public String getVideoUuid() {
        return videoUuid;
    }

    @Override
    public View getView() {
        return thumbImage;
    }

    @Override
    public boolean hasInput(boolean showWarning) {
        // Only null means "not chosen". An empty string counts as input.
        if (showWarning && path == null) {
            ToastUtils.showToast(mField.getFieldName() + "不能为空");
        }
        return path != null;
    }

    @Override
    public void onDestroy() {
        unregisterUploadBroadcast();
    }

    @Override
    public void setContent(String input) {
        path = input;
        // path is used as the image source and decoded at 230x135 px, with one placeholder
        // drawable for both calls.
        Glide.with(mContext).load(path).override(THUMB_IMAGE_WIDTH, THUMB_IMAGE_HEIGHT).U(R.drawable.forum_loading_default).g(R.drawable.forum_loading_default).into(thumbImage);
        // The send button state is refreshed because hasInput depends on the new path.
        mPostFragment.updateSendBtnState();
    }

    public void setVideoUuid(String videoUuid) {
        this.videoUuid = videoUuid;
    }

    /**
     * Starts UploadService with the current path as the client path, an empty title and
     * introduction, and state 0.
     */
    public void uploadFile(){
        Intent uploadIntent = new Intent(mContext,UploadService.class);
        UploadTrackResult.Builder builder = new UploadTrackResult.Builder();
        UploadTrackResult result = builder.uid(UserInfo.getUserName())
                .imgUrl(NickInfo.getMaskIcon())
                .nick(NickInfo.getMaskName())
                .nickId(NickInfo.getMaskId())
                .clientpath(path)
                .categoryId(mPostFragment.mPostBean.getTypeName())
                .title("")
                .introduction("")
                .isOpen("0")
                .isShare("0")
                .isDown("0")
                .build();
        result.setState(0);
        uploadIntent.putExtra("com.huawei.xinsheng.intent.extra.EXTRA_UPLOAD_RESULT", result);
        mContext.startService(uploadIntent);
    }
}
