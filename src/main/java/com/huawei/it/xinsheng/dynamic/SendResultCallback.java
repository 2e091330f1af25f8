package com.huawei.it.xinsheng.dynamic;

import com.huawei.it.xinsheng.dynamic.bean.DynamicBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** Reads the activity feed's answer: its items ("result") and its summary line. */
final class SendResultCallback {
    private SendResultCallback() {
    }

    static ArrayList<DynamicBean> parseActions(JSONObject content) {
        ArrayList<DynamicBean> list = new ArrayList<DynamicBean>();
        JSONArray array = content.optJSONArray("result");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o == null) {
                continue;
            }
            DynamicBean bean = new DynamicBean();
            bean.setId(o.optString("id"));
            bean.setDynamicId(o.optString("dynamicId", o.optString("id")));
            bean.setType(o.optString("type"));
            bean.setModule(o.optString("module"));
            bean.setAction(o.optString("action"));
            bean.setActionText(o.optString("actionText"));
            bean.setTid(o.optString("tid"));
            bean.setFid(o.optString("fid"));
            bean.setGid(o.optString("gid"));
            bean.setGroupId(o.optString("groupId", o.optString("gid")));
            bean.setGroupName(o.optString("groupName"));
            bean.setAlbumId(o.optString("albumId"));
            bean.setTitle(o.optString("title"));
            bean.setContent(o.optString("content"));
            bean.setMaskId(o.optString("maskId"));
            bean.setNick(o.optString("nick"));
            bean.setNickName(o.optString("nickName", o.optString("maskName")));
            bean.setFaceUrl(o.optString("faceUrl"));
            bean.setTime(o.optString("time"));
            bean.setThumbnails(o.optString("thumbnails"));
            bean.setPublicIds(o.optString("publicIds"));
            bean.setCommentCount(o.optString("commentCount", "0"));
            ArrayList<DynamicBean.CommentDraft> comments = new ArrayList<DynamicBean.CommentDraft>();
            JSONArray ca = o.optJSONArray("comments");
            for (int j = 0; ca != null && j < ca.length(); j++) {
                JSONObject c = ca.optJSONObject(j);
                DynamicBean.CommentDraft draft = new DynamicBean.CommentDraft();
                draft.id = c.optString("id");
                draft.pid = c.optString("pid");
                draft.content = c.optString("content");
                draft.maskId = c.optString("maskId");
                draft.maskName = c.optString("maskName");
                draft.faceUrl = c.optString("faceUrl");
                draft.time = c.optString("time");
                comments.add(draft);
            }
            bean.setComments(comments);
            list.add(bean);
        }
        return list;
    }

    /** The feed's summary line (its unread count text), "" when it has none. */
    static String parseSummary(JSONObject content) {
        return content.optString("summary");
    }
}
