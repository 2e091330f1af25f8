/*
 * Builds URLs for three ways of sharing content by email and sends each with Requester.reqJson,
 * which passes the JSON response to the caller's callback. Each public req method first copies the
 * caller's parameter object into a new one and then builds the URL from that copy. As a result,
 * the URL-encoding the private builders write back through setters changes only the copy, and the
 * caller's object keeps its raw values. The paper builder encodes nothing itself; the other two
 * encode their text fields with UTF-8 before use.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share.request;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.request.param.ShareToEmailPostDefalutUrlParam;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.request.param.ShareToEmailPostParam;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.request.param.ShareToPaperEmailParam;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import z.td.component.utils.Logger2;

import org.json.JSONObject;

public class ShareRequest {
    /**
     * 获取邮箱分享URL
     */
    public static String getMailShareRequestResultUrl(Context mContext, ShareToPaperEmailParam mMailShareRequestInfo) {

        // Key/value arguments alternate; each int is turned into text by + "" (a cateId of 5
        // becomes "5"), strings go in as given, and type is always "0".
        String url = UrlManager.paperUrl("mailToFriends",
                "cateId", mMailShareRequestInfo.getCateId() + "",
                "sortId", mMailShareRequestInfo.getSortId() + "",
                "infoId", mMailShareRequestInfo.getInfoId() + "",
                "pageId", mMailShareRequestInfo.getPageId() + "",
                "referee", mMailShareRequestInfo.getReferee(),
                "email", mMailShareRequestInfo.getEmail(), "title", mMailShareRequestInfo.getTitle(),
                "reasons", mMailShareRequestInfo.getContent(), "type", "0");
        return url;
    }

    /**
     * 获取分享给邮箱好友url
     */
    private static String getShareToEmailPostDefalutUrl(Context mContext, ShareToEmailPostDefalutUrlParam mMailShareRequestInfo) {
        try {
            // This replaces the fields of the passed object with their encoded forms. UTF-8 is a
            // charset every Java platform must support, so the catch is not expected to run.
            mMailShareRequestInfo.setEmailTo(URLEncoder.encode(mMailShareRequestInfo.getEmailTo(), "UTF-8"));
            mMailShareRequestInfo.setTitle(URLEncoder.encode(mMailShareRequestInfo.getTitle(), "UTF-8"));
            mMailShareRequestInfo.setContent(URLEncoder.encode(mMailShareRequestInfo.getContent(), "UTF-8"));
            mMailShareRequestInfo.setShare_url(URLEncoder.encode(mMailShareRequestInfo.getShare_url(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            Logger2.debug("---Exception---" + e.getMessage());
        }
        // type is "1" when isUserEmail is true, otherwise "0".
        return UrlManager.phpUrlMobile("Common", "shareEmail",
                "emailTo", mMailShareRequestInfo.getEmailTo(),
                "content", mMailShareRequestInfo.getContent(),
                "title", mMailShareRequestInfo.getTitle(),
                "share_url", mMailShareRequestInfo.getShare_url(), "type", mMailShareRequestInfo.isUserEmail() ? "1" : "0");
    }

    /**
     * 获取分享给邮箱好友url
     */
    private static String getShareToEmailPostUrl(Context mContext, ShareToEmailPostParam mMailShareRequestInfo) {
        // The query string is built by hand. Only title, content and emailTo are encoded here; key
        // and uid are appended as they are.
        String url = UrlManager.VIDEO_URL + "IntegrationAssistantServlet?";
        // The video key and masked nickname come from global user state, so the URL reflects
        // whichever user is current when it is built.
        String key = UserInfo.getVideoKey();
        String uid = NickInfo.getMaskName();
        String emailTo = mMailShareRequestInfo.getEmailTo();

        try {
            mMailShareRequestInfo.setTitle(URLEncoder.encode(mMailShareRequestInfo.getTitle(), "UTF-8"));
            mMailShareRequestInfo.setContent(URLEncoder.encode(mMailShareRequestInfo.getContent(), "UTF-8"));
            // The encoded address is kept in a local variable, so the parameter's emailTo field
            // keeps its raw value.
            emailTo = URLEncoder.encode(emailTo, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger2.debug("---Exception---" + e.getMessage());
        }
        StringBuffer sb = new StringBuffer();
        // The same infoId fills both infoId and sId; an infoId of "123" gives
        // "&infoId=123&sId=123". If encoding failed, the raw values are appended instead.
        sb.append("method=shareMailVideo")
                .append("&key=" + key)
                .append("&uid=" + uid)
                .append("&infoId=" + mMailShareRequestInfo.getInfoId())
                .append("&sId=" + mMailShareRequestInfo.getInfoId())
                .append("&title=" + mMailShareRequestInfo.getTitle())
                .append("&content=" + mMailShareRequestInfo.getContent())
                .append("&emailTo=" + emailTo)
                .append("&type=0");
        return url + sb.toString();
    }

    /**
     * 分享给邮箱好友
     */
    public static void reqShareToEmailPost(Context mContext, ShareToEmailPostParam mMailShareRequestInfo,
                                           HttpResponseCallback<JSONObject> callback) {
        // The copy absorbs the encoding that getShareToEmailPostUrl writes through setTitle and
        // setContent, so the caller can reuse its own object without its text being encoded twice.
        ShareToEmailPostParam mShareToEmailPostParam = new ShareToEmailPostParam(mMailShareRequestInfo.getInfoId(), mMailShareRequestInfo
                .getTitle(), mMailShareRequestInfo.getContent(), mMailShareRequestInfo.getEmailTo());
        String url = getShareToEmailPostUrl(mContext, mShareToEmailPostParam);

        Requester.reqJson(mContext, url, callback);
    }

    /**
     * 分享给邮箱好友默认生成URL
     */
    public static void reqShareToEmailPostDefalutUrl(Context mContext,
                                                     ShareToEmailPostDefalutUrlParam mMailShareRequestInfo, HttpResponseCallback<JSONObject>
                                                             callback) {
        // Copied so that the four fields encoded by getShareToEmailPostDefalutUrl change here and
        // not in the caller's object.
        ShareToEmailPostDefalutUrlParam mParam = new ShareToEmailPostDefalutUrlParam(mMailShareRequestInfo.getTitle(),
                mMailShareRequestInfo.getContent(), mMailShareRequestInfo.getEmailTo(), mMailShareRequestInfo.isUserEmail(),
                mMailShareRequestInfo.getShare_url());

        String url = getShareToEmailPostDefalutUrl(mContext, mParam);
        Requester.reqJson(mContext, url, callback);
    }

    /**
     * 分享给邮箱给好友
     */
    public static void reqShareToPaperEmail(Context mContext,
                                            ShareToPaperEmailParam mMailShareRequestInfo, HttpResponseCallback<JSONObject>
                                                    callback) {
        // The field-by-field copy keeps the caller's object apart from the one the URL is built
        // from.
        ShareToPaperEmailParam mParam = new ShareToPaperEmailParam(mMailShareRequestInfo.getCateId(), mMailShareRequestInfo
                .getSortId(),
                mMailShareRequestInfo.getInfoId(), mMailShareRequestInfo.getPageId(), mMailShareRequestInfo.getReferee(),
                mMailShareRequestInfo.getEmail(),
                mMailShareRequestInfo.getTitle(), mMailShareRequestInfo.getContent(), mMailShareRequestInfo.isUserEmail());
        String url = getMailShareRequestResultUrl(mContext, mParam);

        Requester.reqJson(mContext, url, callback);
    }

}
