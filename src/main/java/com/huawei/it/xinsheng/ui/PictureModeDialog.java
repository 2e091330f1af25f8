package com.huawei.it.xinsheng.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.mine.MineSettingActivity;
import com.huawei.it.xinsheng.news.util.ToastUtil;

/**
 * The older settings screen's picture loading: always (1), never (0) or on Wi-Fi only (2), kept
 * as the setting that ToastUtil.getPictureLoadMode reads; the screen's label follows the choice.
 */
public class PictureModeDialog extends Dialog implements View.OnClickListener {
    private static final int[] MODES = {1, 0, 2};
    private static final int[] LABELS = {R.string.always_load, R.string.never_load, R.string.only_wifi_load};
    private static final int[] ROWS = {R.id.front_small_wrapper, R.id.front_middle_wrapper, R.id.front_large_wrapper};
    private static final int[] CHECKS = {R.id.front_small_cb, R.id.front_middle_cb, R.id.front_large_cb};
    private final MineSettingActivity.SettingTextCallback callback;
    private final String disMode;

    public PictureModeDialog(Context context, MineSettingActivity.SettingTextCallback callback, String disMode) {
        super(context, R.style.setting_dialog_style);
        this.callback = callback;
        this.disMode = disMode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView("1".equals(disMode) ? R.layout.setting_pic_dialog_layout_night
                : R.layout.setting_pic_dialog_layout);
        setCanceledOnTouchOutside(true);
        int mode = Integer.parseInt(ToastUtil.getPictureLoadMode(getContext()));
        for (int i = 0; i < ROWS.length; i++) {
            findViewById(ROWS[i]).setOnClickListener(this);
            ((CheckBox) findViewById(CHECKS[i])).setChecked(MODES[i] == mode);
        }
        findViewById(R.id.front_set_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < ROWS.length; i++) {
            if (v.getId() == ROWS[i]) {
                ToastUtil.saveSetting(getContext(), "2", MODES[i]);
                callback.setPictureModeLabel(getContext().getString(LABELS[i]));
            }
        }
        dismiss();
    }
}
