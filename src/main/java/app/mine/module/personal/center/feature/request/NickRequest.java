package app.mine.module.personal.center.feature.request;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.UploadFileUtil;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

import http.MediaTypes;
import listener.HttpListener;

/**
 * The user's nicknames (masks): the list, adding one, switching to one, and its avatar (upload a
 * picture, then set the uploaded picture's id on a mask). JSON answers carry "status" ("0" = ok),
 * "message" and "data".
 */
public final class NickRequest {

    private NickRequest() {
    }

    /** The user's masks; the listener gets a JSONObject. */
    public static void getNickList(Context context, HttpListener listener) {
        Requester.reqJson(context, UrlManager.maskListUrl(), listener);
    }

    /** The masks that may post in a context (topic tid, pk side, type, series, sort, info); all empty gives every mask. */
    public static void getNickList(Context context, String tid, String pk, String type, String series, String sortId,
                                   String infoId, HttpListener listener) {
        Requester.reqJson(context, UrlManager.phpUrlMobile("space", "maskList", "tid", tid, "pk", pk, "type", type,
                "series", series, "sortId", sortId, "infoId", infoId), listener);
    }

    /** Adds a mask named name with the uploaded avatar avatarId (null: none). */
    public static void addNick(Context context, String name, String avatarId, HttpListener listener) {
        JSONObject body = new JSONObject();
        try {
            body.put("maskName", name);
            if (avatarId != null) {
                body.put("avatarId", avatarId);
            }
        } catch (JSONException e) {
            return;
        }
        Requester.reqJson(context, UrlManager.addMaskUrl(), MediaTypes.JSON, body.toString(), listener);
    }

    /** Makes maskId the mask the user posts under. */
    public static void changeNick(Context context, String maskId, HttpListener listener) {
        JSONObject body = new JSONObject();
        try {
            body.put("maskId", maskId);
        } catch (JSONException e) {
            return;
        }
        Requester.reqJson(context, UrlManager.changeMaskUrl(), MediaTypes.JSON, body.toString(), listener);
    }

    /** Sets the uploaded picture avatarId as the avatar of maskId. */
    public static void updateAvatar(Context context, String maskId, String avatarId, HttpListener listener) {
        JSONObject body = new JSONObject();
        try {
            body.put("maskId", maskId);
            body.put("avatarId", avatarId);
        } catch (JSONException e) {
            return;
        }
        Requester.reqJson(context, UrlManager.changeForumFaceUrl(), MediaTypes.JSON, body.toString(), listener);
    }

    /** Uploads an avatar picture; the listener gets the raw answer as a String, its data.id names the picture. */
    public static void uploadAvatar(Context context, File file, HttpListener listener) {
        listener.setResponseClazz(String.class);
        UploadFileUtil.uploadFile(context, UrlManager.upLoadUserFaceUrl(), file, null, true, listener);
    }
}
