/*
 * Lets the user confirm an image as a new personal emoji. onCreatePre reads the image location and
 * its origin ("file" or "net") from the launching intent. initContentView then loads that location
 * into a square preview, so it relies on mPath already being set. Tapping the right-hand action
 * bar text passes the location to EmojiProcessor, using the local-file or URL method. The shared
 * processorCallBack shows a loading indicator and reports the outcome; only state 0 returns
 * RESULT_OK and closes the screen.
 */
package com.huawei.it.xinsheng.lib.publics.app.emoji;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.emoji.manager.EmojiProcessor;
import com.huawei.it.xinsheng.lib.publics.app.emoji.view.SquareImageView;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.PromptDialog;

import image.load.ImageLoadListener;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import app.utils.ResourceUtils;
import toast.ToastUtils;
import z.td.component.utils.Logger2;

public class EmojiCropActivity extends AppBaseActivity {
    /**
     * Image location taken from the "url" extra; for a "file" origin it holds a local file path.
     */
    private String mPath;
    /**
     * Origin marker from the "from" extra; only "file" and "net" start an upload, and any other
     * value makes the complete button do nothing.
     */
    private String from;

    /**
     * Created in initViewListener and shared by both add paths, so only one upload flow's UI
     * handling exists per screen.
     */
    private EmojiProcessor.ProcessorCallBack processorCallBack;

    @Override
    public int getContentLayoutId() {
        return R.layout.emoji_crop_activity_layout;
    }

    @Override
    public void initActionBarView(boolean blueStyle) {
        super.initActionBarView(blueStyle);
        setTitleTextColor(blueStyle);
        setTitle(R.string.emoji_image_title);
        showRightTv(true);
        setRightText(R.string.emoji_crop_complete);
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        SquareImageView imageView = findViewById(R.id.emoji);
        ImageLoader.getInstance().loadImage(this, mPath, new ImageLoadListener() {
            @Override
            public void onLoadStart(String url, Drawable drawable) {
            }

            @Override
            public void onLoadComplete(String url, Drawable sourceDrawable, Bitmap bitmap) {
                // Prefer the source drawable when the loader supplies one, otherwise fall back to
                // the decoded bitmap.
                if (sourceDrawable != null) {
                    imageView.setImageDrawable(sourceDrawable);
                } else {
                    imageView.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onLoadError(String url, Drawable drawable, Throwable exception) {
                ToastUtils.showToast(ResourceUtils.getString(R.string.my_main_network_timeoutexception));
            }

            @Override
            public void onLoadCancel(String url, Drawable drawable) {
            }
        });
    }

    @Override
    public void onCreatePre(Bundle bundle) {
        Intent intent = getIntent();
        mPath = intent.getStringExtra("url");
        from = intent.getStringExtra("from");
    }

    @Override
    public void initViewListener() {
        super.initViewListener();

        processorCallBack = new EmojiProcessor.ProcessorCallBack() {
            @Override
            public void onStart() {
                startLoading(R.string.string_uploading);
            }

            @Override
            public void onFinish(int state, String error_remind) {
                endLoading();
                if (state == -1) {
                    showConfirmDialog(error_remind);
                } else {
                    ToastUtils.showToast(error_remind);
                }
                if (state == 0) {
                    // RESULT_OK is what the caller waits for before refreshing its list and
                    // marking its data as changed.
                    setResult(RESULT_OK);
                    finish();
                }
            }
        };

        listenBackBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.info(TAG, "View onClick: listenBackBtn");
                finish();
            }
        });
        listenRightTv(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.info(TAG, "View onClick: listenRightTv");
                if (from.equals("file")) {
                    addFile2Emoticon(mPath);
                } else if (from.equals("net")) {
                    addUrl2Emoticon(mPath);
                }
            }
        });
    }

    private void addFile2Emoticon(String path) {
        EmojiProcessor.getInstance(mContext).addEmojiByFile(path, processorCallBack);
    }

    private void addUrl2Emoticon(String url) {
        EmojiProcessor.getInstance(mContext).addEmojiByUrl(url, processorCallBack);
    }

    private void showConfirmDialog(String error_remind) {
        PromptDialog.Companion.show(EmojiCropActivity.this, error_remind);
    }
}
