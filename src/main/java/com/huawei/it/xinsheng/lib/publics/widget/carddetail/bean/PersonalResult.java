/*
 * Holds one post entry: its ids, title, view and comment counts, board, sync flags and, for browse
 * history, a saved reading position. Static create methods copy fields from a module result, a
 * circle forum item, an advertised forum entry, or a card's info plus its history. createOther
 * fills only otherId. Anything a source lacks keeps its field default, such as "-1" for postType,
 * hide and both sync flags. The checked flag is separate selection state. isCircleCard reads the
 * two sync flags, and open passes tid, url, gid and sync type to ThreadParams to show the post.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.AdvForumResult;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.ModuleResult;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.ForumItemWapperBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.ParseUtils;
import com.huawei.it.xinsheng.lib.publics.publics.router.XsUri;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * @Description 收藏和足迹协议数据
 */
public class PersonalResult implements Parcelable, Serializable {

    private static final long serialVersionUID = -5285447063468128228L;

    /**
     * Named values for postType. postType itself starts at "-1" and changes only through
     * setPostType.
     */
    public static final String POST_TYPE_CIRCLE = "circle";

    public static final String POST_TYPE_FORUM = "forum";

    // 用户视图评论数
    private int viewCount;

    /**
     * Every create method except createOther fills this from a reply count, turning the source's
     * text into an int first.
     */
    private int commentCount;

    // 标识是圈子帖子还是论坛帖子（circle 还是 forum）
    private String postType = "-1";

    // 帖子id
    private String tid;

    // 板块id 帖子归属版 当前版面的id
    private String fid;

    private String maskId;
    private String maskName;
    private String title;
    /**
     * Starts empty rather than null, but setUrl stores whatever it is given, so a factory that
     * copies a missing source url leaves it null.
     */
    public String url = "";
    private String gid;
    private String otherId;
    private int PaperInfoId;
    private String collection_id;

    // 是否隐藏，默认 -1
    private String hide = "-1";

    private String uid;
    private String createTime;
    /**
     * JSON text with page, index, top, pid and isInvertOrder, built only by create(tid, info,
     * history). It stays null when no history is given or the JSON could not be built.
     */
    private String viewHistoryData;
    // 0 forum or 1 circle
    private String sync_forum = "-1";
    /**
     * Default "-1". isCircleCard treats "2" as a circle post, and open forwards this value to
     * ThreadParams.
     */
    private String sync_type = "-1";
    private String videoId;
    private String sectionName;

    private String sign;
    private String tclassName;
    private String tclass;

    private String group_name;

    private String cTime;
    private String tTime;
    private String rTime;

    /**
     * Selection state that only setChecked and toggleChecked change. toString leaves it out.
     */
    private boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Flips the flag in place, so two calls restore the starting value.
     */
    public void toggleChecked() {
        isChecked = !isChecked;
    }

    @Override
    public String toString() {
        // Covers only title, the counts, postType, ids and sync flags. Two records with equal
        // output can still differ in url, gid, history data and other fields.
        return "PersonalResult{" +
                "title='" + title + '\'' +
                ", viewCount=" + viewCount +
                ", commentCount=" + commentCount +
                ", postType='" + postType + '\'' +
                ", tid='" + tid + '\'' +
                ", fid='" + fid + '\'' +
                ", otherId='" + otherId + '\'' +
                ", sync_forum='" + sync_forum + '\'' +
                ", sync_type='" + sync_type + '\'' +
                '}';
    }

    public PersonalResult() {

    }

    /**
     * The constructor CREATOR.createFromParcel calls.
     */
    public PersonalResult(Parcel in) {

    }

    /**
     * Both counts arrive as strings and go through CardDataUtil.stringToInteger. The board name
     * becomes sectionName and the special url becomes url. Sync flags and postType stay at "-1",
     * so isCircleCard is false for such a record.
     */
    public static PersonalResult create(ModuleResult moduleResult) {
        final int commentCount = CardDataUtil.stringToInteger(moduleResult.getReplyCount());
        final int viewCount = CardDataUtil.stringToInteger(moduleResult.getViewCount());

        final PersonalResult result = new PersonalResult();
        result.setTitle(moduleResult.getTitle());
        result.setTid(moduleResult.getTid());
        result.setViewCount(viewCount);
        result.setCommentCount(commentCount);
        result.setUrl(moduleResult.getSpecialUrl());
        result.setFid(moduleResult.getFid());
        result.setSectionName(moduleResult.getBoardName());
        result.setTclassName(moduleResult.getTclassName());
        return result;
    }

    /**
     * Sets only tid, title and the two counts, parsing the counts with ParseUtils.parseInt. url
     * stays "" and gid stays null for open.
     */
    public static PersonalResult create(ForumItemWapperBean.CircleForumItemBean item) {
        final PersonalResult result = new PersonalResult();
        result.tid = item.tid;
        result.setTitle(item.title);
        result.setViewCount(ParseUtils.parseInt(item.viewcount));
        result.setCommentCount(ParseUtils.parseInt(item.replyCount));
        return result;
    }

    /**
     * The tid taken from the url wins over the entry's own id. For example, a url whose XsUri id
     * is "123" gives tid "123" whatever advForumResult.id holds. The entry id is kept only when
     * the url is empty or yields an empty id.
     */
    public static PersonalResult create(AdvForumResult advForumResult) {
        final PersonalResult result = new PersonalResult();
        result.tid = advForumResult.id;
        if (!TextUtils.isEmpty(advForumResult.url)) {
            final XsUri xsUri = new XsUri(advForumResult.url);
            if (!TextUtils.isEmpty(xsUri.getId())) {
                result.tid = xsUri.getId();
            }
        }
        result.setTitle(advForumResult.name);
        result.setUrl(advForumResult.url);
        result.setViewCount(ParseUtils.parseInt(advForumResult.visitCount));
        result.setCommentCount(ParseUtils.parseInt(advForumResult.commentCount));
        result.setSyncType(advForumResult.sync_type);
        return result;
    }

    /**
     * The browse-history record of a card read natively: its data, and where the reader stopped
     * (page, index, top offset, pid, order) as the JSON that the history keeps.
     */
    public static PersonalResult create(String tid, CardInfoBean info, HistoreyDatabean history) {
        // tid is set even when info is null. In that case only tid, and possibly the history JSON,
        // are filled, and both counts stay 0.
        PersonalResult result = new PersonalResult();
        result.setTid(tid);
        if (info != null) {
            result.setTitle(info.getTitle());
            result.setFid(info.getFid());
            result.setGid(info.getGid());
            result.setMaskId(info.getMaskId());
            result.setMaskName(info.getMaskName());
            result.setUrl(info.getUrl());
            result.setUid(info.getUid());
            result.setSectionName(info.getBoardName());
            result.setTclass(info.getTclass());
            result.setTclassName(info.getTclassName());
            result.setGroupName(info.getGroupName());
            result.setSyncForum(info.getSyncForum());
            result.setSyncType(info.syncType);
            result.setHide(info.getHide());
            result.setViewCount(CardDataUtil.stringToInteger(info.getViewCount()));
            result.setCommentCount(CardDataUtil.stringToInteger(info.getReplycount()));
        }
        // Without a history object viewHistoryData keeps its null default, so callers must handle
        // a missing position.
        if (history != null) {
            try {
                JSONObject json = new JSONObject();
                json.put("page", history.getPage());
                json.put("index", history.getIndex());
                json.put("top", history.getTop());
                json.put("pid", history.getPid());
                json.put("isInvertOrder", history.isInvertOrder());
                result.viewHistoryData = json.toString();
            } catch (JSONException e) {
                // A failed put yields no partial JSON; the whole position is dropped rather than
                // stored half-built.
                result.viewHistoryData = null;
            }
        }
        return result;
    }

    /**
     * Builds a record carrying nothing but otherId; every other field keeps its default.
     */
    public static PersonalResult createOther(String otherId) {
        PersonalResult personalResult = new PersonalResult();
        personalResult.setOtherId(otherId);
        return personalResult;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel goes through the Parcel constructor; newArray only allocates an array of
     * nulls.
     */
    public static final Creator<PersonalResult> CREATOR = new Creator<PersonalResult>() {
        @Override
        public PersonalResult createFromParcel(Parcel in) {
            return new PersonalResult(in);
        }

        @Override
        public PersonalResult[] newArray(int size) {
            return new PersonalResult[size];
        }
    };

    public static Parcelable.Creator<PersonalResult> getCREATOR() {
        return CREATOR;
    }

    /**
     * A post counts as circle if either flag says so. For example, sync_forum "0" with sync_type
     * "2" gives true. With both at the default "-1" it gives false.
     */
    public boolean isCircleCard() {
        return "1".equals(sync_forum) || "2".equals(sync_type);
    }

    public String getHide() {
        return hide;
    }

    public void setHide(String hide) {
        this.hide = hide;
    }

    public String getPostType() {
        return postType;
    }

    public String getcTime() {
        return cTime;
    }

    public void setcTime(String cTime) {
        this.cTime = cTime;
    }

    public String gettTime() {
        return tTime;
    }

    public void settTime(String tTime) {
        this.tTime = tTime;
    }

    public String getrTime() {
        return rTime;
    }

    public void setrTime(String rTime) {
        this.rTime = rTime;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getTid() {
        return tid;
    }

    public String getFid() {
        return fid;
    }

    public String getMaskId() {
        return maskId;
    }

    public String getMaskName() {
        return maskName;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getGid() {
        return gid;
    }

    public String getOtherId() {
        return otherId;
    }

    public void setOtherId(String otherId) {
        this.otherId = otherId;
    }

    public int getPaperInfoId() {
        return PaperInfoId;
    }

    public String getCollectionId() {
        return collection_id;
    }

    public String getUid() {
        return uid;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getViewHistoryData() {
        return viewHistoryData;
    }

    public void setViewHistoryData(String viewHistoryData) {
        this.viewHistoryData = viewHistoryData;
    }

    public String getSyncForum() {
        return sync_forum;
    }

    public String getSyncType() {
        return sync_type;
    }

    public String getSectionName() {
        return sectionName;
    }

    /**
     * Unlike the other getters, this one maps null to "", so callers always get a string.
     */
    public String getSign() {
        if (sign == null) {
            return "";
        }
        return sign;
    }

    public String getTclassName() {
        return tclassName;
    }

    public String getTclass() {
        return tclass;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setMaskId(String maskId) {
        this.maskId = maskId;
    }

    public void setMaskName(String maskName) {
        this.maskName = maskName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setPaperInfoId(int paperInfoId) {
        PaperInfoId = paperInfoId;
    }

    public void setCollectionId(String collection_id) {
        this.collection_id = collection_id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @SuppressWarnings("unused")
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setSyncForum(String syncForum) {
        this.sync_forum = syncForum;
    }

    public void setSyncType(String syncType) {
        this.sync_type = syncType;
    }

    @SuppressWarnings("unused")
    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    @SuppressWarnings("unused")
    public void setSign(String sign) {
        this.sign = sign;
    }

    @SuppressWarnings("unused")
    public void setTclassName(String tclassName) {
        this.tclassName = tclassName;
    }

    @SuppressWarnings("unused")
    public void setTclass(String tclass) {
        this.tclass = tclass;
    }

    public String getGroupName() {
        return group_name;
    }

    @SuppressWarnings("unused")
    public void setGroupName(String groupName) {
        group_name = groupName;
    }

    /**
     * ThreadParams.open starts ShowWebActivity with url and an unset h5Url. What the screen loads
     * therefore comes from this record's url; tid, gid and sync type are only carried on the
     * params object.
     */
    public void open(Context context){
        new ThreadParams(tid)
                .setUrl(url)
                .setGid(gid)
                .setSyncType(getSyncType())
                .open(context);
    }

}
