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
 * The older settings screen's text size: 0 small, 1 middle, 2 large, kept as the font setting
 * that ToastUtil.getTextSizeLevel reads; the screen's label follows the choice.
 */
public class WordSizeDialog extends Dialog implements View.OnClickListener {
    private static final String[] LABELS = {"小", "中", "大"};
    private static final int[] ROWS = {R.id.front_small_wrapper, R.id.front_middle_wrapper, R.id.front_large_wrapper};
    private static final int[] CHECKS = {R.id.front_small_cb, R.id.front_middle_cb, R.id.front_large_cb};
    private final MineSettingActivity.SettingTextCallback callback;
    private final String disMode;

    public WordSizeDialog(Context context, MineSettingActivity.SettingTextCallback callback, String disMode) {
        super(context, R.style.setting_dialog_style);
        this.callback = callback;
        this.disMode = disMode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView("1".equals(disMode) ? R.layout.setting_front_dialog_layout_night
                : R.layout.setting_front_dialog_layout);
        setCanceledOnTouchOutside(true);
        int level = Integer.parseInt(ToastUtil.getTextSizeLevel(getContext()));
        for (int i = 0; i < ROWS.length; i++) {
            findViewById(ROWS[i]).setOnClickListener(this);
            ((CheckBox) findViewById(CHECKS[i])).setChecked(i == level);
        }
        findViewById(R.id.front_set_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < ROWS.length; i++) {
            if (v.getId() == ROWS[i]) {
                ToastUtil.saveSetting(getContext(), "3", i);
                callback.setWordSizeLabel(LABELS[i]);
            }
        }
        dismiss();
    }
}
