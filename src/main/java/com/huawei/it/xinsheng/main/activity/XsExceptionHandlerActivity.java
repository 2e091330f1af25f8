/*
 * Displays the crash screen started by the exception handler. It themes itself from the night-mode
 * setting, then shows a dialog that cannot be cancelled, whose text and buttons are handled by
 * separate listener classes. uploadLog posts the report as a form through postForm and tells a
 * handler the outcome by message code. exitApp finishes the tracked activities and kills the
 * process.
 */
package com.huawei.it.xinsheng.main.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.XinshengApp;
import com.huawei.it.xinsheng.main.http.HttpUrls;
import com.huawei.it.xinsheng.main.util.AppConfig;
import com.huawei.it.xinsheng.main.util.AppInfo;
import com.huawei.it.xinsheng.xscomponent.utility.XSLog;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.util.UserSession;
import com.huawei.it.xinsheng.ui.MessageDialog;

import crypto.HashUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class XsExceptionHandlerActivity extends Activity{

    private static String TAG = XsExceptionHandlerActivity.class.getSimpleName();
    private String nightMode = "0";
    String message;
    Handler handler = new ActivityHandler(this);
    Activity activity;

    @Override
    protected void onCreate(Bundle bundle){
        super.onCreate(bundle);
        nightMode = ToastUtil.getNightMode(this);
        setupTheme();
        // setupTheme must run first: it applies the theme before setContentView and sets activity,
        // which initMessage passes on to the dialog.
        initMessage();
    }

    private void initMessage() {
        // If the msg extra is missing, string concatenation turns it into the text "null".
        message = "[异常日志]  \n" + getIntent().getStringExtra("msg");
        showCrashDialog(activity, handler);
    }

    private void setupTheme() {
        if ("1".equals(nightMode)) {
            setTheme(R.style.NightTheme);
        } else {
            setTheme(R.style.DayTheme);
        }
        setContentView(R.layout.activity_exception_handler);
        activity = this;
    }

    private void showCrashDialog(final Activity activity, final Handler handler) {
        final Dialog logDialog = new Dialog(activity, R.style.setting_dialog_style);
        // The dialog is not cancelable, so back presses and outside touches leave it open.
        logDialog.setCancelable(false);
        if ("1".equals(nightMode)) {
            logDialog.setContentView(R.layout.upload_log_dialog_layout_night);
        } else {
            logDialog.setContentView(R.layout.upload_log_dialog_layout);
        }
        TextView content = (TextView)logDialog.findViewById(R.id.upload_log_content);
        content.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The 600 limit is in pixels; longer text scrolls inside the view through the movement
        // method.
        content.setMaxHeight(600);
        content.setText(R.string.crash_dialog_content);
        // One array is created per dialog and handed to the click listener, so its contents
        // persist across clicks on the text.
        final long[] multiCounts = new long[4];
        content.setOnClickListener(new LogContentClickListener(this, multiCounts, content));
        Button confirm = (Button)logDialog.findViewById(R.id.upload_log_confirm);
        confirm.setOnClickListener(new UploadConfirmListener(this, logDialog, handler));
        Button cancel = (Button)logDialog.findViewById(R.id.upload_log_cancel);
        cancel.setOnClickListener(new UploadCancelListener(this, logDialog, handler));
        logDialog.show();
    }

    void showNoticeDialog(String notice, final Handler handler) {
        MessageDialog noticeDialog = new MessageDialog(this, Integer.parseInt(nightMode), true);
        noticeDialog.show();
        noticeDialog.setMessage(notice);
        noticeDialog.setButtonText("知道了");
        noticeDialog.setOnConfirmListener(new NoticeConfirmListener(XsExceptionHandlerActivity.this, noticeDialog, handler));
    }

    /**
     * Blocks on the network through postForm, so it must run off the main thread. On an empty
     * reply or the "@" sentinel it posts message 8 to the handler after one second; otherwise it
     * posts message 7.
     */
    public static void uploadLog(Context context, final Handler handler, String message) {
        String url = HttpUrls.getUploadUrl();
        int uid = UserSession.getUid(context);
        int userType = UserSession.getUserType(context);
        String verCode = AppInfo.getVersionCode(context, AppConfig.PACKAGE_NAME)+"";
        String maskId = UserSession.getMaskId(context);
        String maskName = UserSession.getMaskName(context);
        SharedPreferences userPrefs = context.getSharedPreferences("com.huawei.user", Context.MODE_APPEND);
        String timestamp = String.valueOf(System.currentTimeMillis());
        String tokenTemp = timestamp + "mobile";
        String keyTemp = userPrefs.getString("userKey", "");
        // The key sent joins the stored userKey, the timestamp and a hash of the timestamp plus
        // "mobile" with underscores. With stored key K and timestamp T, it reads K_T_hash(T +
        // "mobile").
        String userKey = keyTemp + "_" + 
				timestamp + "_" + HashUtils.hash(tokenTemp);
        List<NameValuePair> nameValues = new ArrayList<NameValuePair>();
        nameValues.add(new BasicNameValuePair("debugFlag", "1"));
        nameValues.add(new BasicNameValuePair("userType", userType + ""));
        nameValues.add(new BasicNameValuePair("uid", uid + ""));
        nameValues.add(new BasicNameValuePair("userKey", userKey));
        nameValues.add(new BasicNameValuePair("versionCode", verCode));
        nameValues.add(new BasicNameValuePair("device", "4"));
        nameValues.add(new BasicNameValuePair("maskId", maskId));
        nameValues.add(new BasicNameValuePair("maskName", maskName));
        nameValues.add(new BasicNameValuePair("content", message));
        String httpResult = postForm(context, url, nameValues);
        if (TextUtils.isEmpty(httpResult) || "@".equals(httpResult)) {
            handler.sendEmptyMessageDelayed(8, 1000);
        } else {
            handler.sendEmptyMessageDelayed(7, 1000);
        }
    }

    /**
     * Returns the response body only for HTTP 200. Any other status or any exception leaves the
     * "@" sentinel, which uploadLog treats as a failure.
     */
    public static String postForm(final Context context, final String url, final List<NameValuePair> nameValues) {
        String result = "@";
        final DefaultHttpClient httpClient = new DefaultHttpClient();
        try {
            // Connect and read timeouts are both 5000 ms.
            httpClient.getParams().setParameter("http.connection.timeout", 5000);
            httpClient.getParams().setParameter("http.socket.timeout", 5000);
            HttpPost httpPost = new HttpPost(url);
            XSLog.d(TAG, "the dopost url1=" + url);
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValues, "UTF-8");
            httpPost.setEntity(entity);
            HttpResponse httpResponse = httpClient.execute(httpPost);
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity resultEntity = httpResponse.getEntity();
                result = EntityUtils.toString(resultEntity);
            }
        } catch (Exception e) {
            ToastUtil.log(TAG, "Error : " + e, Log.ERROR);
        } finally {
            // Shuts down this call's client connections on every path, including after an
            // exception.
            httpClient.getConnectionManager().shutdown();
        }
        return result;
    }

    /**
     * Finishes every tracked activity when the application instance exists, then finishes this one
     * and kills the process.
     */
    final void exitApp() {
        if (XinshengApp.getInstance() != null) {
            XinshengApp.getInstance().finishAllActivities();
        }
        this.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
