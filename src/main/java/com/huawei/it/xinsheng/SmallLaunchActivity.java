/*
 * Splash screen that clears Small's cached bundle data, runs Small.setUp and animates a progress
 * bar until setup finishes, then opens the login screen through Small's URI routing. onStart posts
 * message 0, which repeats every 100 ms and eases progress toward max. Setup completion posts
 * message 1, which cancels message 0 and steps quickly to the end before opening login and
 * finishing. The back key is swallowed throughout.
 */
package com.huawei.it.xinsheng;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.it.xinsheng.stub.XsUtils;

import java.io.File;

import net.wequick.small.Small;

public class SmallLaunchActivity extends Activity {

    private ProgressBar progressBar;
    private TextView progressText;
    private boolean started = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils2.setChineseLocale(this);
        setContentView(R.layout.activity_small_launch);
        progressBar = (ProgressBar) findViewById(R.id.pb_small_launch_progress);
        progressText = (TextView) findViewById(R.id.tv_small_launch_progress);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStart runs again after the activity returns to the foreground; the flag makes cleanup
        // and setup happen once per instance.
        if (!started) {
            started = true;
        } else {
            return;
        }
        progressHandler.sendEmptyMessage(0);

        // Both the "bundle.json" file and the preference entry of that name are removed; any
        // failure is ignored so setup still proceeds.
        try {
            File infoFile = new File(getApplication().getFilesDir(), "bundle.json");
            infoFile.delete();
            SharedPreferences sp = getSharedPreferences("small", Context.MODE_PRIVATE);
            sp.edit().remove("bundle.json").apply();
        } catch (Exception e) {
            // Ignored
        }
        net.wequick.small.Bundle.cleanCacheManifest();

        Small.setUp(this, true, new Small.OnCompleteListener() {
            @Override
            public void onComplete() {
                progressHandler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * The no-argument Handler binds to the looper of the thread creating the activity, so messages
     * touch the views on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int max = progressBar.getMax();
            int progress = progressBar.getProgress();
            switch (msg.what) {
                case 0:
                    // The compound assignment truncates to int: with max 100, 0 becomes 1 and then
                    // 2. Once the step falls below 1, at 42, progress stops rising.
                    progress += (max - progress) * 0.017f;
                    progressBar.setProgress(progress);
                    // The percentage is passed as a float, progress * 100 / max.
                    progressText.setText(getResources().getString(R.string.str_app_firstload_tip, progress * 100.0f / max));
                    sendEmptyMessageDelayed(0, 100);
                    break;
                case 1:
                    // Removing pending message 0 stops the slow loop so the two loops do not fight
                    // over the bar.
                    progressHandler.removeMessages(0);
                    // Adds 3% of max every 33 ms; from 42 of 100 it passes max after 20 steps,
                    // then login opens once and progress is clamped to max.
                    progress += (max * 0.03f);
                    if (progress > max) {
                        openLoginActivity();
                        progress = max;
                    } else {
                        sendEmptyMessageDelayed(1, 33);
                    }
                    progressBar.setProgress(progress);
                    progressText.setText(getResources().getString(R.string.str_app_firstload_tip, progress * 100.0f / max));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The wrapped launch intent is attached only when XsUtils returns one; the animation is
     * disabled and this screen finishes so back cannot return here.
     */
    private void openLoginActivity() {
        Intent intent = Small.getIntentOfUri("login/LoginActivity", this);
        Intent wrapIntent = XsUtils.getWrapIntent(this);
        if (wrapIntent != null) {
            intent.putExtra("launchIntent", wrapIntent);
        }
        intent.putExtra("from_update_apk", true);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for the back key, consuming it; other keys go to the default handling.
        return event.getKeyCode() == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
