/*
 * Builds the admin moderation request URLs for a card and its replies, then sends them. Each
 * request method picks a URL builder. The builder appends its query pairs to the base URL from
 * UrlManager.phpUrlMobile, and the finished URL goes with the caller's callback to
 * Requester.reqJson. No state is kept between calls, so the methods can be called in any order.
 * Identifiers and action codes are appended exactly as given, while the free-text fields desc,
 * reason and deleteMessage pass through Uri.encode first.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.model;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.param.TopicImagesParam;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import listener.HttpListener;

import org.json.JSONObject;

/**
 * 管理员请求
 */
public class ManagerRequest {

    /**
     * 重点留言
     * @param pid  回复的pid
     * @param isHot   是否设置为重点回复
     */
    public static void requestSetHotComment(Context context, String pid , String isHot , HttpResponseCallback<JSONObject> callback) {
        // Unlike the other requests, the key/value pairs are handed to phpUrlMobile itself instead
        // of being appended here; isHot becomes the ishot value.
        String url = UrlManager.phpUrlMobile("Forum","setHotPost","pid",pid,"ishot",isHot);
        Requester.reqJson(context, url, callback);
    }

    public static void requestForumLockCardManager(Context context, String tid , String action, HttpResponseCallback<JSONObject> callback) {
        // Lock, guest-hide and share all reuse getForumLockCardUrl and differ only in the endpoint
        // name passed as path; action is sent as the do value.
        String url = getForumLockCardUrl(tid, action, "closeTopic");
        Requester.reqJson(context, url, callback);
    }

    public static void requestForumGuestHideManager(Context context, String tid , String action , HttpResponseCallback<JSONObject> callback) {
        String url = getForumLockCardUrl(tid, action, "hideTopic");
        Requester.reqJson(context, url, callback);
    }

    public static void requestForumShareManager(Context context, String tid , String action , HttpResponseCallback<JSONObject> callback) {
        String url = getForumLockCardUrl(tid, action, "shareable");
        Requester.reqJson(context, url, callback);
    }

    /**
     * 设置付款贴，文章附件管理
     * @param free  作为type参数传递
     * @param aidStr 作为do参数传递
     */
    public static void requestManagerAppendix(Context context, String tid, String attachNum , String aid , int free , String aidStr, HttpResponseCallback<JSONObject> callback) {
        String url = getAppendixUrl(tid, attachNum, aid, free , aidStr);
        Requester.reqJson(context, url, callback);
    }

    /**
     * 管理员删除回复某一楼层
     * @param moneyType  删除后的友币处理
     * @param desc 处理规则
     * @param reason 操作理由
     * @param deleteMessage 为空时不传
     */
    public static void requestManagerDeletePid(Context context, String pid , String action , int moneyType , String desc , String reason , String deleteMessage , HttpResponseCallback<JSONObject> callback) {
        String url = getDeletePidUrl(pid,action,moneyType,desc,reason,deleteMessage);
        Requester.reqJson(context, url, callback);
    }

    /**
     * 管理员删除主题
     * @param moneyType 删除后的友币处理
     * @param deleteMessage 为空时不传
     */
    public static void requestForumDeleteCard(Context context , String tid , String action , int moneyType , String desc , String reason , String deleteMessage , HttpResponseCallback<JSONObject> callback) {
        String url = getRequestDeleteTopic(tid, action, moneyType, desc, reason, deleteMessage);
        Requester.reqJson(context, url, callback);
    }

    /**
     * * 论坛删除附件F
     * @param context context
     * @param aid aid
     * @param tid tid
     * @param pid pid 回复ID
     * @param callback callback
     */
    public static void reqDeleteAppendixF(Context context, String aid, String tid, String pid, HttpResponseCallback<JSONObject> callback) {
        // The URL comes from the public getDeleteAppendixFUrl, so a caller can also build the same
        // URL without sending it.
        Requester.reqJson(context, getDeleteAppendixFUrl(aid, tid, pid), callback);
    }

    /**
     * * 论坛删除附件地址
     * @param aid 删除附件的aid
     * @param tid 帖子的tid
     * @param pid 回复id
     * @return String
     */
    public static String getDeleteAppendixFUrl(String aid, String tid, String pid) {

        String url = UrlManager.phpUrlMobile("forum", "deleteAttach");
        StringBuilder sb = new StringBuilder();
        sb.append(url);
        String paramsAid = "&aid=" + aid;
        String paramsTid = "&tid=" + tid;
        String paramsPid = "&pid=" + pid;
        // Example: aid 5, tid 7 and pid 9 give the base URL followed by &aid=5&tid=7&pid=9; none
        // of these values is encoded, so each must already be URL-safe.
        sb.append(paramsAid + paramsTid + paramsPid);
        return sb.toString();
    }

    /**
     * 设置付款贴 取消付款贴
     */
    public static String getAppendixUrl(String tid, String attachNum, String aid, int free , String aidStr) {

        StringBuffer sb = new StringBuffer();
        String paramsTid = "&tid=" + tid;
        sb.append(paramsTid);

        // attachNum is sent under the pid key.
        String paramsPid = "&pid=" + attachNum;
        sb.append(paramsPid);

        String paramsAid = "&aid=" + aid;
        sb.append(paramsAid);

        // free is an int, so concatenation writes its decimal form; for example, 1 gives &type=1.
        String paramsType = "&type=" + free;
        sb.append(paramsType);

        String paramsEditCusPrice = "&do=" + aidStr;
        sb.append(paramsEditCusPrice);


        // The query is built first and the base URL is prepended at the end, so the order is
        // always tid, pid, aid, type, do.
        String url = UrlManager.phpUrlMobile("forum", "auditAttach");
        return url + sb.toString();
    }

    /**
     * 锁定 解锁置顶加精设置 取消
     * @param path 接口名
     */
    public static String getForumLockCardUrl(String tid , String aidStr , String path) {

        StringBuffer sb = new StringBuffer();
        String paramsTid = "&tid=" + tid;
        sb.append(paramsTid);

        String paramsEditCusPrice = "&do=" + aidStr;
        sb.append(paramsEditCusPrice);


        // Example: tid 123, aidStr 1 and path closeTopic yield phpUrlMobile("forum","closeTopic")
        // followed by &tid=123&do=1.
        String url = UrlManager.phpUrlMobile("forum", path);
        return url + sb.toString();
    }

    /**
     * 管理员删除回复
     *
     * @param pid   回复ID
     * @param moneyType    删除后的友币处理
     */
    public static String getDeletePidUrl(String pid ,
                                               String action ,
                                               int moneyType ,
                                               String desc ,
                                               String reason ,
                                               String deleteMessage) {
        StringBuffer sb = new StringBuffer();
        sb.append("&pid="+ pid);

        sb.append("&do=" + action);

        sb.append("&moneyType=" + moneyType);

        // desc and reason are free text that may hold spaces, & or non-ASCII characters, and
        // encoding keeps them from splitting or corrupting the query.
        sb.append("&desc=" + Uri.encode(desc));
        sb.append("&reason=" + Uri.encode(reason));

        // TextUtils.isEmpty is true for both null and "", so in either case the deleteMessage key
        // is left out rather than sent blank.
        if (!TextUtils.isEmpty(deleteMessage)){
            sb.append("&deleteMessage=");
            sb.append(Uri.encode(deleteMessage));
        }

        String url = UrlManager.phpUrlMobile("forum", "deletePost");
        return url + sb.toString();
    }

    /**
     * 管理员删除帖子
     *
     * @param moneyType    删除后的友币处理
     * @param desc 处理原因
     */
    private static String getRequestDeleteTopic(String tid , String action , int moneyType , String desc , String reason , String deleteMessage) {
        // The query layout matches getDeletePidUrl, but it is keyed by tid and sent to
        // deleteTopic; fetching the base URL before the query does not change the result.
        String url = UrlManager.phpUrlMobile("forum", "deleteTopic");
        StringBuffer sb = new StringBuffer();
        sb.append("&tid="+ tid);

        sb.append("&do=" + action);

        sb.append("&moneyType=" + moneyType);

        sb.append("&desc=" + Uri.encode(desc));
        sb.append("&reason=" + Uri.encode(reason));

        if (!TextUtils.isEmpty(deleteMessage)){
            sb.append("&deleteMessage=");
            sb.append(Uri.encode(deleteMessage));
        }
        return url + sb.toString();
    }

    /**
     * 帖子大图: the pictures of card tid before or after the given one (attach/topicImages), with
     * the query that the param builds.
     */
    public static void reqTopicImages(Context context, TopicImagesParam param, HttpListener callback) {
        // The query part comes entirely from the param object and is concatenated straight after
        // the base URL, with no separator added here.
        Requester.reqJson(context, UrlManager.phpUrlMobile("attach", "topicImages")
            + param.getLargeImageResultObjectParam(), callback);
    }
}
