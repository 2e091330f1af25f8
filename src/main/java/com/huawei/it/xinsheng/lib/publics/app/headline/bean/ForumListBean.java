/*
 * Models the forum list response (message, status and a list of posts) and converts it into the
 * ForumAdvResultObject shape the headline cards read. parse2ForumAdvResultObject walks data in
 * order and copies each post's fields onto a new AdvForumResultWapper, turning numeric fields into
 * strings and the image list into JSON. It also copies any activity into a
 * ModuleResult.ActivityCardInfo. Call it only after data has been set, because it reads the list
 * without a null check.
 */
package com.huawei.it.xinsheng.lib.publics.app.headline.bean;

import com.google.gson.Gson;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.ModuleResult;

import java.util.ArrayList;
import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class ForumListBean extends BaseBean {

    private String message;
    private String status;
    /**
     * One entry per post; the order here becomes the card order after conversion.
     */
    private java.util.List<DataDTO> data;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setData(java.util.List<DataDTO> data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public java.util.List<DataDTO> getData() {
        return data;
    }

    /**
     * One post as received. Conversion reads its fields directly rather than through the
     * accessors, so renaming a field means updating parse2ForumAdvResultObject too.
     */
    public static class DataDTO extends BaseBean {

        private ActivityDTO activity;
        private int commentCount;
        /**
         * Timestamp kept as a long; conversion does not carry it over.
         */
        private long creationDate;
        private String h5Url;
        private String id;
        private int imageType;
        /**
         * Image addresses as a list; conversion stores them as a single JSON array string.
         */
        private java.util.List<String> imgUrl;
        /**
         * Integer flag that conversion passes on as the string hide.
         */
        private int isHide;
        /**
         * Kept as a string here; conversion does not copy it.
         */
        private String isTop;
        private long lastUpdateDate;
        private String moduleName;
        private String postId;
        private String postType;
        private int sortNum;
        private String summary;
        private String templateType;
        private String title;
        private String type;
        private String url;
        private String videoLength;
        private int viewCount;
        private String voiceUrl;
        /**
         * Integer here; the card side holds it as a string.
         */
        private int voteCount;

        public void setActivity(ActivityDTO activity) {
            this.activity = activity;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public void setCreationDate(long creationDate) {
            this.creationDate = creationDate;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImageType(int imageType) {
            this.imageType = imageType;
        }

        public void setImgUrl(java.util.List<String> imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setIsHide(int isHide) {
            this.isHide = isHide;
        }

        public void setIsTop(String isTop) {
            this.isTop = isTop;
        }

        public void setLastUpdateDate(long lastUpdateDate) {
            this.lastUpdateDate = lastUpdateDate;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public void setPostId(String postId) {
            this.postId = postId;
        }

        public void setPostType(String postType) {
            this.postType = postType;
        }

        public void setSortNum(int sortNum) {
            this.sortNum = sortNum;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setTemplateType(String templateType) {
            this.templateType = templateType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVideoLength(String videoLength) {
            this.videoLength = videoLength;
        }

        public void setViewCount(int viewCount) {
            this.viewCount = viewCount;
        }

        public void setVoiceUrl(String voiceUrl) {
            this.voiceUrl = voiceUrl;
        }

        public void setVoteCount(int voteCount) {
            this.voteCount = voteCount;
        }

        public ActivityDTO getActivity() {
            return activity;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public long getCreationDate() {
            return creationDate;
        }

        public String getH5Url() {
            return h5Url;
        }

        public String getId() {
            return id;
        }

        public int getImageType() {
            return imageType;
        }

        public java.util.List<String> getImgUrl() {
            return imgUrl;
        }

        public int getIsHide() {
            return isHide;
        }

        public String getIsTop() {
            return isTop;
        }

        public long getLastUpdateDate() {
            return lastUpdateDate;
        }

        public String getModuleName() {
            return moduleName;
        }

        public String getPostId() {
            return postId;
        }

        public String getPostType() {
            return postType;
        }

        public int getSortNum() {
            return sortNum;
        }

        public String getSummary() {
            return summary;
        }

        public String getTemplateType() {
            return templateType;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getVideoLength() {
            return videoLength;
        }

        public int getViewCount() {
            return viewCount;
        }

        public String getVoiceUrl() {
            return voiceUrl;
        }

        public int getVoteCount() {
            return voteCount;
        }

        /**
         * Activity details of a post, copied field by field into ModuleResult.ActivityCardInfo.
         */
        public static class ActivityDTO extends BaseBean {

            /**
             * Read by the card as epoch milliseconds when it formats the end time.
             */
            private long endTime;
            /**
             * Entry cap; the activity card treats 0 as unlimited.
             */
            private int fullEntry;
            private int numEntry;
            private long startTime;
            private int status;

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public void setFullEntry(int fullEntry) {
                this.fullEntry = fullEntry;
            }

            public void setNumEntry(int numEntry) {
                this.numEntry = numEntry;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public long getEndTime() {
                return endTime;
            }

            public int getFullEntry() {
                return fullEntry;
            }

            public int getNumEntry() {
                return numEntry;
            }

            public long getStartTime() {
                return startTime;
            }

            public int getStatus() {
                return status;
            }
        }
    }



    /**
     * Produces a fresh result object each call and does not change this bean. An empty data list
     * yields an empty mobile_index_content; a null data list throws.
     */
    public ForumAdvResultObject parse2ForumAdvResultObject() {
        List<DataDTO> datas = this.data;
        ForumAdvResultObject forumAdvResultObject = new ForumAdvResultObject();
        ForumAdvResultObject.WarpBaseBean warpBaseBean = new ForumAdvResultObject.WarpBaseBean();

        List<AdvForumResultWapper> forumResults = new ArrayList<>();

        // Index-based loop keeps the output in the same order as data.
        for (int i = 0; i < datas.size(); i++) {
            AdvForumResultWapper forumResultWapper = new AdvForumResultWapper();

            forumResultWapper.templateType = datas.get(i).templateType;
            forumResultWapper.id = datas.get(i).id;
            // The post id becomes tid and the title becomes name in the card's field names.
            forumResultWapper.tid = datas.get(i).postId;
            forumResultWapper.name = datas.get(i).title;
            forumResultWapper.h5Url = datas.get(i).h5Url;
            forumResultWapper.url = datas.get(i).url;
            forumResultWapper.voiceUrl = datas.get(i).voiceUrl;
            // Numbers become decimal strings by concatenation, e.g. viewCount 42 becomes "42" and
            // commentCount 0 becomes "0".
            forumResultWapper.visitCount = datas.get(i).viewCount + "";
            forumResultWapper.commentCount = datas.get(i).commentCount + "";
            forumResultWapper.type = datas.get(i).type;
            forumResultWapper.moduleName = datas.get(i).moduleName;
            forumResultWapper.videoLength = datas.get(i).videoLength;
            forumResultWapper.imageType = datas.get(i).imageType;
            // isHide 1 becomes "1"; postType maps onto topicType.
            forumResultWapper.hide = datas.get(i).isHide+"";
            forumResultWapper.topicType = datas.get(i).postType;

            // A list ["a.png","b.png"] becomes the text ["a.png","b.png"] in JSON form; a null
            // list leaves img_url at whatever the card starts with.
            if (datas.get(i).imgUrl != null) {
                forumResultWapper.img_url = new Gson().toJson(datas.get(i).imgUrl);
            }
            // Only posts with an activity get one, so the activity card text methods need a post
            // that had activity data.
            if (datas.get(i).activity != null) {
                ModuleResult.ActivityCardInfo activityCardInfo = new ModuleResult.ActivityCardInfo();
                activityCardInfo.setEndTime(datas.get(i).activity.endTime);
                activityCardInfo.setStartTime(datas.get(i).activity.startTime);
                activityCardInfo.setNumEntry(datas.get(i).activity.numEntry);
                activityCardInfo.setFullEntry(datas.get(i).activity.fullEntry);
                activityCardInfo.setStatus(datas.get(i).activity.status);
                forumResultWapper.activity = activityCardInfo;
            }
            // Always set, so a post without votes still gets "0".
            forumResultWapper.voteCount = datas.get(i).getVoteCount()+"";
            forumResults.add(forumResultWapper);
        }


        // The wrapper built here replaces the default one created with forumAdvResultObject.
        warpBaseBean.mobile_index_content = forumResults;

        forumAdvResultObject.result = warpBaseBean;


        return forumAdvResultObject;
    }
}
