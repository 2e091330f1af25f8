package com.huawei.it.xinsheng.lib.publics.bbs.bean.param;

import java.io.Serializable;

/**
 * What an admin sends to recommend a post to a channel column: the post (title, id, link,
 * summary, source, picture), where it goes (category, child category, channel, column, node),
 * its counts, whether it is pinned, a remark and the extra fields as JSON.
 */
public class RecommendToChannelParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private String targetTitle;
    private String targetId;
    private String targetLink;
    private String targetDesc;
    private String targetSource;
    private String targetImg;
    private String category;
    private String cateLink;
    private String childCate;
    private String childCateLink;
    private String isGuest;
    private String channelId;
    private String columnId;
    private String nodeId;
    private String targetSystem;
    private String visitCount;
    private String commentCount;
    private String isTop;
    private String remark;
    private String extend;

    public String getTargetTitle() {
        return targetTitle;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetLink() {
        return targetLink;
    }

    public String getTargetDesc() {
        return targetDesc;
    }

    public String getTargetSource() {
        return targetSource;
    }

    public String getTargetImg() {
        return targetImg;
    }

    public String getCategory() {
        return category;
    }

    public String getCateLink() {
        return cateLink;
    }

    public String getChildCate() {
        return childCate;
    }

    public String getChildCateLink() {
        return childCateLink;
    }

    public String getIsGuest() {
        return isGuest;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getColumnId() {
        return columnId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getTargetSystem() {
        return targetSystem;
    }

    public String getVisitCount() {
        return visitCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getIsTop() {
        return isTop;
    }

    public String getRemark() {
        return remark;
    }

    public String getExtend() {
        return extend;
    }

    public static class Builder {

        private final RecommendToChannelParam param = new RecommendToChannelParam();

        public Builder setTargetTitle(String targetTitle) {
            param.targetTitle = targetTitle;
            return this;
        }

        public Builder setTargetId(String targetId) {
            param.targetId = targetId;
            return this;
        }

        public Builder setTargetLink(String targetLink) {
            param.targetLink = targetLink;
            return this;
        }

        public Builder setTargetDesc(String targetDesc) {
            param.targetDesc = targetDesc;
            return this;
        }

        public Builder setTargetSource(String targetSource) {
            param.targetSource = targetSource;
            return this;
        }

        public Builder setTargetImg(String targetImg) {
            param.targetImg = targetImg;
            return this;
        }

        public Builder setCategory(String category) {
            param.category = category;
            return this;
        }

        public Builder setCateLink(String cateLink) {
            param.cateLink = cateLink;
            return this;
        }

        public Builder setChildCate(String childCate) {
            param.childCate = childCate;
            return this;
        }

        public Builder setChildCateLink(String childCateLink) {
            param.childCateLink = childCateLink;
            return this;
        }

        public Builder setIsGuest(String isGuest) {
            param.isGuest = isGuest;
            return this;
        }

        public Builder setChannelId(String channelId) {
            param.channelId = channelId;
            return this;
        }

        public Builder setColumnId(String columnId) {
            param.columnId = columnId;
            return this;
        }

        public Builder setNodeId(String nodeId) {
            param.nodeId = nodeId;
            return this;
        }

        public Builder setTargetSystem(String targetSystem) {
            param.targetSystem = targetSystem;
            return this;
        }

        public Builder setVisitCount(String visitCount) {
            param.visitCount = visitCount;
            return this;
        }

        public Builder setCommentCount(String commentCount) {
            param.commentCount = commentCount;
            return this;
        }

        public Builder setIsTop(String isTop) {
            param.isTop = isTop;
            return this;
        }

        public Builder setRemark(String remark) {
            param.remark = remark;
            return this;
        }

        public Builder setExtend(String extend) {
            param.extend = extend;
            return this;
        }

        public RecommendToChannelParam build() {
            return param;
        }
    }
}
