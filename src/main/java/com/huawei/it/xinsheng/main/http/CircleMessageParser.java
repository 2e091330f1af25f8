package com.huawei.it.xinsheng.main.http;

import com.huawei.it.xinsheng.app.circle.bean.CircleMessageResult;
import com.huawei.it.xinsheng.bbs.bean.PostItem;
import com.huawei.it.xinsheng.circle.activity.CirleDetailActivity;
import com.huawei.it.xinsheng.circle.bean.ActiveResult;
import com.huawei.it.xinsheng.circle.bean.CircleBean;
import com.huawei.it.xinsheng.circle.bean.CircleDetailBean;
import com.huawei.it.xinsheng.circle.bean.CircleListResult;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CirclePopedomsResultObject;
import com.huawei.it.xinsheng.lib.publics.video.bean.TagListLabelObj;
import com.huawei.it.xinsheng.lib.publics.video.bean.VideoTagList;
import com.huawei.it.xinsheng.main.bean.TopicFilter;
import com.huawei.it.xinsheng.video.bean.VideoLabel;
import com.huawei.it.xinsheng.video.bean.VideoLabelObj;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The older circle screens' answer parsers: the circle hall's page, a circle's info, the caller's
 * rights in a circle, a join or leave, and a circle card's page of floors.
 */
public final class CircleMessageParser {

    private CircleMessageParser() {
    }

    /** A page of the circle hall: result.list (gid, groupName, members, topic, logo) and result.topics (id, name). */
    public static CircleListResult parse(JSONObject json) {
        CircleListResult page = new CircleListResult();
        JSONObject result = json.optJSONObject("result");
        if (result == null) {
            return page;
        }
        JSONArray list = result.optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            CircleBean circle = new CircleBean();
            circle.setId(item.optString("gid"));
            circle.setName(item.optString("groupName"));
            circle.setMemberCount(item.optString("members", "0"));
            circle.setTopicCount(item.optString("topic", "0"));
            circle.setPicUrl(item.optString("logo"));
            page.getCircles().add(circle);
        }
        JSONArray topics = result.optJSONArray("topics");
        for (int i = 0; topics != null && i < topics.length(); i++) {
            JSONObject item = topics.optJSONObject(i);
            TopicFilter topic = new TopicFilter();
            topic.setId(item.optInt("id"));
            topic.setName(item.optString("name"));
            page.getTopics().add(topic);
        }
        return page;
    }

    /** A circle's info (result.groupinfo). */
    public static CircleMessageResult parseCircleMessage(JSONObject json) {
        return CircleMessageResult.Companion.valueOf(json);
    }

    /** The caller's rights in a circle (popedoms). */
    public static CirclePopedomsResultObject parseCirclePopedoms(JSONObject json) {
        return CirclePopedomsResultObject.valueOf(json);
    }

    /** A join or leave: its code and text, and the caller's new state in the circle (result.status). */
    public static CircleMessageResult parseJoinResult(JSONObject json) {
        CircleMessageResult join = new CircleMessageResult();
        join.setCode(json.optInt("code"));
        join.setDesc(json.optString("msg", json.optString("desc")));
        JSONObject result = json.optJSONObject("result");
        if (result != null) {
            join.setAttention(result.optString("status"));
        }
        return join;
    }

    /**
     * A page of a circle card (group/detail): the card's state, its first post (topic) and its
     * floors (result). A page pulled above the ones shown goes before them, one pulled below after
     * them; a page chosen by number replaces them.
     */
    public static CircleDetailBean parseCardDetail(JSONObject json, int page, int lastPage, CircleDetailBean shown,
                                                   CirleDetailActivity.PULLREFRESHSTATE state) {
        CircleDetailBean card = new CircleDetailBean();
        card.setTitle(json.optString("title"));
        card.setBoardName(json.optString("groupName"));
        card.setCircleId(json.optString("gid"));
        card.setSummary(json.optString("summary"));
        card.setThreadType(json.optString("type"));
        card.setWebUrl(json.optString("url"));
        card.setCollectState(json.optString("haveCollection", "0"));
        card.setPraiseState(json.optString("istips", "0"));
        card.setPraiseCount(json.optString("ding", "0"));
        card.setReplyCount(json.optString("replycount", "0"));
        card.setLockState(json.optString("islock", "0"));
        card.setJoinState(json.optString("joinGroup", "0"));
        card.setShareState(json.optString("share", "1"));
        card.guestVisible = json.optString("guestVisible", "1");
        JSONObject activity = json.optJSONObject("activity");
        if (activity != null) {
            ActiveResult info = new ActiveResult();
            info.setS_time(activity.optString("s_time"));
            info.setE_time(activity.optString("e_time"));
            info.setNum_entry(activity.optString("num_entry"));
            info.setFull_entry(activity.optString("full_entry"));
            info.setSigned(activity.optString("signed"));
            info.setStatus(activity.optString("status"));
            card.setActivityInfo(info);
        }
        JSONArray topic = json.optJSONArray("topic");
        if (topic != null && topic.length() > 0) {
            card.setFirstPost(post(topic.optJSONObject(0)));
        } else if (shown != null) {
            card.setFirstPost(shown.getFirstPost());
        }
        ArrayList<PostItem> hotFloors = new ArrayList<PostItem>();
        JSONArray hot = json.optJSONArray("hot");
        for (int i = 0; hot != null && i < hot.length(); i++) {
            hotFloors.add(post(hot.optJSONObject(i)));
        }
        card.setHotReplies(hotFloors);
        ArrayList<PostItem> floors = new ArrayList<PostItem>();
        JSONArray result = json.optJSONArray("result");
        for (int i = 0; result != null && i < result.length(); i++) {
            floors.add(post(result.optJSONObject(i)));
        }
        if (shown != null && shown.getReplies() != null && state != CirleDetailActivity.PULLREFRESHSTATE.PAGE_SELECT) {
            ArrayList<PostItem> joined = new ArrayList<PostItem>(shown.getReplies());
            if (page < lastPage) {
                joined.addAll(0, floors);
            } else {
                joined.addAll(floors);
            }
            floors = joined;
        }
        card.setReplies(floors);
        return card;
    }

    private static PostItem post(JSONObject json) {
        PostItem post = new PostItem();
        post.setPid(json.optString("pid"));
        post.setId(json.optString("pid"));
        post.setAuthorId(json.optString("uid"));
        post.setAuthorName(json.optString("maskName"));
        post.setNickName(json.optString("maskName"));
        post.setFloor(json.optString("follor"));
        post.setPraiseState(json.optString("istips", "0"));
        post.setPraiseCount(json.optString("tipsCount", "0"));
        post.setDeviceSign(json.optString("deviceSign"));
        post.setContent(json.optString("content"));
        return post;
    }

    /**
     * The video servlet's category levels (code 1, result: id, name, level, sub with the same
     * fields), for the upload form's category picker; null unless the code is 1.
     */
    public static ArrayList<VideoLabel> parseVideoLevels(JSONObject json) {
        if (json == null || json.optInt("code") != 1) {
            return null;
        }
        ArrayList<VideoLabel> labels = new ArrayList<VideoLabel>();
        JSONArray rows = json.optJSONArray("result");
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            VideoLabel label = new VideoLabel();
            label.setId(row.optString("id"));
            label.setName(row.optString("name"));
            label.setLevel(row.optString("level"));
            ArrayList<VideoLabelObj> subs = new ArrayList<VideoLabelObj>();
            JSONArray subRows = row.optJSONArray("sub");
            for (int j = 0; subRows != null && j < subRows.length(); j++) {
                JSONObject subRow = subRows.optJSONObject(j);
                VideoLabelObj sub = new VideoLabelObj();
                sub.setId(subRow.optString("id"));
                sub.setName(subRow.optString("name"));
                sub.setLevel(subRow.optString("level"));
                subs.add(sub);
            }
            label.setResultList(subs);
            labels.add(label);
        }
        return labels;
    }

    /**
     * The video servlet's label groups (code 1, result: lableId, name, sub with lableId and name),
     * for the upload form's label picker; null unless the code is 1.
     */
    public static ArrayList<VideoTagList> parseTagList(JSONObject json) {
        if (json == null || json.optInt("code") != 1) {
            return null;
        }
        ArrayList<VideoTagList> groups = new ArrayList<VideoTagList>();
        JSONArray rows = json.optJSONArray("result");
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            VideoTagList group = new VideoTagList();
            group.setLableId(row.optString("lableId"));
            group.setName(row.optString("name"));
            ArrayList<TagListLabelObj> tags = new ArrayList<TagListLabelObj>();
            JSONArray subRows = row.optJSONArray("sub");
            for (int j = 0; subRows != null && j < subRows.length(); j++) {
                TagListLabelObj tag = new TagListLabelObj();
                tag.setLableId(subRows.optJSONObject(j).optString("lableId"));
                tag.setName(subRows.optJSONObject(j).optString("name"));
                tags.add(tag);
            }
            group.setTags(tags);
            groups.add(group);
        }
        return groups;
    }
}
