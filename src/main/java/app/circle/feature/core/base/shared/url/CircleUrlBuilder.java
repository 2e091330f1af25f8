package app.circle.feature.core.base.shared.url;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;

import java.util.HashMap;
import java.util.Map;

import http.RequestParams;

/**
 * Addresses and parameters of the circle lists: the circle hall (php Group/getGroupList) and a
 * circle's files.
 */
public final class CircleUrlBuilder {

    private CircleUrlBuilder() {
    }

    /** Page pageIndex of the circles of category categoryId (0 all), in rows of columnNum. */
    public static String buildCircleListUrl(int categoryId, int pageIndex, int columnNum, int pageSize) {
        return UrlManager.phpUrlMobile("Group", "getGroupList", "cateId", String.valueOf(categoryId),
                "p", String.valueOf(pageIndex), "column", String.valueOf(columnNum),
                "rowCount", String.valueOf(pageSize));
    }

    /** The address of a circle's file list (php Group/getFileList), which takes buildFileListUrl's form. */
    public static String fileListUrl() {
        return UrlManager.phpUrlMobile("Group", "getFileList");
    }

    /** The form of a circle's file list: plan plid, circle gid, a keyword and a category ("all"). */
    public static RequestParams buildFileListUrl(String plid, String gid, String keyword, String category) {
        Map<String, String> params = new HashMap<>();
        params.put("plid", plid);
        params.put("gid", gid);
        params.put("keyword", keyword);
        params.put("category", category);
        return RequestParams.encode(params);
    }
}
