/*
 * Routes actions that a web page asks for to native code. handleCall first checks the WebView's
 * current URL against a configured list of regexes. It then shows a two-button dialog, shows a
 * toast, or runs one operation code directly. doSomeByOpType records any request that carries a
 * callback in the shared callbacks map, keyed by operation code. It then sends the code down a
 * chain of switch methods, Part1 to Part7, where each default hands the code to the next method
 * and Part7 drops codes that nothing matched. Several WebUtil helpers receive that same map
 * together with the CallData.
 */
package com.huawei.it.xinsheng.lib.publics.widget.web.holder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.huawei.hae.mcloud.bundle.log.XLog;
import com.huawei.it.xinsheng.lib.publics.app.headline.bean.HeadMenuBean;
import com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.ModuleInfo;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.app.publics.HotspotInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.QueryDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.dialog.CustomNavBarDialog;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.web.CallData;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebFragment;
import com.huawei.it.xinsheng.lib.publics.widget.web.WebUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import app.utils.AndroidUtils;
import app.utils.JsonUtils;
import app.utils.NetworkUtils;

import toast.ToastUtils;

import z.td.component.constant.Broadcast;
import z.td.component.utils.Logger2;

/**
 * Its only state is the callbacks map, so the instance that records a CallData must be the one
 * whose map later WebUtil calls are given.
 */
public class JavascriptInterface {

    private static final String TAG = "JavascriptInterface";

    /**
     * Third link in the chain, handling 10 to 13 and 15 to 17; code 14 is matched nowhere and ends
     * in Part7's empty default.
     */
    private void doSomeByOpTypePart2(final Activity context, final ShowWebFragment container, final CallData callData, int doSomeType) {
        switch (doSomeType) {
            case 10:
                String itemStr = "button_type_goto_login";
                Logger2.info(TAG, "doSomeByOpTypePart2 " + itemStr + ":");
                ActivitySkipUtils.customerLoginSkipVisitor(context);
                break;
            case 11:
                WebUtil.downloadAttach(container.getWebView(), callbacks, context, callData);
                break;
            case 12:
                // The static no-copy flag is set before the WebView is changed; case 27 later
                // reads the same flag through isIsNoCopy when a picture is clicked.
                ShowWebFragment.setIsNoCopy(callData.getBoole_value());
                WebUtil.setWebviewNocopy(context, container.getWebView(), callData);
                break;
            case 13:
                container.handleOpenWebView(callData);
                break;
            case 15:
                // Asks the page for one step above the current FontMode size, passed as a quoted
                // string; a current size of 2 produces setTopicFontSize('3').
                int largerFont = FontMode.getFontSize() + 1;
                WebUtil.execJs(container.getWebView(), "setTopicFontSize('" + largerFont + "')");
                break;
            case 16:
                // The page's integer is lowered by one before notifying; an int_value of 3 calls
                // FontMode.notify(2).
                FontMode.notify(callData.getInt_value() - 1);
                break;
            case 17:
                String itemStr5 = "button_type_cookieInvalid";
                Logger2.info(TAG, "doSomeByOpTypePart2 " + itemStr5 + ":");
                WebUtil.handleCookieInvalid(context, container.getWebView(), callData);
                break;
            default:
                doSomeByOpTypePart3(context, container, callData, doSomeType);
                break;
        }
    }

    /**
     * Fourth link, handling 18, 19, 21, 22, 23 and 26.
     */
    private void doSomeByOpTypePart3(final Activity context, final ShowWebFragment container, final CallData callData, int doSomeType) {
        switch (doSomeType) {
            case 18:
                container.handleUploadFile(callData);
                break;
            case 19:
                container.handleProgressDialog(callData);
                break;
            case 21:
                Broadcast.SHOW_MY_ATTENTION.send();
                break;
            case 22:
                // The same data string is both stored for the previous screen and sent back to the
                // page through the recorded callback.
                container.setDataToPrevious(callData.getData());
                WebUtil.executeCallBack(container.getWebView(), callbacks, callData, callData.getData());
                break;
            case 23:
                WebUtil.handleSearch(context, callData);
                break;
            case 26:
                container.gotoQuote(callData);
                break;
            default:
                doSomeByOpTypePart4(context, container, callData, doSomeType);
                break;
        }
    }

    /**
     * Fifth link, handling 27 to 32; 29 is matched but does nothing, so that code stops the chain
     * without an action.
     */
    private void doSomeByOpTypePart4(final Activity context, final ShowWebFragment container, final CallData callData, int doSomeType) {
        switch (doSomeType) {
            case 27:
                WebUtil.clickPicture(context, callData, ShowWebFragment.isIsNoCopy());
                break;
            case 28:
                container.playMusic(callData);
                break;
            case 29:
                break;
            case 30:
                container.startReply(callData.getData());
                break;
            case 31:
                container.startFloorReply(callData);
                break;
            case 32:
                container.downloadPicture(callData);
                break;
            default:
                doSomeByOpTypePart5(context, container, callData, doSomeType);
                break;
        }
    }

    /**
     * Sixth link, handling 36 to 42.
     */
    private void doSomeByOpTypePart5(final Activity context, final ShowWebFragment container, final CallData callData, int doSomeType) {
        switch (doSomeType) {
            case 36:
                // 转帖,分享到主题
                WebUtil.post(context, callData);
                break;
            case 37:
                // 添加到离线浏览
                WebUtil.addHistory(callData, container.getUrl());
                break;
            case 38:
                // 显示/隐藏键盘
                WebUtil.toggleInputMethod(context, container.getRootView(), callData);
                break;
            case 39:
                container.setForumSectionClass(callData);
                break;
            case 40:
                container.setCache(callData);
                break;
            case 41:
                container.setNav(callData);
                break;
            case 42:
                WebUtil.selectCity(context, container.getWebView(), callbacks, callData);
                break;
            default:
                doSomeByOpTypePart6(context, container, callData, doSomeType);
                break;
        }
    }

    /**
     * Seventh link, handling 43 to 45, 47 to 49 and 51; 46 never gets here because doSomeByOpType
     * handles it before the chain starts.
     */
    private void doSomeByOpTypePart6(final Activity context, final ShowWebFragment container, final CallData callData, int doSomeType) {
        switch (doSomeType) {
            case 43:
                container.setSuccess();
                break;
            case 44:
                WebUtil.copyLink(context, callData);
                break;
            case 45:
                // An int_value of 0 passes true; any other value, including 1 or -1, passes false.
                container.setIsFinishLeft(callData.getInt_value() == 0);
                break;
            case 47:
                networkType(context, container.getWebView(), callData);
                break;

            case 48:
                // 屏幕方向控制
                container.screenToggle(callData);
                break;
            case 49:
                // 音频播放
                WebUtil.playAudio(context, callData);
                break;
            case 51:
                container.setVideo(true);
                break;
            default:
                doSomeByOpTypePart7(context, container, callData, doSomeType);
                break;
        }
    }

    /**
     * Last link, with cases not in numeric order; unmatched codes such as 14, 24, 25, 33 to 35,
     * 53, 62 or anything above 65 reach the empty default and are ignored.
     */
    private void doSomeByOpTypePart7(final Activity context, final ShowWebFragment container, final CallData callData, int doSomeType) {
        switch (doSomeType) {
            case 50:
                // The page's data is written to the disk log after a fixed prefix, so H5 messages
                // can be found in the same log as native messages.
                DiskLogUtils.write("H5 log--" + callData.getData());
                break;
            case 60:
                container.playMusicAndAudio(callData);
                break;
            case 56:
                WebUtil.getAppInfo(context, container.getWebView(), callbacks, callData);
                break;
            case 52:
                WebUtil.request4web(container.getWebView(), callbacks, context, callData);
                break;
            case 63:
                WebUtil.refreshPostCache(context, callData);
                break;
            case 64:
                WebUtil.getDeleteResult(context, callData);
                break;
            case 65:
                container.showErrorView(callData);
                break;
            case 55:
                container.handleSetStatusBarColor(callData);
                break;
            case 57:
                WebUtil.openNativePage(context, callData);
                break;
            case 54:
                container.getShortVideoCommentListener().onClose();
                break;
            case 58:
                WebUtil.openFile(container.getWebView(), callbacks, callData);
                break;
            case 59:
                WebUtil.requestUploadLocalPic(container.getWebView(), callbacks, context, callData);
                break;
            case 61:
                WebUtil.showToast(callData);
                break;
            default:
                break;
        }
    }

    /**
     * First link after doSomeByOpType, handling 4 to 9 and 20; code 27, for example, falls through
     * Part1, Part2 and Part3 and is handled in Part4.
     */
    private void doSomeByOpTypePart1(final Activity context, final ShowWebFragment container, final CallData callData, int doSomeType) {
        switch (doSomeType) {
            case 4:
                container.openUrl(callData);
                break;
            case 5:
                container.handleOpenShareDialog(callData);
                break;
            case 6:
                container.toggleShowOpView(callData.getBoole_value());
                break;
            case 7:
                container.goBack(callData);
                break;
            case 8:
                container.handleWebViewGoForward();
                break;
            case 9:
                container.handleReloadWebView();
                break;
            case 20:
                container.showMoreAction();
                break;
            default:
                doSomeByOpTypePart2(context, container, callData, doSomeType);
                break;
        }
    }

    /**
     * A null or empty URL is refused. Each regex is compiled on every call and tested with find,
     * so it matches anywhere in the URL unless the pattern is anchored. The first match returns
     * true, and an empty list refuses everything.
     */
    private boolean isTrustUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        for (String regular : ConfigInfoManager.Companion.getAccessibleUrlRegexList()) {
            Pattern pattern = Pattern.compile(regular);
            Matcher matcher = pattern.matcher(url);
            boolean result = matcher.find();
            if (result) {
                return true;
            }
        }
        return false;
    }

    /**
     * Parses the call's data as JSON, then converts it back to text and maps it to a HeadMenuBean
     * whose nav, other and group lists and slide index fill the dialog. Malformed JSON is only
     * logged and no dialog appears.
     */
    private void setNav(final Activity context, final WebView webView, final CallData callData) {
        try {
            JSONObject jsonObject = new JSONObject(callData.getData());
            HeadMenuBean menuBean = JsonUtils.parseObject(jsonObject.toString(), HeadMenuBean.class);
            CustomNavBarDialog dialog = new CustomNavBarDialog(context, menuBean.getData().getNav(), menuBean.getData().getOther(), menuBean.getData().getGroup(), menuBean.getSlideIndex(), new CustomNavBarDialog.OnSelectListener() {
                @Override
                public void onSelect(List<ModuleInfo> navs, List<ModuleInfo> others, List<ModuleInfo> Group, int slideIndex) {
                    // A new bean is built from the dialog's selection instead of editing the
                    // parsed one, so the reply holds exactly what the user chose.
                    HeadMenuBean menuBean = new HeadMenuBean();
                    menuBean.setData(new HeadMenuBean.WrapBaseBean());
                    menuBean.getData().setNav(navs);
                    menuBean.getData().setOther(others);
                    menuBean.getData().setGroup(Group);
                    menuBean.setSlideIndex(slideIndex);
                    // The selection is saved and then passed to init before the page gets its
                    // callback with the bean as JSON.
                    HotspotInfoManager.save(menuBean.getData());
                    HotspotInfoManager.init(menuBean.getData());
                    WebUtil.executeCallBack(webView, callbacks, callData, JsonUtils.toJsonFast(menuBean));
                }
            });
            dialog.show();
        } catch (JSONException e) {
            DiskLogUtils.write(TAG, "setNav Exception:" + e);
        }

    }


    /**
     * Keyed by operation code, so a second request with the same code and a callback replaces the
     * earlier CallData.
     */
    public Map<Integer, CallData> callbacks = new HashMap<>();

    public void doSomeByOpType(final Activity context, final ShowWebFragment container, final CallData cd, int doSomeType) {
        Logger2.debug(TAG, "doSomeByOpType(): " + doSomeType + " " + cd.getCallback());

        // Code 40 is never recorded, even with a callback; other codes are recorded only when the
        // callback string is non-empty.
        if (40 != doSomeType) {
            if(!TextUtils.isEmpty(cd.getCallback())){
                callbacks.put(doSomeType, cd);
            }
        }

        switch (doSomeType) {
            case 0:
                break;
            case 1:
                // 关闭网页
                container.finishWebViewActivity(cd);
                break;
            case 2:
                // JSONObject.quote turns the value into an escaped JSON string literal, so quotes
                // or backslashes in it cannot break the script; a null value becomes the text
                // "null" before quoting.
                WebUtil.execJs(container.getWebView(), "doSomeOpenInXsAppFinish(" + JSONObject.quote(String.valueOf(cd.getJsData())) + ")");
                break;
            case 3:
                container.skipUpdateView();
                break;
            case 46:
                container.handleOpenMUrl(cd);
                break;
            default:
                doSomeByOpTypePart1(context, container, cd, doSomeType);
                break;
        }
    }


    /**
     * Entry point for a page request; CallData types other than 1, 2 and 3 do nothing after the
     * URL check.
     */
    public void handleCall(final Activity context, final ShowWebFragment container, final CallData callData) {
        String url = container.getWebView().getUrl();
        // The check uses the URL the WebView is showing, not anything the request supplies, and an
        // untrusted page is only logged.
        if (!isTrustUrl(url)) {
            XLog.e(TAG, "There is an Unsupported url try to access doSomeOpenInXsApp object: " + url);
            return;
        }

        switch (callData.getType()) {
            case 1:
                // Adding "" turns a null title, description or button text into the text "null"
                // rather than passing null to the dialog.
                QueryDialog queryDialog = new QueryDialog(context, (callData.getTitle() + ""), (callData.getDesc() + ""));
                queryDialog.setLeftBtn(callData.getButton1Str() + "").setRightBtn(callData.getButton2Str() + "").setOnQueryListener(new QueryDialog.OnQueryListener() {

                    @Override
                    public void onCancel() {
                        // The left button runs button1's operation code after the parent cancel
                        // handling; the right button runs button2's code.
                        super.onCancel();
                        doSomeByOpType(context, container, callData, callData.getButton1OpType());
                    }

                    @Override
                    public void onConfirm() {
                        doSomeByOpType(context, container, callData, callData.getButton2OpType());
                    }

                });
                queryDialog.show();
                break;
            case 2:
                ToastUtils.showToast(callData.getDesc());
                break;
            case 3:
                doSomeByOpType(context, container, callData, callData.getDoSomeType());
                break;
        }
    }

    /**
     * 获取用户的网络状态信息
     */
    public void networkType(Context mContext, WebView webView, CallData cd) {
        // Replies with an object such as {"status":true,"type":"..."} through the recorded
        // callback; any exception while building or sending it is written to the disk log.
        boolean isConnected = AndroidUtils.isNetworkConnected(mContext);
        String connectType = NetworkUtils.getNetworkType(mContext);
        JSONObject json = new JSONObject();
        try {
            json.put("status", isConnected);
            json.put("type", connectType);
            WebUtil.executeCallBack(webView, callbacks, cd, json.toString());
        } catch (Exception e) {
            DiskLogUtils.write(TAG, "networkType Exception:" + e);
        }
    }

    /**
     * Returns the field itself, so changes made through either reference are visible to both.
     */
    public Map<Integer, CallData> getCallbacks() {
        return callbacks;
    }
}
