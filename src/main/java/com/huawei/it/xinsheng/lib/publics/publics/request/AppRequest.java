/*
 * Static helpers that send JSON requests through Requester and hand the outcome to the caller's
 * HttpListener. reqCircleJoin wraps the listener in a DelegatingHttpCallback subclass that adds a
 * progress dialog and an error toast around the request. The other two methods pass the listener
 * straight through with no UI of their own.
 */
package com.huawei.it.xinsheng.lib.publics.publics.request;

import android.app.Dialog;
import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlSet;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DialogUtil;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.ProgressDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import toast.ToastUtils;
import listener.HttpListener;

import app.component.protocol.publics.callback.impl.DelegatingHttpCallback;

public final class AppRequest {

    public static void reqCircleJoin(Context context, String groupId, String nickId,  HttpListener listener) {
        // The dialog is only created here and is shown later in onRequestPre; it is final so the
        // anonymous callback below can capture it.
        final Dialog upd = ProgressDialog.create(context, R.string.requesting);
        // The join URL combines groupId, nickId and the mask id currently held by NickInfo. Each
        // override calls super first, so the wrapped listener still gets every event before the
        // extra UI work runs.
        Requester.reqJson(context, UrlSet.getCircleJoinGroupUrl(groupId, nickId, NickInfo.getMaskId()), new DelegatingHttpCallback(listener) {
            @Override
            public void onErrorResponse(int status, String msg) {
                super.onErrorResponse(status, msg);
                ToastUtils.showToast(msg);
            }

            @Override
            public void onRequestAfter() {
                super.onRequestAfter();
                // Closes the dialog that onRequestPre opened for this same request.
                DialogUtil.closeDialogSafe(upd);
            }

            @Override
            public void onRequestPre() {
                super.onRequestPre();
                DialogUtil.showDialogSafe(upd);
            }
        });
    }

    public static void reqNickInfoById(Context context, List<String> ids, HttpListener listener) {
        String url = UrlManager.getNickInfoByIdUrl();
        // The id list is passed to Requester as it is, with no filtering or checks.
        Requester.reqJson(context, url, ids, listener);
    }

    /**
     * Follows ("dofollow") or unfollows ("unfollow") the space of mask maskId.
     */
    public static void reqFollow(Context context, String maskId, String action, HttpListener listener) {
        // Only the exact string "unfollow" picks the unfollow URL; any other action, null
        // included, picks the follow URL.
        String url = "unfollow".equals(action) ? UrlManager.getUnFollowUrl() : UrlManager.getFollowUrl();
        Map<String, String> params = new HashMap<>();
        // Only maskId is sent, because the action is already carried by the choice of URL.
        params.put("maskId", maskId);
        Requester.reqJson(context, url, params, listener);
    }

}
