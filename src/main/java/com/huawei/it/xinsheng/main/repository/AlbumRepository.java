package com.huawei.it.xinsheng.main.repository;

import android.content.Context;

import com.huawei.it.xinsheng.circle.bean.ApplicationDetailsResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.news.util.UserSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import d.e.d.b.b.b.f.ActivityUrls;
import listener.HttpListener;
import module.feature.circle.app.core.biz.request.CircleRequests;
import okhttp3.MediaType;

/**
 * The older circle screens' requests (php module "Group"): a circle's info, permissions, admins,
 * joining, its albums and photos, new topics, replies and event sign-ups. The circle's own calls go
 * through the current version's CircleRequests; the answers (JSON) go to the listener.
 */
public final class AlbumRepository {
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded");

    private AlbumRepository() {
    }

    public static void loadCircleInfo(Context context, String gid, HttpListener listener) {
        CircleRequests.requestCircleDetail(context, gid, listener);
    }

    public static void loadPopedoms(Context context, String gid, HttpListener listener) {
        CircleRequests.requestPopedoms(context, gid, listener);
    }

    public static void loadAdmins(Context context, String gid, int page, int pageSize, HttpListener listener) {
        CircleRequests.requestAdminList(context, gid, page, pageSize, listener);
    }

    /** Joins circle gid when isAttention (its current state) is "0", or leaves it, under the user's mask. */
    public static void joinCircle(Context context, String gid, String isAttention, HttpListener listener) {
        CircleRequests.joinCircle(context, gid, isAttention, UserSession.getMaskId(context), listener);
    }

    public static void changeJoinState(Context context, String gid, String isAttention, HttpListener listener) {
        joinCircle(context, gid, isAttention, listener);
    }

    public static void loadAlbums(Context context, String gid, HttpListener listener) {
        CircleRequests.getAlbums(context, gid, listener);
    }

    public static void requestAlbums(Context context, String gid, HttpListener listener) {
        CircleRequests.getAlbumList(context, gid, listener);
    }

    public static void loadImages(Context context, String gid, String albumId, HttpListener listener) {
        CircleRequests.getAlbumPhotos(context, gid, albumId, listener);
    }

    public static void createAlbum(Context context, String gid, String name, String hide, String detail,
                                   HttpListener listener) {
        CircleRequests.createAlbum(context, gid, name, hide, detail, listener);
    }

    /** Whether the user's space still takes an upload (attach/checkUseAbleSpace). */
    public static void checkUploadAuth(Context context, HttpListener listener) {
        Requester.reqJson(context, UrlManager.phpUrlMobile("attach", "checkUseAbleSpace"), listener);
    }

    /** The boards (plates) of circle gid that a topic can go to. */
    public static void loadForums(Context context, String gid, HttpListener listener) {
        Requester.reqJson(context, UrlManager.phpUrlMobile("Group", "getTypeList", "gid", gid), listener);
    }

    /** A new circle topic (form fields params). */
    public static void sendTopic(Context context, Map<String, String> params, HttpListener listener) {
        post(context, UrlManager.phpUrlMobile("Group", "add"), params, listener);
    }

    /** A reply to a circle topic (form fields params). */
    public static void sendCircleReply(Context context, Map<String, String> params, HttpListener listener) {
        post(context, UrlManager.phpUrlMobile("Group", "reply"), params, listener);
    }

    /** A new forum post (form fields params). */
    public static void sendPost(Context context, Map<String, String> params, HttpListener listener) {
        post(context, UrlManager.phpUrlMobile("forum", "add"), params, listener);
    }

    /** Signs the user up to event tid with the form's answers. */
    public static void submitRegistration(Context context, String tid, List<ApplicationDetailsResult.TypeBean> fields,
                                          HttpListener listener) {
        JSONArray data = new JSONArray();
        try {
            for (ApplicationDetailsResult.TypeBean field : fields) {
                data.put(new JSONObject().put("dataId", field.dataId).put("dataName", field.dataNameCN)
                        .put("content", new JSONArray(field.content)));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Map<String, String> params = new HashMap<>();
        params.put("tid", tid);
        params.put("data", data.toString());
        Requester.reqJson(context, ActivityUrls.getSignUpUrl(), params, listener);
    }

    private static void post(Context context, String url, Map<String, String> params, HttpListener listener) {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                form.append(form.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                        .append(com.huawei.it.xinsheng.main.http.HttpParams.encodeContent(e.getValue()));
            }
        }
        Requester.reqJson(context, url, FORM, form.toString(), listener);
    }
}
