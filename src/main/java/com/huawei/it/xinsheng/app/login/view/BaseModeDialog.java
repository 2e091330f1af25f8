/*
 * A dialog anchored at the bottom of the screen that offers agree, base mode or exit and passes
 * the choice to an OnBaseModeListener. onCreate inflates the layout, binds the three buttons to
 * this class's onClick, and sizes the window. onClick dispatches by view id, tolerates a null
 * listener, and dismisses the dialog on each of the three buttons.
 */
package com.huawei.it.xinsheng.app.login.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.app.login.R;

import app.utils.ResourceUtils;
import z.td.component.utils.Logger2;

/**
 * @description 基础模式提示弹框
 */
public class BaseModeDialog extends AppCompatDialog implements View.OnClickListener {


    public final String logTag = this.getClass().getSimpleName();
    /**
     * May be null; every callback is guarded, and the dialog still dismisses.
     */
    public OnBaseModeListener listener;

    /**
     * 创建自定义的对话框
     */
    public BaseModeDialog(Context context, OnBaseModeListener listener) {
        super(context, R.style.BaseDialogStyle);
        this.listener = listener;
    }

    public interface OnBaseModeListener {
        void onAgree();

        void onBaseMode();

        void close();
    }

    @Override
    public void onClick(View v) {
        UemTracker.trackEvent(v);
        if (v.getId() == R.id.tv_agree) {//同意
            Logger2.debug(logTag, "View onClick: tv_agree");
            if (listener != null) {
                listener.onAgree();
            }
            this.dismiss();
        } else if (v.getId() == R.id.tv_baseMode) {//基础模式
            Logger2.debug(logTag, "View onClick: tv_baseMode");
            if (listener != null) {
                listener.onBaseMode();
            }
            this.dismiss();
        } else if (v.getId() == R.id.tv_finish) {//退出应用
            Logger2.debug(logTag, "View onClick: tv_finish");
            // For exit, the dialog is dismissed before close runs, unlike the other two choices.
            // close may end the host activity; the privacy screen's close, for example, exits
            // every activity.
            this.dismiss();
            if (listener != null) {
                listener.close();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_layout_basemode_dialog);
        View tvAgree = findViewById(R.id.tv_agree);
        View tvBaseMode = findViewById(R.id.tv_baseMode);
        View tvFinish = findViewById(R.id.tv_finish);

        tvAgree.setOnClickListener(this);
        tvBaseMode.setOnClickListener(this);
        tvFinish.setOnClickListener(this);

        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // 328 dp converted to pixels. Only width and gravity change; the other window
            // attributes are kept.
            layoutParams.width = ResourceUtils.dpToPx(328.0F);
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
        }
    }
}
