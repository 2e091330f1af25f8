/*
 * Shows the launch screen with the version and a company line, then routes the user. If the
 * privacy terms were already agreed, mode 2 is stored and InitTask runs. Otherwise mode 1 goes
 * straight to login, and any other mode opens the privacy page with request code 1, whose answer
 * comes back in onActivityResult. InitTask opens login and finishes this activity on the main
 * thread, then runs the mode-2 setup in the background and releases LoginData.launchLatch.
 */
package com.huawei.it.xinsheng;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.huawei.hae.mcloud.bundle.base.Lark;
import com.huawei.hae.mcloud.bundle.log.MLog;
import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.app.login.LoginActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.sensors.SensorsHelper;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.stub.AppConfigs;
import com.huawei.it.xinsheng.stub.XsUtils;

import java.util.Date;

import app.login.LoginData;
import app.utils.AndroidUtils;

public class LaunchActivity extends AppCompatActivity {

    /**
     * onPreExecute runs on the main thread before doInBackground. By the time the setup runs in
     * the background, login has already been started and this activity finished.
     */
    public class InitTask extends AsyncTask<Integer, Integer, String> {

        @Override
        public void onPreExecute() {
            continueLaunch(LaunchActivity.this);
            AndroidUtils.setChineseLocale(LaunchActivity.this.getApplication());
        }

        @Override
        public String doInBackground(Integer... progress) {
            // The setup and the countDown run only when the stored mode is 2; in any other mode
            // this task does not release the latch.
            if (AppConfigs.getMode(getApplication()) == 2) {
                XsUtils.initMDM(getApplication(), false);
                SensorsHelper.Companion.initSensorsDataAPI(getApplication());
                LoginData.launchLatch.countDown();
            }
            return "";
        }

        @Override
        public void onPostExecute(String result) {
        }
    }

    private static final String TAG = "LaunchActivity";

    public static void continueLaunch(LaunchActivity context) {
        context.startLogin();
    }

    private void startLogin() {
        // 登录界面
        startActivity(createLoginIntent());
        // Zero for both animations switches to login with no transition, and finish keeps the
        // launch screen off the back stack.
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        UemTracker.onEventTouch(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // answer of the privacy page
            case 1:
                // Result 2 closes the activity and ends the whole process, 0 only closes the
                // activity, and 1 records the agreement and starts InitTask. Any other result code
                // leaves the launch screen open. The mode is not changed here, so InitTask's setup
                // runs only if the stored mode is already 2.
                switch (resultCode) {
                    case 2:
                        finish();
                        Process.killProcess(Process.myPid());
                        System.exit(0);
                        break;
                    case 0:
                        finish();
                        break;
                    case 1:
                        AppConfigs.setAgree(this, true);
                        new InitTask().execute();
                        break;
                }
                break;
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (ScreenManager.isFoldGL()) {
            ScreenManager.setOrientation(this,
                    ScreenManager.isFoldGLPhoneG(this) ? ActivityInfo.SCREEN_ORIENTATION_USER : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        UemTracker.onCreate(this);
        
        ScreenManager.setOrientation(this, ScreenManager.isPad(this) ? ActivityInfo.SCREEN_ORIENTATION_USER : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        // An invalid intent has already finished the activity, so the rest of the setup is
        // skipped.
        if (isInvalidIntent()) {
            return;
        }
        Lark.setIsForceReLogin(true);
        Log.d("--Launch", "onCreate1: " + System.currentTimeMillis());
        setContentView(R.layout.activity_launch);
        AndroidUtils.setChineseLocale(this);
        TextView tvVersion = findViewById(R.id.text_version);
        String version = AndroidUtils.getVersionName(LaunchActivity.this);
        version = TextUtils.isEmpty(version) ? "" : version;
        tvVersion.setText(getResources().getString(R.string.login_show_version, version));
        TextView tvCompany = findViewById(R.id.tv_about_text);
        // Date.getYear counts from 1900, so 1900 is added to print the calendar year between the
        // two strings.
        tvCompany.setText(new StringBuilder(getString(R.string.about_company_begin))
                .append(new Date().getYear() + 1900)
                .append(getString(R.string.about_company_end)));

        if (AppConfigs.isAgree(this)) {
            AppConfigs.setMode(this, 2);
            new InitTask().execute();
        } else {
            AndroidUtils.setChineseLocale(getApplication());
            if (AppConfigs.getMode(this) == 1) {
                startLogin();
            } else {
                ActivitySkipUtils.privacyActivitySkip(this,
                        1,
                        "launch", null);
            }
        }
        MLog.p(TAG, "onCreate end: ");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so it cannot close the launch screen.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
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

    public final Intent createLoginIntent() {
        Intent intent = new Intent(this, LoginActivity.class);
        // The launcher category is added to the login intent before XsUtils.wrapIntent receives
        // it.
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        return XsUtils.wrapIntent(this, intent);
    }

    /**
     * Finishes this activity and returns true when the intent must not start the app again.
     */
    public final boolean isInvalidIntent() {
        Intent intent = getIntent();
        MLog.p(TAG, "isInvalidIntent: " + intent);
        // A null intent counts as valid, and the launch goes on.
        if (intent == null) {
            return false;
        }

        // Not the task root: a repeated launcher start is dropped
        if (!isTaskRoot()) {
            String action = intent.getAction();
            // When this activity is not the root of its task, other activities already sit below
            // it. A MAIN plus LAUNCHER intent is then dropped by finishing this copy.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return true;
            }
        }

        int flags = intent.getFlags();
        // An intent with FLAG_ACTIVITY_BROUGHT_TO_FRONT finishes the launch screen whether or not
        // it is the task root.
        if ((flags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            MLog.p(TAG, "FLAG_ACTIVITY_BROUGHT_TO_FRONT: ");
            finish();
            return true;
        }
        return false;
    }
}
