/*
 * Shows the privacy statement in the WebView kept by SharedWebViewHolder, moving that single
 * WebView into this screen's container and loading the statement URL. If no shared WebView exists,
 * the screen finishes at once. onDestroy detaches the WebView again so that another layout can
 * take it later.
 */
package com.huawei.it.xinsheng.app.login;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;

/**
 * @description 隐私内容信息界面,采用共享WebView
 */
public class PrivacyContentActivity extends AppBaseActivity {

    public FrameLayout webContainer;


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_privacy_content;
    }

    @NonNull
    @Override
    public View getContentLayoutView() {
        // Inflates the same layout that getContentLayoutId names.
        return inflate(R.layout.activity_privacy_content);
    }


    @Override
    public void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        webContainer = findViewById(R.id.root_layout_webview);

        if(SharedWebViewHolder.getSharedWebView() != null){
            // 将全局共享的 WebView 添加到界面
            ViewGroup parent = (ViewGroup)SharedWebViewHolder.getSharedWebView().getParent();
            // A View can have only one parent, so the WebView is taken out of its previous
            // container first; otherwise addView would throw.
            if (parent != null) {
                parent.removeView(SharedWebViewHolder.getSharedWebView());
            }
            webContainer.addView(SharedWebViewHolder.getSharedWebView());
            // The statement URL is reloaded every time this screen opens.
            SharedWebViewHolder.getSharedWebView().loadUrl(UrlManager.privacyStatementUrl());
        }else{
            //保护代码避免业务未按预期执行情况
            finish();
        }
    }

    @Override
    public boolean isShowActionBar() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(SharedWebViewHolder.getSharedWebView() != null){
            // 从界面移除共享 WebView
            webContainer.removeView(SharedWebViewHolder.getSharedWebView());
        }
    }

}
