/*
 * Opens a link in the matching place. openWebViewIntent sends email addresses to a mail app, URLs
 * matching XsPage.HEALTH to the system browser, and everything else to ShowWebActivity. The
 * openWebView overloads start whichever intent is built, skipping a null one.
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.huawei.it.xinsheng.lib.publics.bbs.bl.RegExp;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;

public class LinkUtils {

    /**
     * 打开web页
     *
     * @param url 链接 邮箱 h5应用
     */
    public static void openWebView(Context context, String url) {
        // Passes empty strings for pid and title.
        Intent intent = openWebViewIntent(context, url, "", "");
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * 打开web页
     *
     * @param url   链接 邮箱 h5应用
     * @param pid   帖子id
     * @param title 标题
     */
    public static void openWebView(Context context, String url, String pid, String title) {
        Intent intent = openWebViewIntent(context, url, pid, title);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * url为健康时，通过系统浏览器打开
     */
    public static Intent goToSystemWebIntent(Context context, String url) {
        // The context argument is not used. The URL is opened with ACTION_VIEW and the type
        // text/html.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setDataAndType(content_url, "text/html");
        return intent;
    }

    private static Intent openWebViewIntent(Context context, String url, String pid, String title) {
        //URI路径跳转邮箱应用
        if (RegExp.EMAIL.match(url)) {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse(url));
            intent.putExtra(Intent.EXTRA_SUBJECT, "标题");
            intent.putExtra(Intent.EXTRA_TEXT, "内容");
            return intent;
        } else if (XsPage.HEALTH.match(url)) {
            // 健康等
            return goToSystemWebIntent(context, url);
        }
        // 加载H5页面
        return ShowWebActivity.getIntent(context, url, pid, title);
    }

}
