/*
 * Holds the card-level (thread) information shared by every block of one card: title, ids, board
 * and category, counts, flags for sharing, locking and real names, plus nested activity, question,
 * topic, PK and expiry data. Header beans read it through BaseCardBean's extra: CardHeaderBean
 * takes reply count, view count, author number and the author's maskId from it. Most state is
 * private behind plain accessors, while syncType, topicType and isHost stay public. Counts are
 * kept as strings, and several start at "0" so they can be shown before the server fills them.
 * isRealNameReply mixes a stored flag with an admin check against ConfigInfoManager.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/** 主题信息 */
public class CardInfoBean extends BaseBean {

    /**
     * Public and defaulting to "" rather than null, so a no-arg instance still has non-null source
     * and topic types.
     */
    public String syncType = "";
    public String topicType = "";

    /**
     * Private fields with snake_case names such as share_url, sync_forum and is_share are reached
     * through camelCase accessors (getShareUrl, setSyncForum, getIsShare); the field names and
     * accessor names do not match one to one.
     */
    private String imageUrl;
    private String title;
    private String uid;
    /**
     * Starts as "", not null, like syncType and topicType.
     */
    private String type = "";
    private String tid;
    private String url;
    /**
     * Starts at "0" so CardHeaderBean.getReplyCount has a displayable count before any data
     * arrives; setReplycount(null) removes that default.
     */
    private String replycount = "0";
    private String categoryId;
    private String tclass;
    private String tclassName;
    private String fid;
    private String boardName;
    /**
     * Like replycount and view, this count is a string that starts at "0".
     */
    private String count = "0";
    /**
     * CardHeaderBean.isAuther compares each floor's maskId with this value to mark the author's
     * floors.
     */
    private String maskId;
    private String maskName;
    /**
     * Numeric author value returned by CardHeaderBean.getAuther; it stays 0 until set.
     */
    private int auther;
    private String gid;
    private String summary;
    /**
     * Kept apart from viewCount below; the two are separate fields with their own accessors.
     */
    private String view = "0";
    /**
     * Both ints start at 0.
     */
    private int infoId = 0;
    private int sortId = 0;
    private String hide;
    private String isTrueName;
    private String islock;
    private String istips;
    private String nocopy;
    private String realNameReply;
    private String share_url;
    private String sync_forum;
    private String sync_translation;
    private String is_share;
    /**
     * No default here; getViewCount supplies "0" instead.
     */
    private String viewCount;
    private String currentPage;

    /**
     * Leaves syncType and topicType at "" and every other field at its declared default.
     */
    public CardInfoBean() {
    }

    /**
     * Stores the arguments as given, so passing null replaces the "" defaults with null.
     */
    public CardInfoBean(String topicType, String syncType) {
        this.topicType = topicType;
        this.syncType = syncType;
    }

    public int getAuther() {
        return auther;
    }

    public String getBoardName() {
        return boardName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCount() {
        return count;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public String getFid() {
        return fid;
    }

    public String getGid() {
        return gid;
    }

    public String getHide() {
        return hide;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getInfoId() {
        return infoId;
    }

    /**
     * Reads the snake_case field is_share.
     */
    public String getIsShare() {
        return is_share;
    }

    public String getIsTrueName() {
        return isTrueName;
    }

    public String getIslock() {
        return islock;
    }

    public String getIstips() {
        return istips;
    }

    public String getMaskId() {
        return maskId;
    }

    public String getMaskName() {
        return maskName;
    }

    public String getNocopy() {
        return nocopy;
    }

    public String getRealNameReply() {
        return realNameReply;
    }

    public String getReplycount() {
        return replycount;
    }

    /**
     * Reads share_url.
     */
    public String getShareUrl() {
        return share_url;
    }

    public int getSortId() {
        return sortId;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * Reads sync_forum.
     */
    public String getSyncForum() {
        return sync_forum;
    }

    /**
     * Reads sync_translation; CardHeaderBean keeps its own sync_translation field and does not
     * read this one.
     */
    public String getSyncTranslation() {
        return sync_translation;
    }

    public String getTclass() {
        return tclass;
    }

    public String getTclassName() {
        return tclassName;
    }

    public String getTid() {
        return tid;
    }

    public String getTitle() {
        return title;
    }

    public String getTopicType() {
        return topicType;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }

    public String getView() {
        return view;
    }

    public String getViewCount() {
        // Null and "" both become "0", so callers always get a non-empty string; "125" is returned
        // unchanged.
        if (TextUtils.isEmpty(viewCount)) {
            return "0";
        }
        return viewCount;
    }

    public boolean isRealNameReply() {
        // An admin of the board fid gets true whatever the flag holds. Otherwise only
        // realNameReply equal to "1" gives true, so null or "0" gives false.
        return ConfigInfoManager.Companion.isAdmin(fid) || "1".equals(realNameReply);
    }

    public void setAuther(int auther) {
        this.auther = auther;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setHide(String hide) {
        this.hide = hide;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInfoId(int infoId) {
        this.infoId = infoId;
    }

    /**
     * Writes the snake_case field is_share.
     */
    public void setIsShare(String isShare) {
        this.is_share = isShare;
    }

    public void setIsTrueName(String isTrueName) {
        this.isTrueName = isTrueName;
    }

    public void setIslock(String islock) {
        this.islock = islock;
    }

    public void setIstips(String istips) {
        this.istips = istips;
    }

    public void setMaskId(String maskId) {
        this.maskId = maskId;
    }

    public void setMaskName(String maskName) {
        this.maskName = maskName;
    }

    public void setNocopy(String nocopy) {
        this.nocopy = nocopy;
    }

    public void setRealNameReply(String realNameReply) {
        this.realNameReply = realNameReply;
    }

    public void setReplycount(String replycount) {
        this.replycount = replycount;
    }

    /**
     * Writes share_url.
     */
    public void setShareUrl(String shareUrl) {
        this.share_url = shareUrl;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Writes sync_forum.
     */
    public void setSyncForum(String syncForum) {
        this.sync_forum = syncForum;
    }

    /**
     * Writes sync_translation.
     */
    public void setSyncTranslation(String syncTranslation) {
        this.sync_translation = syncTranslation;
    }

    public void setTclass(String tclass) {
        this.tclass = tclass;
    }

    public void setTclassName(String tclassName) {
        this.tclassName = tclassName;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setView(String view) {
        this.view = view;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    /**
     * Further card data: nested beans for activity, question, topic, expiry and PK, plus board,
     * group, paging and ordering strings. These are also private and reached through the accessors
     * below.
     */
    private ActivityCardBean activityCardBean;
    private String allow_invite;
    private String boardLogo;
    private CardQuestionInfor cardQuestionInfor;
    private CardTopic cardTopic;
    private String ding;
    private String disableTop;
    private ExpireDataBean expireDataBean;
    private String groupName;
    private String haveCollection;
    private String hostPid;
    /**
     * A second header bean kept apart from headerBean below; each one has its own setter.
     */
    private CardHeaderBean ideaCardHeaderBean;
    private String inviteCount;
    private String joinGroup;
    private String logoSmall;
    private String nohot;
    private String orderBy;
    private String subscribed;
    private String totalPage;
    private String visitType;
    /**
     * Its accessors are getpKHostBean and setpKHostBean, with a lowercase p, following the field
     * name.
     */
    private PKHostBean pKHostBean;
    /**
     * Reached through isHR and setHR.
     */
    private boolean hR;
    private String boardIcon;
    private String categoryName;
    private boolean hasFollorHost;
    private CardHeaderBean headerBean;
    private String logoMiddle;
    private String pkType;
    private boolean viewAuthor;

    public ActivityCardBean getActivityCardBean() {
        return activityCardBean;
    }

    /**
     * Keeps the snake_case spelling in its accessor names, getAllow_invite and setAllow_invite.
     */
    public String getAllow_invite() {
        return allow_invite;
    }

    public String getBoardLogo() {
        return boardLogo;
    }

    public CardQuestionInfor getCardQuestionInfor() {
        return cardQuestionInfor;
    }

    public void setCardQuestionInfor(CardQuestionInfor cardQuestionInfor) {
        this.cardQuestionInfor = cardQuestionInfor;
    }

    public CardTopic getCardTopic() {
        return cardTopic;
    }

    public String getDing() {
        return ding;
    }

    public String getDisableTop() {
        return disableTop;
    }

    public ExpireDataBean getExpireDataBean() {
        return expireDataBean;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getHaveCollection() {
        return haveCollection;
    }

    public String getHostPid() {
        return hostPid;
    }

    public CardHeaderBean getIdeaCardHeaderBean() {
        return ideaCardHeaderBean;
    }

    public String getInviteCount() {
        return inviteCount;
    }


    public String getJoinGroup() {
        return joinGroup;
    }

    public String getLogoSmall() {
        return logoSmall;
    }

    public String getNohot() {
        return nohot;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public String getSubscribed() {
        return subscribed;
    }


    public String getTotalPage() {
        return totalPage;
    }

    public String getVisitType() {
        return visitType;
    }

    public PKHostBean getpKHostBean() {
        return pKHostBean;
    }

    public boolean isHR() {
        return hR;
    }

    public void setActivityCardBean(ActivityCardBean activityCardBean) {
        this.activityCardBean = activityCardBean;
    }

    public void setBoardIcon(String boardIcon) {
        this.boardIcon = boardIcon;
    }

    public void setBoardLogo(String boardLogo) {
        this.boardLogo = boardLogo;
    }

    public void setCardTopic(CardTopic cardTopic) {
        this.cardTopic = cardTopic;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setDing(String ding) {
        this.ding = ding;
    }

    public void setDisableTop(String disableTop) {
        this.disableTop = disableTop;
    }

    public void setExpireDataBean(ExpireDataBean expireDataBean) {
        this.expireDataBean = expireDataBean;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setHR(boolean hR) {
        this.hR = hR;
    }

    public void setHasFollorHost(boolean hasFollorHost) {
        this.hasFollorHost = hasFollorHost;
    }

    public void setHaveCollection(String haveCollection) {
        this.haveCollection = haveCollection;
    }

    public void setHeaderBean(CardHeaderBean headerBean) {
        this.headerBean = headerBean;
    }

    public void setHostPid(String hostPid) {
        this.hostPid = hostPid;
    }

    public void setIdeaCardHeaderBean(CardHeaderBean ideaCardHeaderBean) {
        this.ideaCardHeaderBean = ideaCardHeaderBean;
    }

    public void setInviteCount(String inviteCount) {
        this.inviteCount = inviteCount;
    }


    public void setJoinGroup(String joinGroup) {
        this.joinGroup = joinGroup;
    }

    public void setLogoMiddle(String logoMiddle) {
        this.logoMiddle = logoMiddle;
    }

    public void setLogoSmall(String logoSmall) {
        this.logoSmall = logoSmall;
    }

    public void setNohot(String nohot) {
        this.nohot = nohot;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public void setPkType(String pkType) {
        this.pkType = pkType;
    }

    public String getPkType() {
        return pkType;
    }

    /** "1" when the card is a PK (debate) card. */
    private String ispk;

    public String getIspk() {
        return ispk;
    }

    public void setIspk(String ispk) {
        this.ispk = ispk;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /** True once a station job card has ended. */
    private boolean finishStationJob;

    public void setFinishStationJob(boolean finishStationJob) {
        this.finishStationJob = finishStationJob;
    }

    public void setViewAuthor(boolean viewAuthor) {
        this.viewAuthor = viewAuthor;
    }

    public void setVisitType(String visitType) {
        this.visitType = visitType;
    }

    public void setpKHostBean(PKHostBean pKHostBean) {
        this.pKHostBean = pKHostBean;
    }

    /**
     * Public and without accessors, unlike the private fields around it.
     */
    public boolean isHost;

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    public void setSubscribed(String subscribed) {
        this.subscribed = subscribed;
    }

    public void setAllow_invite(String allow_invite) {
        this.allow_invite = allow_invite;
    }
}
