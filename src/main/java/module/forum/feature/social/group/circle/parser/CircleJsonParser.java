package module.forum.feature.social.group.circle.parser;

import com.huawei.it.xinsheng.app.circle.bean.CircleAdminListResult;
import com.huawei.it.xinsheng.app.circle.bean.PhotoAlbumResult;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.PhotoResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Reads the circle answers: admins, albums and an album's photos, each a "result" list.
 */
public final class CircleJsonParser {

    private CircleJsonParser() {
    }

    private static JSONArray result(JSONObject json) {
        JSONArray array = json == null ? null : json.optJSONArray("result");
        return array == null ? new JSONArray() : array;
    }

    /** Admins keyed by their id ("result" an object), or a list whose items carry "id". */
    public static List<CircleAdminListResult> parseAdminList(JSONObject json) {
        List<CircleAdminListResult> list = new ArrayList<>();
        JSONObject byId = json == null ? null : json.optJSONObject("result");
        if (byId != null) {
            for (Iterator<String> keys = byId.keys(); keys.hasNext(); ) {
                String id = keys.next();
                JSONObject admin = byId.optJSONObject(id);
                if (admin != null) {
                    list.add(CircleAdminListResult.valueOf(admin, id));
                }
            }
            return list;
        }
        JSONArray array = result(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject admin = array.optJSONObject(i);
            if (admin != null) {
                list.add(CircleAdminListResult.valueOf(admin, admin.optString("id")));
            }
        }
        return list;
    }

    public static ArrayList<PhotoAlbumResult> parseAlbums(JSONObject json) {
        ArrayList<PhotoAlbumResult> list = new ArrayList<>();
        JSONArray array = result(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject album = array.optJSONObject(i);
            if (album != null) {
                list.add(PhotoAlbumResult.valueOf(album));
            }
        }
        return list;
    }

    public static ArrayList<PhotoAlbumResult> parseAlbumList(JSONObject json) {
        return parseAlbums(json);
    }

    /** The photos of an album, in the order given; hide is the album's hide flag. */
    public static ArrayList<PhotoResult> parsePhotos(JSONObject json, String hide) {
        ArrayList<PhotoResult> list = new ArrayList<>();
        JSONArray array = result(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject photo = array.optJSONObject(i);
            if (photo != null) {
                list.add(PhotoResult.valueOf(photo));
            }
        }
        return list;
    }
}
