/*
 * Shows either the privacy statement or the community rules in a WebView. When opened as a prompt,
 * it reports the user's answer to the caller as a result. onCreatePre reads two flags from the
 * launch bundle, and initActionBarView, initContentView and initViewData unbox them, so they must
 * be set first. In prompt mode an agree/disagree bar is shown. The page can enable the agree
 * button through the JsBridge. Agree returns 1, while disagree, or back in prompt mode, returns 2.
 */
package com.huawei.it.xinsheng.app.login;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.widget.web.holder.WebViewHolder;

import app.utils.ResourceUtils;

import z.td.component.bean.zinterface.base.BaseBeanAble;
import z.td.component.holder.base.ZShowView;
import z.td.component.utils.Logger2;

/**
 * @packageName com.huawei.it.xinsheng.app.login
 * @className: IsAgreeActivity
 */
public class IsAgreeActivity extends AppBaseActivity implements View.OnClickListener {

    public FrameLayout fragmentContainer;
    public View agreeButton;
    public View disagreeButton;

    /**
     * 是否弹窗提示的隐私声明 的行为
     * 是就弹窗提示
     */
    public Boolean hasUserSure;
    /**
     * 是否是隐私声明
     * 默认是隐私声明
     */

    public Boolean isPrivacy;

    public ZShowView stateView;

    @Override
    public int getContentLayoutId() {
        return 0;
    }

    public WebViewHolder webViewHolder;

    @Override
    public View getContentLayoutView() {
        // The inflated layout is wrapped in a ZShowView whose root becomes the content. This lets
        // initViewData switch the screen between loading and loaded states.
        View contextView = inflate(R.layout.activity_layout_isagree);
        stateView = new ZShowView(mContext, contextView);
        return stateView.getRootView();
    }


    @Override
    public void initActionBarView(boolean day) {
        super.initActionBarView(day);
        if (isPrivacy) {
            setTitle(ResourceUtils.getString(R.string.xs_management_privary));
        } else {
            setTitle(ResourceUtils.getString(R.string.xs_management_regulations));
        }
        listenBackBtn(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UemTracker.trackEvent(view);
                Logger2.debug(TAG, "View onClick: listenBackBtn");
                // In prompt mode, backing out reports 2, the same as disagree, so the caller
                // treats it as a refusal. Otherwise the activity finishes with no explicit result.
                if (hasUserSure) {
                    setResult(2);
                }
                finish();
            }
        });
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setIsFinishLeft(!hasUserSure);
        fragmentContainer = findViewById(R.id.fl_contain);
        // The agree/disagree bar exists only in prompt mode. Elsewhere the page is read-only.
        findViewById(R.id.rl_agree).setVisibility(hasUserSure ? View.VISIBLE : View.GONE);
        agreeButton = findViewById(R.id.bt_agree);
        disagreeButton = findViewById(R.id.bt_disagree);
    }


    /**
     * Android calls JavascriptInterface methods on a background thread, not the UI thread. The
     * enable call is therefore posted with runOnUiThread.
     */
    public class JsBridge implements BaseBeanAble {
        @JavascriptInterface
        public void agreeButtonAvailable() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    agreeButton.setEnabled(true);
                }
            });
        }
    }

    @Override
    public void initViewData() {
        webViewHolder = new WebViewHolder(mContext);
        webViewHolder.addSelf2View(fragmentContainer);
        webViewHolder.getWebView().getSettings().setSupportZoom(false);
        webViewHolder.getWebView().getSettings().setDisplayZoomControls(false);
        // The page reaches the bridge under the JavaScript name XsJsCallApp.
        webViewHolder.addJavascriptInterface(new JsBridge(), "XsJsCallApp");
        webViewHolder.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                stateView.setStateSuccess();
            }
        });
        // The loading state stays until onPageFinished switches it to success.
        stateView.setStateLoading(true);
        if (isPrivacy) {
            webViewHolder.loadUrl(UrlManager.privacyStatementUrl());
        } else {
            webViewHolder.loadUrl(UrlManager.communityRuleUrl());
        }
    }

    @Override
    public void initViewListener() {
        agreeButton.setOnClickListener(this);
        disagreeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        UemTracker.trackEvent(view);
        int viewId = view.getId();
        // Disagree sets result 2 and agree sets result 1; both then finish the screen.
        if (viewId == R.id.bt_disagree) {
            Logger2.debug(TAG, "View onClick: bt_disagree");
            setResult(2);
            finish();
        } else if (viewId == R.id.bt_agree) {
            Logger2.debug(TAG, "View onClick: bt_agree");
            setResult(1);
            finish();
        }
    }


    @Override
    public void onCreatePre(Bundle savedInstanceState) {
        super.onCreatePre(savedInstanceState);
        // Prompt mode defaults to off and the privacy page defaults to on. The key for the second
        // flag is read as "isPrivary".
        hasUserSure = getBundleValues("hasUserSure", false);
        isPrivacy = getBundleValues("isPrivary", true);
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before the base class tears down. The holder is created in
        // initViewData.
        webViewHolder.getWebView().destroy();
        super.onDestroy();
    }
}
