/*
 * Lets the user switch between the two app modes that the caller passes in the curMode extra, with
 * 2 meaning full mode and 1 meaning basic mode. Only a tap on the other radio button reacts. It
 * opens a confirmation dialog: cancelling re-checks the current button, and confirming stores the
 * new mode flags through AppConfigs and then navigates away through ActivitySkipUtils.
 */
package com.huawei.it.xinsheng.app.mine.setting;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.lib.publics.audio.AudioPlayerManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.QueryDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.stub.AppConfigs;

public class UserModeActivity extends AppBaseActivity {
    /**
     * 完整模式
     */
    private RadioButton mode1Button;
    /**
     * 基本模式
     */
    private RadioButton mode2Button;

    @Override
    public int getContentLayoutId() {
        return R.layout.user_mode_layout;
    }

    @Override
    public void initActionBarView(boolean isLightTheme) {
        super.initActionBarView(isLightTheme);
        listenBackBtn(null);
        setTitle(R.string.user_mode);
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        // Any value other than 1 or 2, including the default 0 when the extra is missing, leaves
        // the group without a listener, so taps change the checked button and nothing else.
        int mode = getIntent().getIntExtra("curMode", 0);
        mode1Button = findViewById(R.id.mode1);
        mode2Button = findViewById(R.id.mode2);

        RadioGroup radioGroup = findViewById(R.id.radioGroup);
        if (mode == 2) { //当前为完整模式
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // When a cancelled dialog re-checks the full-mode button, this listener fires
                    // again with that button's id, which is ignored, so the dialog does not
                    // reopen.
                    if (checkedId == mode2Button.getId()) { //切换到基本模式
                        showBasicModeDialog();
                    }
                }
            });
        } else if (mode == 1) { //当前为基本模式
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == mode1Button.getId()) { //切换到完整模式
                        showFullModeDialog();
                    }
                }
            });
        }
    }

    private void showFullModeDialog() {
        QueryDialog dialog = new QueryDialog(this, "您确认要切换到完整模式吗？");
        dialog.setOnQueryListener(new QueryDialog.OnQueryListener() {
            @Override
            public void onCancel() {
                // Puts the check back on the basic-mode button so the radio group again matches
                // the mode that is still stored.
                mode2Button.setChecked(true);
            }

            @Override
            public void onConfirm() {
                //切换到完整模式
                AppConfigs.setAgree(UserModeActivity.this, true);
                // Full mode is written as 2, the same value the listener setup reads from curMode,
                // and both flags are stored before the navigation call below.
                AppConfigs.setMode(UserModeActivity.this, 2);
                ActivitySkipUtils.customerLoginSkipVisitorNotBackNoCleanData(UserModeActivity.this, false, false);
            }
        });
        dialog.show();
    }

    private void showBasicModeDialog() {
        QueryDialog dialog = new QueryDialog(this, "提示", "您确认要切换到基本模式吗？");
        dialog.setOnQueryListener(new QueryDialog.OnQueryListener() {
            @Override
            public void onCancel() {
                mode1Button.setChecked(true);
            }

            @Override
            public void onConfirm() {
                //切换到基本模式
                AppConfigs.setShowPop(UserModeActivity.this, true);
                // Unlike the full-mode path, this sets agree to false and also sets the show-pop
                // flag. The audio player is then released and the logout handling runs, all before
                // loginSkip navigates.
                AppConfigs.setAgree(UserModeActivity.this, false);
                AppConfigs.setMode(UserModeActivity.this, 1);
                AudioPlayerManager.releasePlayer(UserModeActivity.this);
                UserInfo.doSomeOnLogout(UserModeActivity.this, true, null);
                ActivitySkipUtils.loginSkip(UserModeActivity.this);
            }
        });
        dialog.show();
    }


}
