/*
 * Holds one thread entry from a circle list. It is filled from a JSON object by valueOf or
 * initData, and it opens that thread with open. The two parsers read overlapping but different
 * keys. valueOf reads rTime and sync_forum but not replyCount or viewCount, while initData reads
 * the latter two and leaves rTime and sync_forum untouched, so which parser ran decides which
 * getters return data. Some fields come from keys with other names: "dist" fills sign and
 * "commend" fills command. equals and hashCode are both built from the same nine fields.
 */
package com.huawei.it.xinsheng.lib.publics.cirle.bean;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;

import org.json.JSONObject;

/**
 * 类描述： 介绍：我的圈子列表的bean对象
 */
public class CircleListResult {
    private String AuthorheadimageUrl;// 创建者头像url
    private String author;// 作者
    private String cTime;// 创建时间
    private String command;// 是否是推荐圈子
    private String content;// 内容
    private String gid;// 圈子id
    private String groupName;// 圈子名称
    private String imgUrl;// 图片地址
    /**
     * Set to "-1" by both parsers when the JSON has no "hide" key.
     */
    public String hide="-1";    // 是否加密
    private String rTime;// 回复时间
    private String replyCount;// 回复数
    private String sign;
    private String tid;// 主题id
    private String title;// 标题
    private String top;// 置顶
    private String viewCount;// 浏览数
    /**
     * Neither parser fills this field; only setUrl sets it.
     */
    private String url;
    /**
     * 直接取 sync_forum 字段
     *
     * @see ThreadSource
     */
    public String sync_forum = "-1";

    /**
     * optString is called without a fallback, so a missing key becomes an empty string rather than
     * null. Only hide and sync_forum get "-1" instead.
     */
    public static CircleListResult valueOf(org.json.JSONObject json) {
        CircleListResult item = new CircleListResult();
        item.setGid(json.optString("gid"));
        item.setAuthorheadimageUrl(json.optString("AuthorheadimageUrl"));
        item.setContent(json.optString("content"));
        item.setGroupName(json.optString("groupName"));
        item.setAuthor(json.optString("author"));
        item.setcTime(json.optString("cTime"));
        item.setRtime(json.optString("rTime"));
        item.setTid(json.optString("tid"));
        item.setTitle(json.optString("title"));
        item.setImgUrl(json.optString("imgUrl"));
        // The JSON key names differ from the fields: "dist" is stored in sign and "commend" in
        // command.
        item.setSign(json.optString("dist"));
        item.setCommand(json.optString("commend"));
        item.setTop(json.optString("top"));
        item.hide = json.optString("hide", "-1");
        item.sync_forum = json.optString("sync_forum", "-1");
        return item;
    }

    /**
     * Nine fields are compared null-safely: author, cTime, content, gid, groupName, imgUrl, rTime,
     * tid and title. Entries that differ only in hide, sync_forum, top, sign, command, replyCount,
     * viewCount, url or the head image URL count as equal. Because of the getClass check, an
     * instance of a subclass is never equal to a plain instance.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        CircleListResult other = (CircleListResult) obj;
        if (author == null) {
            if (other.author != null)
                return false;
        } else if (!author.equals(other.author))
            return false;
        if (cTime == null) {
            if (other.cTime != null)
                return false;
        } else if (!cTime.equals(other.cTime))
            return false;
        if (content == null) {
            if (other.content != null)
                return false;
        } else if (!content.equals(other.content))
            return false;
        if (gid == null) {
            if (other.gid != null)
                return false;
        } else if (!gid.equals(other.gid))
            return false;
        if (groupName == null) {
            if (other.groupName != null)
                return false;
        } else if (!groupName.equals(other.groupName))
            return false;
        if (imgUrl == null) {
            if (other.imgUrl != null)
                return false;
        } else if (!imgUrl.equals(other.imgUrl))
            return false;
        if (rTime == null) {
            if (other.rTime != null)
                return false;
        } else if (!rTime.equals(other.rTime))
            return false;
        if (tid == null) {
            if (other.tid != null)
                return false;
        } else if (!tid.equals(other.tid))
            return false;
        if (title == null) {
            if (other.title != null)
                return false;
        } else if (!title.equals(other.title))
            return false;
        return true;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthorheadimageUrl() {
        return AuthorheadimageUrl;
    }

    public String getCommand() {
        return command;
    }

    public String getContent() {
        return content;
    }

    public String getGid() {
        return gid;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getReplyCount() {
        return replyCount;
    }

    public String getRtime() {
        return rTime;
    }

    public String getSign() {
        return sign;
    }

    public String getTid() {
        return tid;
    }

    public String getTitle() {
        return title;
    }

    public String getTop() {
        return top;
    }

    public String getUrl() {
        return url;
    }

    public String getViewCount() {
        return viewCount;
    }

    public String getcTime() {
        return cTime;
    }

    @Override
    public int hashCode() {
        // Uses exactly the nine fields that equals compares, so equal entries hash alike. Keep
        // both lists in step when adding a field. A null field adds 0 before the next multiply by
        // 31.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((author == null) ? 0 : author.hashCode());
        result = prime * result + ((cTime == null) ? 0 : cTime.hashCode());
        result = prime * result + ((content == null) ? 0 : content.hashCode());
        result = prime * result + ((gid == null) ? 0 : gid.hashCode());
        result = prime * result + ((groupName == null) ? 0 : groupName.hashCode());
        result = prime * result + ((imgUrl == null) ? 0 : imgUrl.hashCode());
        result = prime * result + ((rTime == null) ? 0 : rTime.hashCode());
        result = prime * result + ((tid == null) ? 0 : tid.hashCode());
        result = prime * result + ((title == null) ? 0 : title.hashCode());
        return result;
    }

    /**
     * Overwrites fields on an existing object. rTime and sync_forum are not read here, so they
     * keep their earlier values. On a fresh object sync_forum therefore stays "-1", and
     * isCircleCard returns false.
     */
    public void initData(org.json.JSONObject json) {
        setGid(json.optString("gid"));
        setAuthorheadimageUrl(json.optString("AuthorheadimageUrl"));
        setReplyCount(json.optString("replyCount"));
        setContent(json.optString("content"));
        setGroupName(json.optString("groupName"));
        setAuthor(json.optString("author"));
        setcTime(json.optString("cTime"));
        setTid(json.optString("tid"));
        setTitle(json.optString("title"));
        setImgUrl(json.optString("imgUrl"));
        setSign(json.optString("dist"));
        setTop(json.optString("top"));
        setViewCount(json.optString("viewCount"));
        setCommand(json.optString("commend"));
        // As in valueOf, a missing "hide" key resets this to "-1", not an empty string.
        hide = json.optString("hide", "-1");// 是否加密

    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthorheadimageUrl(String authorheadimageUrl) {
        AuthorheadimageUrl = authorheadimageUrl;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setReplyCount(String replyCount) {
        this.replyCount = replyCount;
    }

    public void setRtime(String rTime) {
        this.rTime = rTime;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public void setcTime(String cTime) {
        this.cTime = cTime;
    }

    @Override
    public String toString() {
        // Lists only some fields; hide, sync_forum, top, the counts and the head image URL are
        // left out.
        return "CircleListResult [tid=" + tid + ", title=" + title + ", gid=" + gid + ", rTime=" + rTime + ", content=" + content + ", "
                + "imgUrl=" + imgUrl + ", groupName=" + groupName + ", author=" + author + ", cTime=" + cTime + "]";
    }

    /**
     * 是否为圈子帖
     */
    public boolean isCircleCard() {
        // Only the exact string "1" counts; the "-1" default, an empty string and any other value
        // return false.
        return "1".equals(sync_forum);
    }

    /**
     * 直接根据主贴的内容分发
     */
    public void open(Context context) {
        // tid and gid may be empty strings if the JSON lacked those keys. The sync type comes from
        // whatever sync_forum holds at the time of the call.
        new ThreadParams(tid).setGid(gid).setSyncType(ThreadSource.parse(sync_forum).value).open(context);
    }
}
