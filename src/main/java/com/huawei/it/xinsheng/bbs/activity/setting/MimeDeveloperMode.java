/*
 * Developer settings screen that first shows a password panel and, when the field is left empty,
 * swaps it for a panel of toggles. The log switch and the environment switch write straight into
 * the static AppConfig.logEnabled and AppConfig.testEnvironment flags. initLayout seeds both
 * switches and the environment label from those same flags. A button uploads each log file listed
 * by DiskLogUtils through CrashHandlerUtils, one request per file. Views are looked up in
 * initContent and the title bar in applyTitleBarTheme, and initListeners needs both sets to be in
 * place.
 */
package com.huawei.it.xinsheng.bbs.activity.setting;

import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.CrashHandlerUtils;
import com.huawei.it.xinsheng.main.listener.OnToggleChangeListener;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.main.util.AppConfig;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.ui.SlipButton;
import com.huawei.it.xinsheng.xscomponent.utility.CResoure;

public class MimeDeveloperMode extends BaseActivity implements View.OnClickListener {
    /**
     * Custom view of the action bar, fetched in applyTitleBarTheme; the back button and the title
     * text are looked up inside it.
     */
    private View titleBar;

    private Button backButton;

    private TextView developerModeTitleView;

    /**
     * Only binds the views of both panels; their state is filled in by initLayout and their
     * handlers by initListeners.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.mine_developer_mode);
        checkingLayout = findViewById(R.id.ll_checking);
        checkButton = (Button) findViewById(R.id.bt_check);
        passwordEdit = (EditText) findViewById(R.id.et_pwd);
        modeLayout = findViewById(R.id.ll_modeop);
        logSwitch = (SlipButton) findViewById(R.id.slp_developer_log);
        environmentSwitch = (SlipButton) findViewById(R.id.slp_developer_enviro);
        environmentText = (TextView) findViewById(R.id.tv_enviro_des);
        logButton = (Button) findViewById(R.id.btn_developer_log);
    }

    @Override
    protected void initLayout() {
        // Shows the current global flags without changing them, so reopening the screen reflects
        // choices made earlier in the same process.
        logSwitch.setCheckedQuiet(AppConfig.logEnabled);
        environmentSwitch.setCheckedQuiet(AppConfig.testEnvironment);
        updateEnvironmentText(AppConfig.testEnvironment);
    }

    private void updateEnvironmentText(boolean check) {
        // true gives the test environment label and false the production label; it is called at
        // start and on every environment toggle, so the text follows the switch.
        environmentText.setText("现在是:" + (check ? "测试环境" : "生产环境"));
    }

    @Override
    protected void initListeners() {
        // backButton is assigned only in applyTitleBarTheme, so that method must have run before
        // this one or this call fails on null.
        backButton.setOnClickListener(this);
        checkButton.setOnClickListener(this);
        logSwitch.setOnChangedListener(new DeveloperLogSwitchListener(this));
        environmentSwitch.setOnChangedListener(new EnvironmentSwitchListener(this));
        logButton.setOnClickListener(new DeveloperLogButtonListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.bt_check:
                // 密码为空时进入开发者模式操作界面
                if ("".equals(passwordEdit.getText().toString())) {
                    // The swap goes one way: nothing in this class shows the password panel again,
                    // so the screen stays unlocked until it is finished.
                    checkingLayout.setVisibility(View.GONE);
                    modeLayout.setVisibility(View.VISIBLE);
                } else {
                    // Any non-empty input, whatever it is, gets this toast and the panels stay as
                    // they are.
                    ToastUtil.showToast("密码不正确哦，这个界面被你发现拉？");
                }
                break;
            default:
                break;
        }

    }

    /** 标题栏布局 */
    @Override
    protected int getTitleBarLayout() {
        return CResoure.getLayoutId(this, "title_bar");
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void applyTitleBarTheme(boolean isDayModel) {
        // Takes the title bar from the action bar's custom view, so the layout from
        // getTitleBarLayout must already be installed; both right buttons and the state icon are
        // hidden, leaving only back and the title.
        titleBar = getActionBarSafe().getCustomView();
        titleBar.findViewById(R.id.rly_title_bar).setBackgroundResource(skinManager.getSkinDrawableId("header_bg"));
        backButton = (Button) titleBar.findViewById(R.id.btn_left);
        backButton.setBackgroundResource(skinManager.getSkinDrawableId("title_button_back_selector"));
        Button btnRight2 = (Button) titleBar.findViewById(R.id.btn_right_two);
        btnRight2.setVisibility(View.GONE);
        Button btnRight = (Button) titleBar.findViewById(R.id.btn_right);
        btnRight.setVisibility(View.INVISIBLE);
        ImageView imgTitleState = (ImageView) titleBar.findViewById(R.id.ivw_title_state);
        imgTitleState.setVisibility(View.INVISIBLE);
        developerModeTitleView = (TextView) titleBar.findViewById(R.id.tvw_title);
        developerModeTitleView.setTextColor(getResources().getColor(skinManager.getSkinTextId("title_center_color")));
        developerModeTitleView.setText("开发者模式");
    }

    /** 日志开启关闭开关 */
    SlipButton logSwitch;

    /** 密码查看界面 */
    private View checkingLayout;

    /** 开发者模式操作界面 */
    private View modeLayout;

    /** 密码框 */
    private EditText passwordEdit;

    /** 验证密码的按钮 */
    private Button checkButton;

    /** 测试环境or 生产环境的切换开关 */
    private SlipButton environmentSwitch;

    /** 当前环境说明 */
    private TextView environmentText;

    /** 日志上传按钮 */
    private Button logButton;


    /** The log switch turns the app's debug log on and off. */
    class DeveloperLogSwitchListener implements OnToggleChangeListener {
        DeveloperLogSwitchListener(MimeDeveloperMode activity) {
        }

        @Override
        public void onToggleChanged(boolean checked) {
            // Changes the flag for the whole process; nothing here saves it, so the value lasts
            // only as long as AppConfig holds it.
            AppConfig.logEnabled = checked;
        }
    }

    /** The environment switch picks the test (on) or production (off) environment. */
    class EnvironmentSwitchListener implements OnToggleChangeListener {
        EnvironmentSwitchListener(MimeDeveloperMode activity) {
        }

        @Override
        public void onToggleChanged(boolean checked) {
            // The flag is written first and the label refreshed after, so the label matches the
            // value just stored.
            AppConfig.testEnvironment = checked;
            updateEnvironmentText(checked);
        }
    }

    /** The log button sends the packed log files of the device. */
    class DeveloperLogButtonListener implements View.OnClickListener {
        DeveloperLogButtonListener(MimeDeveloperMode activity) {
        }

        @Override
        public void onClick(View v) {
            List<String> logs = DiskLogUtils.getLogList();
            // A null list and an empty list both end here with a single toast and no request.
            if (logs == null || logs.isEmpty()) {
                ToastUtil.showToast("没有日志");
                return;
            }
            // Each file gets its own upload and its own callback, so three log files mean three
            // requests and up to three toasts, one per success or failure, in whatever order the
            // replies arrive.
            for (String path : logs) {
                CrashHandlerUtils.sendCrashMsg(MimeDeveloperMode.this, new File(path),
                        new HttpResponseCallback<JSONObject>() {
                            @Override
                            public void onResponseClass(JSONObject json) {
                                super.onResponseClass(json);
                                ToastUtil.showToast("日志已上传");
                            }

                            @Override
                            public void onErrorResponse(int code, String msg) {
                                super.onErrorResponse(code, msg);
                                // Shows the message passed to the error callback as is; the other
                                // files in the same loop are still sent.
                                ToastUtil.showToast(msg);
                            }
                        });
            }
        }
    }
}
