package com.huawei.it.xinsheng.lib.publics.video.utils;

import com.huawei.it.xinsheng.lib.publics.video.bean.TagListLabelObj;
import com.huawei.it.xinsheng.lib.publics.video.bean.VideoTagList;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the video tag tree: {"result":[{"lableId","name","tags":[{"lableId","name"}]}]}.
 */
public final class VideoPublicParsers {

    private VideoPublicParsers() {
    }

    /** The tag groups with their tags; null when the answer holds none. */
    public static ArrayList<VideoTagList> getTagListResult(JSONObject json) {
        JSONArray groups = json == null ? null : json.optJSONArray("result");
        if (groups == null) {
            return null;
        }
        ArrayList<VideoTagList> result = new ArrayList<>();
        for (int i = 0; i < groups.length(); i++) {
            JSONObject g = groups.optJSONObject(i);
            if (g == null) {
                continue;
            }
            VideoTagList list = new VideoTagList();
            list.setLableId(g.optString("lableId"));
            list.setName(g.optString("name"));
            ArrayList<TagListLabelObj> tags = new ArrayList<>();
            JSONArray children = g.optJSONArray("tags");
            if (children != null) {
                for (int j = 0; j < children.length(); j++) {
                    JSONObject c = children.optJSONObject(j);
                    if (c != null) {
                        TagListLabelObj tag = new TagListLabelObj();
                        tag.setLableId(c.optString("lableId"));
                        tag.setName(c.optString("name"));
                        tags.add(tag);
                    }
                }
            }
            list.setTags(tags);
            result.add(list);
        }
        return result;
    }
}
