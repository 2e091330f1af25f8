/*
 * Bottom menu for a web page with three actions: copy the URL, open it in an outside browser, or
 * hand sharing back to the host. onCreate sets the layout, binds the three views and routes their
 * clicks to onClick, which acts and then closes the dialog. The static helpers build and launch a
 * VIEW intent for any URL and can be used without the dialog.
 */
package com.huawei.it.xinsheng.lib.publics.widget.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.BottomDialog;

import java.util.List;

import toast.ToastUtils;
import app.utils.ClipboardUtils;

public class WebViewMenuDialog extends BottomDialog implements View.OnClickListener {

    private Activity activity;

    private View copyLink;

    private String url;

    private View openByBrowser;

    private View shareToFriend;

    private String dis_mode;

    public WebViewMenuDialog(Activity activity, String url,String dis_mode) {
        super(activity, R.style.MyBackDialog);
        this.activity = activity;
        this.url = url;
        this.dis_mode=dis_mode;
    }

    private void estimateNight() {
        setContentView(R.layout.webview_menu_layout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, since findViewById searches it.
        estimateNight();
        initView();
        setListener();
        this.setCanceledOnTouchOutside(true);
    }

    /**
     * 调用导航浏览器打开链接
     *
     * @param mContext mContext
     * @param url      url
     */
    public static void goToSystemWeb(Context mContext, String url) {
        // Any exception from startActivity, such as having no activity for the intent, is caught
        // and ignored, so this call does not throw from here.
        Intent intent = goToSystemWebIntent(mContext, url);
        if (intent != null) {
            try {
                mContext.startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    public static Intent goToSystemWebIntent(Context mContext, String url) {
        Intent intent;
        intent = new Intent(android.content.Intent.ACTION_VIEW);
        PackageManager packageManager = mContext.getPackageManager();
        // The text/html type narrows the query to activities that declare they can view HTML.
        intent.setDataAndType(Uri.parse(url), "text/html");
        List<ResolveInfo> infos = packageManager.queryIntentActivities(intent, 0);
        // If handlers exist but none matches, the intent stays implicit and the system picks the
        // target.
        for (ResolveInfo info : infos) {
            // If any handler's class name contains "BrowserActivity", the intent is pinned to
            // that matched handler.
            if (info.activityInfo.name.contains("BrowserActivity")) {
                intent.setClassName(info.activityInfo.packageName,
                        info.activityInfo.name);
                break;
            }
        }

        // Only when no handler is found at all is the intent pinned to the stock Android browser
        // component.
        if (infos == null || infos.size() == 0) {
            intent.setClassName("com.android.browser",
                    "com.android.browser.BrowserActivity");
        }
        return intent;
    }

    private void initView() {
        copyLink = findViewById(R.id.copy_link);
        openByBrowser = findViewById(R.id.open_with_browser);
        shareToFriend = findViewById(R.id.share_weburl);
    }

    private void openWithBrowser(String url) {
        WebViewMenuDialog.goToSystemWeb(activity, url);
    }

    private void setListener() {
        copyLink.setOnClickListener(this);
        openByBrowser.setOnClickListener(this);
        shareToFriend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.copy_link) {
            // An empty or null URL shows a toast and leaves the dialog open. Only a real copy
            // closes it.
            if (TextUtils.isEmpty(url)) {
                ToastUtils.showToast(activity.getString(R.string.copy_content_null));
                return;
            }
            ClipboardUtils.copyText(activity, url);
            ToastUtils.showToast(activity.getString(R.string.copy_success));
            dismiss();

        } else if (i == R.id.open_with_browser) {
            openWithBrowser(url);
            dismiss();

        } else if (i == R.id.share_weburl) {
            // Type 0 is passed to the host. Without a listener the dialog just closes.
            if(showDialogClickListener != null){
                showDialogClickListener.showShareDialog(0);
            }
            dismiss();

        }
    }

    /**
     * 弹出其他分享界面
     */
    public interface ShowShareDialogClickListener {
        void showShareDialog(int type);
    }

    private ShowShareDialogClickListener showDialogClickListener;

    public void setShowShareDialogClickListener(ShowShareDialogClickListener showDialogClickListener) {
        this.showDialogClickListener = showDialogClickListener;
    }

}
