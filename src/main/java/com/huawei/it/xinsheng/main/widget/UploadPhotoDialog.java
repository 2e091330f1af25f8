/*
 * A bottom-aligned dialog that offers to take a photo or pick one from the gallery. The layout
 * chosen depends on night mode, and both layouts must contain the buttons btn1, btn2 and btn3.
 * Clicking any of them dismisses the dialog; btn1 and btn2 first start the camera or the gallery
 * through FileIconHelper.
 */
package com.huawei.it.xinsheng.main.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.post.FileIconHelper;
import com.huawei.it.xinsheng.news.util.ToastUtil;

import java.io.File;

/**
 * 上传图片dialog
 */
public class UploadPhotoDialog extends BaseDialog implements View.OnClickListener {
    private Button cameraButton;
    private Button galleryButton;
    /**
     * 拍照文件
     */
    private File photoFile;
    private int requestCode;

    public UploadPhotoDialog(Context context) {
        super(context, R.style.diaogBottomFullWindow);
    }

    @Override
    protected void initContent() {
        // Night mode counts as on only when the stored value equals "1"; anything else, null
        // included, gives the day layout.
        if ("1".equals(ToastUtil.getNightMode(context))) {
            setContentView(R.layout.dialog_back_night);
        } else {
            setContentView(R.layout.dialog_back);
        }
        cameraButton = (Button) findViewById(R.id.btn1);
        galleryButton = (Button) findViewById(R.id.btn2);
        cameraButton.setText(context.getResources().getString(R.string.open_camera));
        galleryButton.setText(context.getResources().getString(R.string.open_gallery));
    }

    @Override
    protected void initViews() {
        // This runs before BaseDialog.onCreate applies its own 1.0 ratio, so the full width ends
        // up being set twice.
        setWidthRatio(1.0f);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected void initListeners() {
        cameraButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
        findViewById(R.id.btn3).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1:
                openCamera();
                break;
            case R.id.btn2:
                openGallery();
                break;
            default:
                break;
        }
        // Every click dismisses the dialog; btn3 falls to the default branch and only dismisses.
        dismiss();
    }

    /**
     * Description: 打开摄像头
     */
    private void openCamera() {
        try {
            // The context must be an Activity. Otherwise the cast fails, and that exception, like
            // any from takePhoto, is caught and printed.
            photoFile = FileIconHelper.takePhoto((Activity) context);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Description: 打开图库
     */
    private void openGallery() {
        try {
            // The same Activity cast applies here, and a failure is caught and printed in the same
            // way.
            FileIconHelper.pickPhoto((Activity) context, requestCode, 2147483647L, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
