/*
 * Builds server URLs for card-detail actions and sends them through Requester.reqJson, one static
 * method per action. The req* methods only put together the URL, and a form map where one is
 * passed, and hand the caller's HttpListener straight to Requester. The wrappers isNickexposure,
 * setCardTop, setCardEnd and setCardResend instead pass a HttpResponseCallback that shows a
 * progress dialog in onRequestPre, closes it in onRequestAfter and toasts the server's message on
 * error. Optional strings go through nonNull so a null becomes "" before reaching phpUrlMobile,
 * and several calls take the current mask from NickInfo rather than from the caller.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.model;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.QueryDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlSet;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.RequestCardParameter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardResendListener;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DialogUtil;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.ProgressDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.utils.ResourceUtils;

import app.component.base.BaseActivity;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import listener.HttpListener;
import toast.ToastUtils;

public class CardRequest {
    /**
     * Type "3" sends the card id as infoId together with sortId; every other type sends it as tid
     * and drops sortId. Example: type "3" and tid "42" give infoId=42, sortId, type=3 and maskId,
     * while type "1" gives tid=42, type=1 and maskId.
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
        // The cast requires context to be a BaseActivity; any other Context throws
        // ClassCastException here, before the progress dialog is made or the request is sent.
        final BaseActivity activity = (BaseActivity) context;
        final ProgressDialog mProgress = ProgressDialog.create(activity, R.string.requesting);
        reqNickexposure(activity, tid, type, maskId, sortId, new HttpResponseCallback<JSONObject>() {

            @Override
            public void onResponseClass(JSONObject obj) {
                super.onResponseClass(obj);
                JSONObject result = obj.optJSONObject("result");
                String openMaskReplySeries = result.optString("openMaskReplySeries");
                String maskStatus = result.optString("maskStatus");
                String promptStr = result.optString("promptStr");
                String submitStr = result.optString("submitStr");
                String cancelStr = result.optString("cancelStr");
                // Confirmation is asked only when the reply series is open ("1") and maskStatus is
                // anything but "0". Example: "1" with "2" shows the dialog, while "1" with "0", or
                // "0" with any status, runs the action at once.
                if ("1".equals(openMaskReplySeries) && !"0".equals(maskStatus)) {
                    // When the activity is already being destroyed, neither the dialog nor the
                    // action runs, so the result of the request is dropped.
                    if (activity.isPerformOnDestroy()) {
                        return;
                    }
                    // The server supplies the prompt and both button labels; only onConfirm runs
                    // the action, and nothing is done here on cancel.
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
                // On error only the server's message is shown; the action is not run.
                ToastUtils.showToast(errorMsg);
            }

            @Override
            public void onRequestPre() {
                super.onRequestPre();
                // mProgress is made once per call and shared by this hook and onRequestAfter,
                // which closes it through DialogUtil.closeDialogSafe.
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
     * Sends refreshTopic for the card and toasts a success message; the caller gets no callback.
     * Like the other wrappers it casts context to BaseActivity.
     */
    public static void setCardTop(Context context, String tid) {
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

    /**
     * Sends setExpire for the card. callback may be null; when set, it runs only on success and
     * before the success toast.
     */
    public static void setCardEnd(Context context, String tid, final Runnable callback) {
        final ProgressDialog mProgress = ProgressDialog.create((BaseActivity) context, R.string.requesting);
        reqSetCardEnd(context, tid, new HttpResponseCallback<JSONObject>() {

            @Override
            public void onResponseClass(JSONObject obj) {
                super.onResponseClass(obj);
                // The field is copied to a local so the null check and the call use the same
                // reference.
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

    /**
     * Asks the server to resend the card and passes tid and url read from the top level of the
     * response, not from "result", to the listener; optString gives "" for either when absent. The
     * listener must be non-null, as it is called without a check.
     */
    public static void setCardResend(Context context, String tid, final ICardResendListener cardRsendListener) {
        final ProgressDialog mProgress = ProgressDialog.create((BaseActivity) context, R.string.requesting);
        reqCardResend(context, tid, new HttpResponseCallback<JSONObject>() {

            @Override
            public void onResponseClass(JSONObject obj) {
                super.onResponseClass(obj);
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
     * Raw request behind isNickexposure; the URL follows the type rule of getNickexposure.
     */
    public static void reqNickexposure(Context context, String tid, String type, String maskId, String sortId, HttpListener callback) {
        Requester.reqJson(context, getNickexposure(tid, type, maskId, sortId), callback);
    }

    /**
     * This and the next two requests each send only tid, to Forum's resendTopic, setExpire or
     * refreshTopic.
     */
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
     * The caller builds the whole form map; unlike reqPostCommentReply nothing is added to it.
     */
    public static void reqCommentReply(Context context, Map<String, String> map, HttpListener callback) {
        String url = UrlManager.phpUrlMobile("Forum", "postCommentReply");
        Requester.reqJson(context, url, map, callback);
    }

    /**
     * The detail and floor pages of a card. mod is "forum" for forum cards and "Group" for circle
     * cards; the paging follows the parameter's last handled page.
     */
    private static String getDetailUrl(String mod, RequestCardParameter parameter) {
        // postSort is "new" only when isDesc is 1 and "asc" for any other value. Paging sends the
        // last handled page as p and the shared ROWCOUNT as rowCount. Only jumpPid, pid, cid,
        // maskId and morePost pass through nonNull; the other values go to phpUrlMobile as the
        // getters return them.
        return UrlManager.phpUrlMobile(mod, "detail",
            "tid", parameter.getTid(),
            "postSort", parameter.getIsDesc() == 1 ? "new" : "asc",
            "isAdmin", parameter.getIsAdmin(),
            "adminCheck", parameter.getAdminCheck(),
            "isBrowse", parameter.getIsBrowse(),
            "jumpPid", nonNull(parameter.getJumpPid()),
            "auther", String.valueOf(parameter.getIsAuthor()),
            "pid", nonNull(parameter.getPid()),
            "cid", nonNull(parameter.getCid()),
            "maskId", nonNull(parameter.getMaskId()),
            "morePost", nonNull(parameter.getMorePost()),
            "isAll", parameter.getIsAll(),
            "serializedPid", parameter.getSerializedPid(),
            "isDown", parameter.getIsDown(),
            "showTopic", parameter.getShowTopic(),
            "view", parameter.getView(),
            "p", String.valueOf(parameter.getLastHandlePage()),
            "rowCount", String.valueOf(RequestCardParameter.getROWCOUNT()));
    }

    /**
     * Turns null into "" so optional values can always be handed on as strings; any other value,
     * including "", is returned as is.
     */
    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    /**
     * Forum and circle detail differ only in the mod given to getDetailUrl: "forum" here, "Group"
     * below.
     */
    public static void reqCardDetail(Context context, RequestCardParameter parameter, HttpListener callback) {
        Requester.reqJson(context, getDetailUrl("forum", parameter), callback);
    }

    public static void reqCircleDetail(Context context, RequestCardParameter parameter, HttpListener callback) {
        Requester.reqJson(context, getDetailUrl("Group", parameter), callback);
    }

    /**
     * A debate card is a forum card; its detail comes from the same page.
     */
    public static void reqPKDetail(Context context, RequestCardParameter parameter, HttpListener callback) {
        reqCardDetail(context, parameter, callback);
    }

    /**
     * Picks a side of a debate: choose 1 is the yes side, 2 the no side. A non-empty pid or
     * content goes with the choice.
     */
    public static void pkChoose(Context context, String tid, int choose, int isList, String pid, HttpListener callback) {
        // choose and isList go as decimal strings, pid as "" when null, and the mask is read from
        // NickInfo rather than taken from the caller.
        Requester.reqJson(context,
            UrlManager.phpUrlMobile("forum", "pkChoose", "tid", tid, "choose", String.valueOf(choose),
                "isList", String.valueOf(isList), "pid", nonNull(pid), "maskId", NickInfo.getMaskId()), callback);
    }

    /**
     * Sends the chosen options ("vote_data": each poll's vote_id with its opts_ids) of the card's
     * polls to forum/vote, with isSyncVote as the card page's vote request sends it.
     */
    public static void reqForumVote(Context context, Map<String, String> votes, String isSyncVote, HttpListener callback) {
        // The chosen options travel in the votes body map; only isSyncVote is in the URL, as ""
        // when null.
        Requester.reqJson(context, UrlManager.phpUrlMobile("forum", "vote", "isSyncVote", nonNull(isSyncVote)),
            votes, callback);
    }

    /**
     * Circle counterpart of reqCommentReply: the caller's map is sent unchanged to
     * group/postCommentReply.
     */
    public static void reqCircleCommentReply(Context context, Map<String, String> map, HttpListener callback) {
        Requester.reqJson(context, UrlManager.phpUrlMobile("group", "postCommentReply"), map, callback);
    }

    /**
     * A reply to the floor pid of card tid, sent to mod's postCommentReply.
     */
    private static void postCommentReply(Context context, String mod, String maskId, String toMaskId, String tid,
        String fid, String pid, String parentId, String type, Map<String, String> param, HttpListener callback) {
        // A new map is built so the caller's param is not modified, and a null param is allowed.
        // param is copied first, so the seven named fields below overwrite any keys of the same
        // name in it. Example: param holding tid "1" with argument tid "2" sends tid=2.
        Map<String, String> map = new HashMap<>();
        if (param != null) {
            map.putAll(param);
        }
        map.put("maskId", maskId);
        map.put("toMaskId", toMaskId);
        map.put("tid", tid);
        map.put("fid", fid);
        map.put("pid", pid);
        map.put("parentId", parentId);
        map.put("type", type);
        Requester.reqJson(context, UrlManager.phpUrlMobile(mod, "postCommentReply"), map, callback);
    }

    /**
     * The forum reply goes to "Forum" and the circle reply below to "group"; otherwise the two are
     * identical.
     */
    public static void reqPostCommentReply(Context context, String maskId, String toMaskId, String tid, String fid,
        String pid, String parentId, String type, Map<String, String> param, HttpListener callback) {
        postCommentReply(context, "Forum", maskId, toMaskId, tid, fid, pid, parentId, type, param, callback);
    }

    public static void reqCirclePostCommentReply(Context context, String maskId, String toMaskId, String tid,
        String fid, String pid, String parentId, String type, Map<String, String> param, HttpListener callback) {
        postCommentReply(context, "group", maskId, toMaskId, tid, fid, pid, parentId, type, param, callback);
    }

    /**
     * Page page of the sub-comments of floor pid.
     */
    public static void reqForumMoreComment(Context context, int page, String tid, String pid, HttpListener callback) {
        // page is sent as p with the shared ROWCOUNT as page size; reqCircleMoreComment below does
        // the same against group.
        Requester.reqJson(context, UrlManager.phpUrlMobile("Forum", "commentList", "tid", tid, "pid", pid,
            "p", String.valueOf(page), "rowCount", String.valueOf(RequestCardParameter.getROWCOUNT())), callback);
    }

    public static void reqCircleMoreComment(Context context, int page, String tid, String pid, HttpListener callback) {
        Requester.reqJson(context, UrlManager.phpUrlMobile("group", "commentList", "tid", tid, "pid", pid,
            "p", String.valueOf(page), "rowCount", String.valueOf(RequestCardParameter.getROWCOUNT())), callback);
    }

    /**
     * Praise of a card (empty pid) or of floor pid; pk names the side praised on a debate card.
     */
    private static void clickALike(String type, String tid, String maskId, String pid, String pk, HttpListener callback) {
        // No context is passed for this request. tipsType is "1" when pid is null or empty, a card
        // praise, and "2" for a floor; pid itself goes as commentId, "" when null, and pk as ""
        // when null.
        Requester.reqJson(null, UrlManager.phpUrlMobile("forum", "addLike", "type", type, "tid", tid,
            "maskId", maskId, "commentId", nonNull(pid), "tipsType", TextUtils.isEmpty(pid) ? "1" : "2",
            "pk", nonNull(pk)), callback);
    }

    /**
     * The forum and circle praise calls differ only in the type given to clickALike: "forum" or
     * "group".
     */
    public static void reqForumClickALike(String tid, String maskId, String pid, String pk, HttpListener callback) {
        clickALike("forum", tid, maskId, pid, pk, callback);
    }

    public static void reqCircleClickALike(String tid, String maskId, String pid, String pk, HttpListener callback) {
        clickALike("group", tid, maskId, pid, pk, callback);
    }

    public static void reqForumTranslate(Context context, String tid, String pid, String cid, String type, HttpListener callback) {
        // Optional pid and cid go as "" when null; tid and type are passed unchanged.
        Requester.reqJson(context, UrlManager.phpUrlMobile("Forum", "getTranslate", "tid", tid, "pid", nonNull(pid),
            "cid", nonNull(cid), "type", type), callback);
    }

    /**
     * Adds the card to (or takes it out of) the user's collection; type ("forum" or "group") goes as source_app.
     */
    public static void reqAddCollection(String tid, String maskId, String type, HttpListener callback) {
        // No context is passed, and the mask comes from the caller rather than from NickInfo.
        Requester.reqJson(null, UrlManager.phpUrlMobile("space", "addCollection", "tid", tid, "maskId", maskId,
            "source_app", type), callback);
    }

    public static void reqAnswerAccept(Context context, String tid, String pid, HttpListener callback) {
        // Accepting an answer goes to group's acceptAnswer; the accepting mask is read from
        // NickInfo.
        Requester.reqJson(context, UrlManager.phpUrlMobile("group", "acceptAnswer", "tid", tid, "pid", pid,
            "maskId", NickInfo.getMaskId()), callback);
    }

    public static void reqSupplementaryQuestion(Context context, String maskId, String tid, Map<String, String> param,
        HttpListener callback) {
        // tid and maskId ride in the URL while the remark fields travel in the param map.
        Requester.reqJson(context, UrlManager.phpUrlMobile("group", "addQuestionRemarks", "tid", tid, "maskId", maskId),
            param, callback);
    }

    public static void reqCancelRegistration(Context context, String tid, HttpListener callback) {
        // The cancelling mask is read from NickInfo, as in reqForumFinishRecommend below, which
        // also passes no context.
        Requester.reqJson(context, UrlManager.phpUrlMobile("group", "cancelActivity", "tid", tid,
            "maskId", NickInfo.getMaskId()), callback);
    }

    public static void reqForumFinishRecommend(String tid, HttpListener callback) {
        Requester.reqJson(null, UrlManager.phpUrlMobile("Forum", "finishRecommend", "tid", tid,
            "maskId", NickInfo.getMaskId()), callback);
    }

    /**
     * doType "setup" takes the card out of the 24-hour ranking, "cancel" puts it back.
     */
    public static void reqAdminSet24Hour(String tid, String doType, HttpListener callback) {
        // doType goes unchanged as the do parameter, and no context is passed.
        Requester.reqJson(null, UrlManager.phpUrlMobile("Forum", "disableTop", "tid", tid, "do", doType), callback);
    }

    public static void reqAdminSetHotComments(String tid, String noHot, HttpListener callback) {
        // noHot goes unchanged as nohot; like reqAdminSet24Hour no context is passed.
        Requester.reqJson(null, UrlManager.phpUrlMobile("Forum", "setNoHot", "tid", tid, "nohot", noHot), callback);
    }

    public static void submitBetterTranslateData(Context context, String tid, String pid, String cid, String type,
        String isBetter, String content, String translateContent, HttpListener callback) {
        // The original and translated texts go in the body map; the ids and the isBetter flag go
        // in the URL, with pid and cid as "" when null.
        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        map.put("translateContent", translateContent);
        Requester.reqJson(context, UrlManager.phpUrlMobile("Forum", "betterTranslate", "tid", tid, "pid", nonNull(pid),
            "cid", nonNull(cid), "type", type, "isBetter", isBetter), map, callback);
    }

    /**
     * Deletes reply cid of floor pid, with the reason chosen and a remark.
     */
    public static void reqDeleteFloorBuilding(Context context, String tid, String pid, String cid, String reason,
        String remark, HttpListener callback) {
        // Every optional field, including reason and the remark sent as deleteMessage, goes as ""
        // when null.
        Requester.reqJson(context, UrlManager.phpUrlMobile("Forum", "deleteComment", "tid", tid, "pid", nonNull(pid),
            "cid", nonNull(cid), "reason", nonNull(reason), "deleteMessage", nonNull(remark)), callback);
    }

    /**
     * The user's own replies, page by page.
     */
    public static void reqForumReply(Context context, RequestCardParameter parameter, HttpListener callback) {
        // Only the mask and the paging come from the parameter; reqCircleReply below differs only
        // in the group mod.
        Requester.reqJson(context, UrlManager.phpUrlMobile("forum", "myReplyList", "maskId", nonNull(parameter.getMaskId()),
            "p", String.valueOf(parameter.getLastHandlePage()),
            "rowCount", String.valueOf(RequestCardParameter.getROWCOUNT())), callback);
    }

    public static void reqCircleReply(Context context, RequestCardParameter parameter, HttpListener callback) {
        Requester.reqJson(context, UrlManager.phpUrlMobile("group", "myReplyList", "maskId", nonNull(parameter.getMaskId()),
            "p", String.valueOf(parameter.getLastHandlePage()),
            "rowCount", String.valueOf(RequestCardParameter.getROWCOUNT())), callback);
    }

    public static void reqCircleJoin(Context context, String gid, String joinGroup, HttpListener callback) {
        // This URL comes from UrlSet rather than phpUrlMobile, with the current NickInfo mask.
        Requester.reqJson(context, UrlSet.getCircleJoinGroupUrl(gid, joinGroup, NickInfo.getMaskId()), callback);
    }
}
