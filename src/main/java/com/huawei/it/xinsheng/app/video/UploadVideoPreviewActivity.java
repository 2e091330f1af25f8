/*
 * Previews a video picked for upload and lets the user confirm or cancel. onCreate copies the
 * location, title and size from Intent extras before the base class runs. initView binds the
 * widgets, initViewData loads the thumbnail and the size labels, and onClick handles the buttons.
 * Confirming returns RESULT_OK only when the parsed size is within
 * VideoConfig.MAX_SIZE_UPLOAD_VIDEO.
 */
package com.huawei.it.xinsheng.app.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.FileUtils;
import com.huawei.it.xinsheng.lib.publics.video.util.UnitFormatUtils;
import com.huawei.it.xinsheng.lib.publics.video.util.VideoConfig;

import toast.ToastUtils;
import z.td.component.utils.Logger2;

/**
 * 上传视频预览Activity
 */
public class UploadVideoPreviewActivity extends AppBaseActivity implements View.OnClickListener {
    public ImageView thumbImage;
    public ImageButton imbtnPlayTop;
    public Button btnMenuLeft;
    public Button btnMenuRight;
    public TextView sizeText;
    public TextView maxSizeText;

    /**
     * Overwritten in onCreate by the extra, and null if that extra is absent. It feeds both the
     * thumbnail load and the playback intent.
     */
    public String uploadVideoUrl = "";
    public String downloadVideoUrl;
    public String downloadVideoSize;

    /**
     * Set from downloadVideoSize in initViewData. If parsing fails it stays 0, which passes the
     * size check on confirm.
     */
    public Long fileSize = 0L;

    @Override
    public void gestureFinishActivity() {
        super.gestureFinishActivity();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_upload_video_preview;
    }

    @Override
    public void initActionBarView(boolean day) {
        super.initActionBarView(day);
        // The passed-in downloadVideoUrl is used as the title when present, otherwise the default
        // preview title.
        if (!TextUtils.isEmpty(downloadVideoUrl)) {
            super.setTitle(downloadVideoUrl);
        } else {
            super.setTitle(getResources().getString(R.string.upload_video_proview));
        }
        super.listenBackBtn(this);

    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        this.initView();
    }

    @Override
    public void initDayOrNight(boolean day) {
        super.initDayOrNight(day);
    }

    /**
     * 设置视图
     */
    public final void initView() {
        thumbImage = (ImageView) this.findViewById(R.id.thumb_image);
        imbtnPlayTop = (ImageButton) this.findViewById(R.id.imbtn_play_top);
        btnMenuLeft = (Button) this.findViewById(R.id.btn_menu_left);
        btnMenuRight = (Button) this.findViewById(R.id.btn_menu_Right);
        sizeText = (TextView) this.findViewById(R.id.tv_size);
        maxSizeText = (TextView) this.findViewById(R.id.tv_max_size);
    }

    @Override
    public void initViewData() {
        loadThumbnail();

        try {
            // Long.parseLong throws NumberFormatException for a null, empty or non-numeric extra,
            // and the catch then hides both labels. For example, "2048" becomes 2048 and is shown
            // through readableFileSize.
            fileSize = Long.parseLong(downloadVideoSize);
            sizeText.setText(UnitFormatUtils.readableFileSize(1.0 * fileSize));
            String maxSize = getString(R.string.max_allow_upload) + UnitFormatUtils.readableFileSize(1.0 * VideoConfig.MAX_SIZE_UPLOAD_VIDEO);
            maxSizeText.setText(maxSize);
        } catch (NumberFormatException e) {
            Logger2.error(TAG, "---initViewData Exception---" + e.getMessage());
            sizeText.setVisibility(View.GONE);
            maxSizeText.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViewListener() {
        btnMenuLeft.setOnClickListener(this);
        btnMenuRight.setOnClickListener(this);
        imbtnPlayTop.setOnClickListener(this);
    }

    /**
     * 加载缩略图
     */
    public final void loadThumbnail() {
        // Uses the application context, so the request is not tied to this activity's lifecycle.
        // The image is resized to 230 by 135, and the same drawable covers loading and failure.
        Glide.with(mContext.getApplicationContext())
                .load(uploadVideoUrl)
                .override(230, 135)
                .placeholder(R.drawable.forum_loading_default)
                .error(R.drawable.forum_loading_default)
                .into(thumbImage);
    }

    @Override
    public void normalFinishActivity() {
        super.normalFinishActivity();
    }

    @Override
    public void onClick(View v) {
        UemTracker.trackEvent(v);
        String clickTag = "";
        int viewId = v.getId();
        // Both left buttons only close the screen, so the caller gets the default canceled result.
        if (viewId == R.id.btn_left) {
            this.finish();
            clickTag = "btn_left";
        } else if (viewId == R.id.btn_menu_left) {
            this.finish();
            clickTag = "btn_menu_left";
        } else if (viewId == R.id.btn_menu_Right) {

            // An oversized file shows a toast and returns early, which skips setResult, finish and
            // the log line.
            if (fileSize > VideoConfig.MAX_SIZE_UPLOAD_VIDEO) {
                ToastUtils.showToast(getResources().getString(R.string.upload_limit_warn));
                return;
            }

            setResult(Activity.RESULT_OK);
            this.finish();
            clickTag = "btn_menu_Right";
        } else if (viewId == R.id.imbtn_play_top) {
            // startActivity fails when no app handles the intent, and the catch then shows an
            // unsupported-file toast instead of crashing.
            Intent intent = FileUtils.openFile(uploadVideoUrl);
            try {
                this.startActivity(intent);
            } catch (Exception e) {
                Logger2.error(TAG, "---imbtn_play_top Exception---" + e.getMessage());
                ToastUtils.showToast(R.string.open_no_support);
            }
            clickTag = "imbtn_play_top";
        }

        // clickTag stays empty for any other view id.
        Logger2.info(TAG, "View onClick: " + clickTag);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate so that initActionBarView and initViewData
        // find the fields already set.
        Intent intent = getIntent();
        uploadVideoUrl = intent.getStringExtra("com.huawei.xinsheng.intent.extra.EXTRA_UPLOAD_VIDEO_URL");
        downloadVideoUrl = intent.getStringExtra("com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_URL");
        downloadVideoSize = intent.getStringExtra("com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_SIZE");
        super.onCreate(savedInstanceState);
    }
}
