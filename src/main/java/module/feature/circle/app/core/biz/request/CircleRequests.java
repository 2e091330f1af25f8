package module.feature.circle.app.core.biz.request;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlSet;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.UploadFileUtil;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import java.util.HashMap;
import java.util.Map;

import api.CircleApi;
import listener.HttpListener;

/**
 * Requests of a circle (php module "Group"): its detail, permissions and admins, joining it, and
 * its photo albums (list, photos, create, edit, upload, add uploaded photos).
 */
public final class CircleRequests {

    private CircleRequests() {
    }

    private static String url(String act, String... params) {
        return UrlManager.phpUrlMobile("Group", act, params);
    }

    public static void requestCircleDetail(Context context, String gid, HttpListener listener) {
        Requester.reqJson(context, url("getGroupInfo", "gid", gid), listener);
    }

    public static void requestPopedoms(Context context, String gid, HttpListener listener) {
        CircleApi.getGroupPopedoms(context, gid, listener);
    }

    public static void requestAdminList(Context context, String gid, int page, int pageSize, HttpListener listener) {
        Requester.reqJson(context, url("getAdminList", "gid", gid, "p", String.valueOf(page),
                "rowCount", String.valueOf(pageSize)), listener);
    }

    /** Joins circle gid under mask maskId when isJoin (the current state) is "0", or leaves it when "1". */
    public static void joinCircle(Context context, String gid, String isJoin, String maskId, HttpListener listener) {
        Requester.reqJson(context, UrlSet.getCircleJoinGroupUrl(gid, isJoin, maskId), listener);
    }

    public static void getAlbums(Context context, String gid, HttpListener listener) {
        Requester.reqJson(context, url("getAlbums", "gid", gid), listener);
    }

    /** The albums that photos can be uploaded to: the same list. */
    public static void getAlbumList(Context context, String gid, HttpListener listener) {
        getAlbums(context, gid, listener);
    }

    public static void getAlbumPhotos(Context context, String gid, String albumId, HttpListener listener) {
        Requester.reqJson(context, url("getAlbumPhotos", "gid", gid, "albumId", albumId), listener);
    }

    public static void createAlbum(Context context, String gid, String name, String hide, String detail,
                                   HttpListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("gid", gid);
        params.put("name", name);
        params.put("hide", hide);
        params.put("detail", detail);
        Requester.reqJson(context, url("createAlbum"), params, listener);
    }

    public static void updateAlbum(Context context, String albumId, String name, String detail, String hide,
                                   HttpListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("albumId", albumId);
        params.put("name", name);
        params.put("detail", detail);
        params.put("hide", hide);
        Requester.reqJson(context, url("updateAlbum"), params, listener);
    }

    /** Uploads one picture; the answer's "attachId" names it for addPhotos. */
    public static void uploadPicture(Context context, String fileName, String filePath, String albumId,
                                     HttpListener listener) {
        UploadFileUtil.uploadFile(context, url("uploadPhoto", "albumId", albumId, "fileName", fileName),
                filePath, null, false, listener);
    }

    public static void addPhotos(Context context, String[] attachIds, String albumId, String gid, HttpListener listener) {
        StringBuilder ids = new StringBuilder();
        for (String id : attachIds) {
            if (id != null && !id.isEmpty()) {
                ids.append(ids.length() == 0 ? "" : ",").append(id);
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("attachIds", ids.toString());
        params.put("albumId", albumId);
        params.put("gid", gid);
        Requester.reqJson(context, url("addPhotos"), params, listener);
    }
}
