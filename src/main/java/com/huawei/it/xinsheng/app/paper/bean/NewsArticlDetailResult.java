/*
 * Carries one article's detail as flat fields. These are text parts such as title, summary, author
 * and content; int counters such as clickNum, commentNum and dingNum; several ids; and a nested
 * list of NewsArticleCommentsResult items. Every getter and setter passes its value through
 * VOUtil.get, so whatever rule that helper applies holds for each field alike. The bean has no
 * cross-field logic, so commentNum and the size of the comment list are never compared or kept in
 * step here.
 */
package com.huawei.it.xinsheng.app.paper.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import java.util.ArrayList;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * 新闻详情
 */
public class NewsArticlDetailResult extends BaseBean{

    private String author;
    /**
     * The counters default to 0 when their setters are never called.
     */
    private int clickNum;
    /**
     * collectionId and unionId are strings while infoId, maskId and pageId are ints, so callers
     * must not assume one id type across the bean.
     */
    private String collectionId;
    private int commentNum;
    private String content;
    private int dingNum;
    /**
     * imgUrl and infoUrl are plain strings, and nothing here checks that they form valid links.
     */
    private String imgUrl;
    private int infoId;
    private String infoUrl;
    /**
     * isShare and sign are plain ints, not booleans. This class gives no meaning to particular
     * values and leaves 0 as the unset default.
     */
    private int isShare;
    /**
     * Begins empty rather than null, so a bean built without comments still holds a list until
     * setListNewsArticleCommentsResult stores another one.
     */
    private ArrayList<NewsArticleCommentsResult> listNewsArticleCommentsResult=new ArrayList<>();
    private int maskId;
    private String maskName;
    /**
     * orders is a string even though sortId beside it is an int, and no conversion between them
     * happens here.
     */
    private String orders;
    private int pageId;
    /**
     * publishDate stays an unparsed string, so no date format is checked here.
     */
    private String publishDate;
    private int sign;
    private int sortId;
    private String summary;
    private String title;
    private String unionId;

    public String getAuthor() {
        return VOUtil.get(author);
    }

    public int getClickNum() {
        return VOUtil.get(clickNum);
    }

    public String getCollectionId() {
        return VOUtil.get(collectionId);
    }

    public int getCommentNum() {
        return VOUtil.get(commentNum);
    }

    public String getContent() {
        return VOUtil.get(content);
    }

    public int getDingNum() {
        return VOUtil.get(dingNum);
    }

    public String getImgUrl() {
        return VOUtil.get(imgUrl);
    }

    public int getInfoId() {
        return VOUtil.get(infoId);
    }

    public String getInfoUrl() {
        return VOUtil.get(infoUrl);
    }

    public int getIsShare() {
        return VOUtil.get(isShare);
    }

    public ArrayList<NewsArticleCommentsResult> getListNewsArticleCommentsResult() {
        return VOUtil.get(listNewsArticleCommentsResult);
    }

    public int getMaskId() {
        return VOUtil.get(maskId);
    }

    public String getMaskName() {
        return VOUtil.get(maskName);
    }

    public String getOrders() {
        return VOUtil.get(orders);
    }

    public int getPageId() {
        return VOUtil.get(pageId);
    }

    public String getPublishDate() {
        return VOUtil.get(publishDate);
    }

    public int getSign() {
        return VOUtil.get(sign);
    }

    public int getSortId() {
        return VOUtil.get(sortId);
    }

    public String getSummary() {
        return VOUtil.get(summary);
    }

    public String getTitle() {
        return VOUtil.get(title);
    }

    public String getUnionId() {
        return VOUtil.get(unionId);
    }

    public void setAuthor(String author) {
        this.author = VOUtil.get(author);
    }

    public void setClickNum(int clickNum) {
        this.clickNum = VOUtil.get(clickNum);
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = VOUtil.get(collectionId);
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = VOUtil.get(commentNum);
    }

    public void setContent(String content) {
        this.content = VOUtil.get(content);
    }

    public void setDingNum(int dingNum) {
        this.dingNum = VOUtil.get(dingNum);
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = VOUtil.get(imgUrl);
    }

    public void setInfoId(int infoId) {
        this.infoId = VOUtil.get(infoId);
    }

    public void setInfoUrl(String infoUrl) {
        this.infoUrl = VOUtil.get(infoUrl);
    }

    public void setIsShare(int isShare) {
        this.isShare = VOUtil.get(isShare);
    }

    public void setListNewsArticleCommentsResult(ArrayList<NewsArticleCommentsResult> listNewsArticleCommentsResult) {
        this.listNewsArticleCommentsResult = VOUtil.get(listNewsArticleCommentsResult);
    }

    public void setMaskId(int maskId) {
        this.maskId = VOUtil.get(maskId);
    }

    public void setMaskName(String maskName) {
        this.maskName = VOUtil.get(maskName);
    }

    public void setOrders(String orders) {
        this.orders = VOUtil.get(orders);
    }

    public void setPageId(int pageId) {
        this.pageId = VOUtil.get(pageId);
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = VOUtil.get(publishDate);
    }

    public void setSign(int sign) {
        this.sign = VOUtil.get(sign);
    }

    public void setSortId(int sortId) {
        this.sortId = VOUtil.get(sortId);
    }

    public void setSummary(String summary) {
        this.summary = VOUtil.get(summary);
    }

    public void setTitle(String title) {
        this.title = VOUtil.get(title);
    }

    public void setUnionId(String unionId) {
        this.unionId = VOUtil.get(unionId);
    }
}
