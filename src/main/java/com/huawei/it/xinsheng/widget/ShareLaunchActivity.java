/*
 * Lets the launch screen receive media shared from other apps through its starting Intent. After
 * super.onCreate returns, onCreate collects either one image or video stream or a list of images,
 * and writes them back into that same Intent under "shareData", with the MIME type under
 * "shareDataType". Touch, resume and pause are each reported to UemTracker before the superclass
 * runs.
 */
package com.huawei.it.xinsheng.widget;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;

import app.utils.AndroidUtils;

import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.LaunchActivity;

import java.util.ArrayList;

/**
 * 接收其他应用分享的图片或视频，并放入启动 Intent 中
 */
public class ShareLaunchActivity extends LaunchActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        UemTracker.onCreate(this);
        super.onCreate(savedInstanceState);
        AndroidUtils.setChineseLocale(this);
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        String type = intent.getType();
        ArrayList<Uri> list = new ArrayList<>();
        if (Intent.ACTION_SEND.equals(action) && !TextUtils.isEmpty(type)) {/*支持图片或者视频分享*/
            if (type.startsWith("image/") || type.startsWith("video/")) {
                // getParcelableExtra returns null when EXTRA_STREAM is absent, and that null is
                // still added to the list.
                Uri mediaItem = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                list.add(mediaItem);
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && !TextUtils.isEmpty(type)) {
            // Multi-item shares of any other type, such as "video/mp4", leave the list empty.
            if (type.startsWith("image/")) {/*只支持多张图片分享*/
                ArrayList<Uri> mediaItem = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                if (mediaItem != null) {
                    list.addAll(mediaItem);
                }
            }
        }
        // Both extras are written even when nothing matched. For an ACTION_VIEW intent, for
        // example, the list is empty and the type may be null.
        intent.putExtra("shareDataType", type);
        intent.putParcelableArrayListExtra("shareData", list);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        UemTracker.onEventTouch(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onResume() {
        UemTracker.trackPageView((Object) this, "");
        super.onResume();
    }

    @Override
    public void onPause() {
        UemTracker.onPause(this);
        super.onPause();
    }
}
