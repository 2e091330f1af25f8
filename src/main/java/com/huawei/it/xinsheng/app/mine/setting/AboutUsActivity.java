package com.huawei.it.xinsheng.app.mine.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.SettingInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;
import com.huawei.it.xinsheng.stub.AppConfigs;

import java.util.Arrays;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.network.HttpClientHolder;
import toast.ToastUtils;
import app.utils.AndroidUtils;
import z.td.component.utils.AppConfigPlugTmp;
import z.td.component.utils.Logger2;

public class AboutUsActivity extends AppBaseActivity {

    /**
     * Assigned in initContentView; the tap listener and the Runnable that re-enables clicks both
     * use it.
     */
    public TextView signatureView;

    @Override
    public int getContentLayoutId() {
        return R.layout.about_us_layout;
    }

    @Override
    public void initActionBarView(boolean day) {
        super.initActionBarView(day);
        listenBackBtn(null);
        setTitle(R.string.about_out);
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        signatureView = findViewById(R.id.tv_about_signatrue);
        signatureView.setText(buildSignatureText());
        TextView versionView = findViewById(R.id.tv_version_code);
        versionView.setText(buildVersionText());
        // The version row only reports the tap to UemTracker; it starts nothing.
        findViewById(R.id.ll_version_code).setOnClickListener(new TrackingClickListener());

    }

    @Override
    public void initViewListener() {
        super.initViewListener();
        findViewById(R.id.ll_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UemTracker.trackEvent(v);
                Logger2.info(TAG, "View onClick: ll_protocol");
                ShowWebActivity.start(AboutUsActivity.this, UrlManager.communityRuleUrl());
            }
        });

        findViewById(R.id.ll_declaration).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UemTracker.trackEvent(v);
                ShowWebActivity.start(AboutUsActivity.this, ConfigInfoManager.Companion.getPermissionDescUrl());
            }
        });

        findViewById(R.id.ll_privary).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UemTracker.trackEvent(v);
                Logger2.info(TAG, "View onClick: ll_privary");
                ShowWebActivity.start(AboutUsActivity.this, UrlManager.privacyStatementUrl());
            }
        });

        findViewById(R.id.ll_ipc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UemTracker.trackEvent(v);
                Logger2.info(TAG, "View onClick: ll_ipc");
                Intent intent = new Intent(AboutUsActivity.this, ICPActivity.class);
                startActivity(intent);
            }
        });

        signatureView.setOnClickListener(new View.OnClickListener() {
            // Times of the last ten taps, with the oldest at index 0; a zero slot means no tap has
            // been recorded there yet.
            final long[] arr = new long[10];

            @Override
            public void onClick(View v) {
                UemTracker.trackEvent(v);
                Logger2.info(TAG, "View onClick: tv_about_info");
                // Shifts every entry one slot to the left and drops the oldest, freeing the last
                // slot for the new time.
                System.arraycopy(arr, 1, arr, 0, arr.length - 1);
                arr[arr.length - 1] = SystemClock.uptimeMillis();
                // True when the oldest of the ten recorded taps is at most 2000 ms old, i.e. ten
                // taps fell within two seconds. Example: taps at 5000, 5150, … 6350 ms leave
                // arr[0] = 5000 ≥ 6350 − 2000, so the mode flips; after a pause the oldest slot is
                // older or zero and nothing happens.
                if (arr[0] >= (SystemClock.uptimeMillis() - 2000)) {
                    // isDev is the new value of the system-log flag; SettingInfo and the toast
                    // both report it.
                    boolean isDev = !AppConfigs.isSysLog;
                    AppConfigs.isSysLog = isDev;
                    AppConfigPlugTmp.Companion.setDeveloper(!AppConfigPlugTmp.Companion.getDeveloper());
                    HttpClientHolder.getInstance().release();
                    SettingInfo.setIsDevMode(AppConfigs.isSysLog);
                    ToastUtils.showToast("dev mode : " + isDev);
                    // Taps are ignored for 1233 ms after a toggle. The tap history is cleared,
                    // so a new burst of ten taps is needed.
                    Arrays.fill(arr, 0);
                    signatureView.setClickable(false);
                    signatureView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            signatureView.setClickable(true);
                        }
                    }, 1233);
                }

            }
        });
    }

    public final String buildSignatureText() {
        String signature = getResources().getString(R.string.about_company);
        try {
            Pattern p = Pattern.compile("[^0-9]+([0-9]*).*");
            Matcher m = p.matcher(signature);
            if (m.find()) {
                String yearStr = m.group(1);
                Date data = new Date();
                signature = signature.replace(yearStr, String.valueOf((1900 + data.getYear())));
            }
        } catch (Exception e) {
            DiskLogUtils.write(TAG, "Exception:" + e);
        }
        return signature;
    }

    public final String buildVersionText() {
        // Example: version name 3.2.1 gives "V3.2.1 ", with a trailing space.
        return "V" + AndroidUtils.getVersionName(this) + " ";
    }

    /**
     * Only forwards the tap to UemTracker.
     */
    public class TrackingClickListener implements View.OnClickListener {
        public int clickCount = 0;
        public long lastClickTime = 0;

        @Override
        public void onClick(View v) {
            UemTracker.trackEvent(v);
        }
    }

}
