/*
 * Carries one newspaper article's data as public fields with no logic, apart from a debugging
 * string. Identifiers such as cateId, pageId, infoId and sortId are ints, while the click, comment
 * and like counts are kept as strings, so callers must parse those before doing arithmetic. maskId
 * is a string even though it is an identifier. Both createDate and createTime exist as separate
 * fields, and this class does not keep them in step.
 */
package com.huawei.it.xinsheng.paper.bean;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * 文章对象
 */
public class NewsPaperArticleResultBean extends BaseBean {
    private static final long serialVersionUID = -6401500085079140366L;
    /**
     * 爆料分类
     */
    public int cateId;
    /**
     * 爆料类型名字
     */
    public String cateName;
    /**
     * 发表时间
     */
    public String createDate;
    /**
     * 排序
     */
    public int sortId;
    /**
     * 报纸
     */
    public int pageId;
    /**
     * 版面
     */
    public String pageName;
    /**
     * 文章ID
     */
    public int infoId;
    /**
     * 标题
     */
    public String title;
    /**
     * 摘要
     */
    public String summary;
    /**
     * 标识
     */
    public int sign;
    /**
     * 图片url
     */
    public String imgUrl;
    /**
     * 评级
     */
    public String maskId;
    /**
     * 评级标签
     */
    public String maskName;
    /**
     * 点击
     */
    public String clickNum;
    /**
     * 评论
     */
    public String commentNum;
    /**
     * 顶
     */
    public String dingNum;
    /**
     * 作者
     */
    public String author;
    /**
     * 时间
     */
    public String createTime;

    /**
     * Joins all eighteen fields in declaration order, each preceded by " @ ", so the result starts
     * with a separator; null strings appear as the text null.
     */
    @Override
    public String toString() {
        return " @ " + cateId + " @ " + cateName + " @ " + createDate
                + " @ " + sortId + " @ " + pageId + " @ " + pageName
                + " @ " + infoId + " @ " + title + " @ " + summary
                + " @ " + sign + " @ " + imgUrl + " @ " + maskId
                + " @ " + maskName + " @ " + clickNum + " @ " + commentNum
                + " @ " + dingNum + " @ " + author + " @ " + createTime;
    }
}
