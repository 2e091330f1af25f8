/*
 * Sends a crash record, received as a CrashInfo intent extra and serialized with Gson, to the
 * server as a JSON array together with any earlier reports that failed to send. The unsent backlog
 * is kept in shared preferences as comma-joined JSON objects without brackets. It is cleared when
 * the server answers with the exact expected body and is replaced by the combined text otherwise.
 * After each handled crash the process kills itself.
 */
package com.huawei.his.mcloud.core.internal.crash;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.huawei.hae.mcloud.bundle.base.util.StringUtils;
import com.huawei.his.mcloud.core.internal.MCloudManager;
import com.huawei.his.mcloud.core.internal.entity.CrashInfo;
import com.huawei.his.mcloud.core.internal.util.SharedPreferenceUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 崩溃日志提交服务
 */
public class CrashReportService extends IntentService {
    private static String KEY_SP = "crash";
    private static String SP_NAME = "crashLog";
    /**
     * Exact response body that counts as success; any other body, even one differing only in
     * whitespace, is treated as a failure.
     */
    private static String REPORT_RESULT = "{\"data\":\"提交成功\"}";

    public CrashReportService() {
        super("CrashReportService");
    }

    public CrashReportService(String name) {
        super(name);
    }

    /**
     * Blocks on the network, which works here because IntentService calls onHandleIntent on a
     * worker thread; returns false on an IOException, a missing body or an unexpected body.
     */
    private boolean postCrash(String crashLog) {
        OkHttpClient client;
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .build();
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, crashLog);
        String url = MCloudManager.getInstance().getPreUrlForText() + "sdk/feedback/createCrashBatch";
        Request request = new Request.Builder().post(body).url(url).build();
        try {
            Response response = client.newCall(request).execute();
            if (response != null && response.body() != null) {
                String result = response.body().string();
                return REPORT_RESULT.equals(result);
            } else {
                return false;
            }
        } catch (IOException e) {
            Log.w(CrashReportService.class.getSimpleName(), e.getMessage());
        }
        return false;
    }

    @Override
    public void onHandleIntent(Intent intent) {
        CrashInfo crashInfo = intent.getParcelableExtra("crash_info");
        SharedPreferenceUtils prefs = SharedPreferenceUtils.getInstance(getApplicationContext(), SP_NAME);
        String spCrash = prefs.getString(KEY_SP);
        if (crashInfo != null) {
            String extra = new Gson().toJson(crashInfo);

            if (StringUtils.isNotEmpty(spCrash)) {
                // Example: new record {A} with stored backlog {B} gives {A},{B}, which is posted
                // as [{A},{B}].
                extra = new StringBuilder(extra).append(",").append(spCrash).toString();
            }
            boolean postResult = postCrash("[" + extra + "]");
            if (postResult) {
                prefs.remove(KEY_SP, true);
            } else {
                // The stored text puts the newest record first and grows with each failed attempt.
                prefs.put(KEY_SP, extra, true);
            }
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
