/*
 * Shows the privacy notice with its key phrase turned into links to the privacy statement, and
 * acts on the user's choice. initContentView fills the view fields and reads the "from" and
 * "account" extras, and the later callbacks depend on them, so it must run first. Agreeing goes
 * through doAgree, which stores agreement and mode 2 and then branches on fromPage. Disagreeing
 * opens BaseModeDialog, whose callbacks lead back to doAgree, to mode 1 with a jump to login, or
 * to closing every activity.
 */
package com.huawei.it.xinsheng.app.login;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.huawei.hae.mcloud.bundle.log.XLog;
import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.app.login.view.BaseModeDialog;
import com.huawei.it.xinsheng.lib.publics.app.login.AutoLoginManager;
import com.huawei.it.xinsheng.lib.publics.app.login.IPrivacyCheck;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.sensors.SensorsHelper;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DialogUtil;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;
import com.huawei.it.xinsheng.stub.AppConfigs;
import com.huawei.it.xinsheng.stub.XsUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 隐私弹窗界面
 */
public class PrivacyConfirmActivity extends AppBaseActivity implements View.OnClickListener {

    /**
     * Value of the "from" extra. doAgree compares it with "launch" and "check" and sends any other
     * value down the visitor-login path.
     */
    public String fromPage;
    public String account;

    public AppCompatTextView contentView;
    public AppCompatTextView bt_agree;
    public AppCompatTextView bt_disagree;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_layout_privacy;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        contentView = findViewById(R.id.tvContent);
        bt_agree = findViewById(R.id.bt_agree);
        bt_disagree = findViewById(R.id.bt_disagree);

        fromPage = getIntent().getStringExtra("from");

        account = getIntent().getStringExtra("account");
    }

    @Override
    public void initViewData() {
        super.initViewData();

        // Uses contentView, which initContentView assigns, so the links can only be built after
        // the views are found.
        setupPrivacyLinks();
    }

    /**
     * 注册点击事件监听器
     */
    @Override
    public void initViewListener() {
        super.initViewListener();
        bt_disagree.setOnClickListener(this);
        bt_agree.setOnClickListener(this);
    }

    @Override
    public boolean isShowActionBar() {
        return false;
    }

    @Override
    public void onClick(View v) {
        UemTracker.trackEvent(v);
        if (v.getId() == R.id.bt_agree) {
            XLog.i(TAG, "View onClick: bt_agree");
            doAgree();
        } else if (v.getId() == R.id.bt_disagree) {
            XLog.i(TAG, "View onClick: bt_disagree");
            // Disagreeing does not leave the screen by itself; the dialog decides, and its agree
            // choice runs the same doAgree as the agree button.
            BaseModeDialog dialog = new BaseModeDialog(this, new BaseModeDialog.OnBaseModeListener() {
                @Override
                public void onAgree() {
                    doAgree();
                }

                @Override
                public void onBaseMode() {
                    // Base mode stores 1, the value the "check" branch of doAgree reads later to
                    // choose base-mode navigation over the home screen.
                    AppConfigs.setMode(PrivacyConfirmActivity.this, 1);
                    ActivitySkipUtils.loginSkip(PrivacyConfirmActivity.this);
                    finish();
                }

                @Override
                public void close() {
                    // Exit closes every activity through the shared manager, not only this one.
                    AppPublicsManager.get().exitAllActivity();
                }
            });

            DialogUtil.showDialogSafe(dialog);
        }
    }

    /**
     * Agreement and mode 2 are saved before branching, so every path sees them. "launch" hands
     * result code 1 back and closes, "check" completes login for the account, and any other value
     * initializes in the background before visitor login.
     */
    public final void doAgree() {
        AppConfigs.setAgree(PrivacyConfirmActivity.this, true);
        AppConfigs.setMode(PrivacyConfirmActivity.this, 2);
        if (fromPage.equals("launch")) {
            setResult(1);
            finish();
        } else if (fromPage.equals("check")) {
            // The account is recorded and the restart flag set before AutoLoginManager completes
            // the agreement. Its callback ignores canLogin and navigates by the stored mode.
            UserInfo.putPrivacyAccount(account, false);
            AppConfigs.setIsAppRestart(true);
            AutoLoginManager.toAgreePrivacy(this, account, new IPrivacyCheck() {
                @Override
                public void onCheckResult(boolean canLogin) {
                    XLog.i("LoginData", "LoginData doAuthSuccess reqUserInfo AppInfoManager.initAllData()--onSuccess");
                    if (AppConfigs.getMode(PrivacyConfirmActivity.this) == 1) {
                        ActivitySkipUtils.appBaseModeSkip(PrivacyConfirmActivity.this);
                    } else {
                        ActivitySkipUtils.appHomeSkip(PrivacyConfirmActivity.this);
                    }
                    // Finishing is delayed 200 ms, so the next screen has been started before this
                    // one closes.
                    getWindow().getDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            XLog.i("LoginActivity", "finish end: ");
                        }
                    }, 200);

                }
            });
        } else {
            // Nothing finishes here; InitTask calls skipToVisitorLogin, which finishes, once its
            // background work is done.
            new InitTask().execute();
        }
    }

    /**
     * Opens visitor login without a transition animation, since both animations are 0, then closes
     * this screen.
     */
    public final void skipToVisitorLogin() {
        ActivitySkipUtils.customerLoginSkipVisitorNotBackNoCleanData(this, false, false);

        overridePendingTransition(0, 0);

        finish();
    }

    /**
     * Runs SDK setup off the main thread. The Integer argument is unused, and the empty result
     * only triggers onPostExecute, which runs on the main thread and does the navigation.
     */
    public class InitTask extends AsyncTask<Integer /**传入值的类型*/,
            Void /**开始执行任务后更新界面的进度的单位 */,
            /*任务结束后返回的结果的类型*/String> {
        @Override
        public String doInBackground(Integer... integers) {
            // doAgree sets mode 2 just before starting the task, so this setup runs unless the
            // mode changes in between.
            if (AppConfigs.getMode(PrivacyConfirmActivity.this) == 2) {

                XsUtils.initMDM(getApplication(), false);
                //神策数据埋点初始化
                SensorsHelper.Companion.initSensorsDataAPI(getApplication());
            }
            return "";
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(String s) {
            PrivacyConfirmActivity.this.skipToVisitorLogin();
        }
    }

    /**
     * privacy_xs is compiled as a regular expression and searched in privacy_content, and each
     * match gets its own clickable span. A phrase found twice gives two links to the same
     * statement page; no match leaves the text plain.
     */
    public final void setupPrivacyLinks() {
        String min = getString(R.string.privacy_xs);
        Pattern pattern = Pattern.compile(min);

        //正则匹配获取字符串
        Matcher m = pattern.matcher(getString(R.string.privacy_content));

        // Built from the same string the matcher scans, so the match offsets map directly onto
        // span positions.
        SpannableString spannableString = new SpannableString(getString(R.string.privacy_content));
        int start, end;
        while (m.find()) {
            start = m.start();
            end = m.end();
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {

                    XLog.i(TAG, "View onClick: ss");
                    ShowWebActivity.start(PrivacyConfirmActivity.this, UrlManager.privacyStatementUrl());
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false); //去除超链接的下划线
                    ds.setColor(getResources().getColor(R.color.blue_0179F1));
                    ds.bgColor = Color.WHITE;       //背景色设为白色
                }
            };
            spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The spans draw as styled text, but they react to taps only once LinkMovementMethod is
        // set on the next line.
        contentView.setText(spannableString);
        //开始响应点击事件
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
