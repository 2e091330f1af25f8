package com.huawei.it.xinsheng.lib.publics.widget.carddetail.model;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.QueryDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardResendListener;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DialogUtil;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.ProgressDialog;

import java.util.Map;

import org.json.JSONObject;

import app.utils.ResourceUtils;

import app.component.base.BaseActivity;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import listener.HttpListener;
import toast.ToastUtils;

public class CardRequest {
    /**
     * Type "3" sends the id as "infoId" and includes sortId; every other type sends "tid" and
     * leaves sortId out.
     */
    public static String getNickexposure(String tid, String type, String maskId, String sortId) {
        if ("3".equals(type)) {
            return UrlManager.phpUrlMobile("Forum", "getUsedMaskList", "infoId", tid, "sortId", sortId, "type", type, "maskId", maskId);
        }
        return UrlManager.phpUrlMobile("Forum", "getUsedMaskList", "tid", tid, "type", type, "maskId", maskId);
    }

    /**
     * Runs the action directly, or after the user confirms when the server reports that the mask would be exposed.
     */
    public static void isNickexposure(final Runnable runnable, Context context, final String maskId, String tid, String type, String sortId) {
        // The context must be a BaseActivity, or this cast throws ClassCastException before any
        // request is made.
        final BaseActivity activity = (BaseActivity) context;
        final ProgressDialog mProgress = ProgressDialog.create(activity, R.string.requesting);
        reqNickexposure(activity, tid, type, maskId, sortId, new HttpResponseCallback<JSONObject>() {

            @Override
            public void onResponseClass(JSONObject obj) {
                super.onResponseClass(obj);
                // optJSONObject returns null when "result" is absent, and the next line then
                // throws NullPointerException.
                JSONObject result = obj.optJSONObject("result");
                String openMaskReplySeries = result.optString("openMaskReplySeries");
                String maskStatus = result.optString("maskStatus");
                String promptStr = result.optString("promptStr");
                String submitStr = result.optString("submitStr");
                String cancelStr = result.optString("cancelStr");
                // The prompt appears only when openMaskReplySeries is "1" and maskStatus is not
                // "0". A missing maskStatus reads as "", which is not "0", so it also prompts.
                if ("1".equals(openMaskReplySeries) && !"0".equals(maskStatus)) {
                    // If the activity is being destroyed, no dialog is shown and the action is
                    // dropped without running.
                    if (activity.isPerformOnDestroy()) {
                        return;
                    }
                    // The action runs only on confirm; cancelling just closes the dialog.
                    new QueryDialog(activity, promptStr).setLeftBtn(cancelStr).setRightBtn(submitStr).setOnQueryListener(new QueryDialog.OnQueryListener() {

                        @Override
                        public void onConfirm() {
                            runnable.run();
                        }
                    }).show();
                } else {
                    runnable.run();
                }
            }

            @Override
            public void onErrorResponse(int errorCode, String errorMsg) {
                super.onErrorResponse(errorCode, errorMsg);
                // On a request error the action never runs; the user only sees the message.
                ToastUtils.showToast(errorMsg);
            }

            @Override
            public void onRequestPre() {
                super.onRequestPre();
                // The progress dialog opens before the request and is closed in onRequestAfter.
                mProgress.show();
            }

            @Override
            public void onRequestAfter() {
                super.onRequestAfter();
                DialogUtil.closeDialogSafe(mProgress);
            }
        });
    }

    public static void setCardTop(Context context, String tid) {
        // Same BaseActivity requirement as isNickexposure.
        final ProgressDialog mProgress = ProgressDialog.create((BaseActivity) context, R.string.requesting);
        reqSetCardTop(context, tid, new HttpResponseCallback<JSONObject>() {

            @Override
            public void onResponseClass(JSONObject obj) {
                super.onResponseClass(obj);
                ToastUtils.showToast(ResourceUtils.getString(R.string.card_set_success));
            }

            @Override
            public void onErrorResponse(int errorCode, String errorMsg) {
                super.onErrorResponse(errorCode, errorMsg);
                ToastUtils.showToast(errorMsg);
            }

            @Override
            public void onRequestPre() {
                super.onRequestPre();
                mProgress.show();
            }

            @Override
            public void onRequestAfter() {
                super.onRequestAfter();
                DialogUtil.closeDialogSafe(mProgress);
            }
        });
    }

    public static void setCardEnd(Context context, String tid, final Runnable callback) {
        final ProgressDialog mProgress = ProgressDialog.create((BaseActivity) context, R.string.requesting);
        reqSetCardEnd(context, tid, new HttpResponseCallback<JSONObject>() {

            @Override
            public void onResponseClass(JSONObject obj) {
                super.onResponseClass(obj);
                // The callback is optional and runs before the success toast.
                Runnable runnable = callback;
                if (runnable != null) {
                    runnable.run();
                }
                ToastUtils.showToast(ResourceUtils.getString(R.string.card_set_success));
            }

            @Override
            public void onErrorResponse(int errorCode, String errorMsg) {
                super.onErrorResponse(errorCode, errorMsg);
                ToastUtils.showToast(errorMsg);
            }

            @Override
            public void onRequestPre() {
                super.onRequestPre();
                mProgress.show();
            }

            @Override
            public void onRequestAfter() {
                super.onRequestAfter();
                DialogUtil.closeDialogSafe(mProgress);
            }
        });
    }

    public static void setCardResend(Context context, String tid, final ICardResendListener cardRsendListener) {
        final ProgressDialog mProgress = ProgressDialog.create((BaseActivity) context, R.string.requesting);
        reqCardResend(context, tid, new HttpResponseCallback<JSONObject>() {

            @Override
            public void onResponseClass(JSONObject obj) {
                super.onResponseClass(obj);
                // Unlike isNickexposure, these fields are read from the top level of the response.
                // Missing fields arrive as "", and the listener must be non-null.
                cardRsendListener.callBack(obj.optString("tid"), obj.optString("url"));
            }

            @Override
            public void onErrorResponse(int errorCode, String errorMsg) {
                super.onErrorResponse(errorCode, errorMsg);
                ToastUtils.showToast(errorMsg);
            }

            @Override
            public void onRequestPre() {
                super.onRequestPre();
                mProgress.show();
            }

            @Override
            public void onRequestAfter() {
                super.onRequestAfter();
                DialogUtil.closeDialogSafe(mProgress);
            }
        });
    }

    /**
     * sortId has an effect only when type is "3".
     */
    public static void reqNickexposure(Context context, String tid, String type, String maskId, String sortId, HttpListener callback) {
        Requester.reqJson(context, getNickexposure(tid, type, maskId, sortId), callback);
    }

    public static void reqCardResend(Context context, String tid, HttpListener callback) {
        Requester.reqJson(context, UrlManager.phpUrlMobile("Forum", "resendTopic", "tid", tid), callback);
    }

    public static void reqSetCardEnd(Context context, String tid, HttpListener callback) {
        Requester.reqJson(context, UrlManager.phpUrlMobile("Forum", "setExpire", "tid", tid), callback);
    }

    public static void reqSetCardTop(Context context, String tid, HttpListener callback) {
        Requester.reqJson(context, UrlManager.phpUrlMobile("Forum", "refreshTopic", "tid", tid), callback);
    }

    /**
     * The map entries are sent as the request parameters.
     */
    public static void reqCommentReply(Context context, Map<String, String> map, HttpListener callback) {
        String url = UrlManager.phpUrlMobile("Forum", "postCommentReply");
        Requester.reqJson(context, url, map, callback);
    }
}
