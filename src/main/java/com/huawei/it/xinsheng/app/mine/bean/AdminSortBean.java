/*
 * Holds a response made of a status string, a message string and a data list of post entries, and
 * converts those entries into two list result shapes. Each parse method walks data in order and
 * copies each DataDTO into a fresh AdvForumResult. Numeric counts and the hide flag are turned
 * into strings, the image list is serialized to JSON text with Gson, and any activity is copied
 * into a ModuleResult.ActivityCardInfo. data must be set before either parse method runs. The two
 * methods differ in which fields they copy, in the item type they create and in how the list is
 * wrapped.
 */
package com.huawei.it.xinsheng.app.mine.bean;

import com.google.gson.Gson;
import com.huawei.it.xinsheng.lib.publics.app.headline.bean.AdvForumResultWapper;
import com.huawei.it.xinsheng.lib.publics.app.headline.bean.ForumAdvResultObject;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.AdvForumResult;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.ModuleResult;

import java.util.ArrayList;
import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class AdminSortBean extends BaseBean {

    /**
     * Sample response showing the expected shape: status and message strings plus a data array
     * whose single entry has the keys mirrored by DataDTO, including a nested activity object and
     * imgUrl given as an array of strings.
     */
    public static final String test = "{\"status\":\"0\",\"message\":\"success\",\"data\":[{\"id\":\"981272349578973184\",\"postId\":\"982156992192098724\",\"type\":\"forum\",\"title\":\"既要攀登珠峰，又要拥抱山脚广阔市场。  打造半导体全产业链平台，带动中国电子工业的崛起\",\"h5Url\":\"\",\"url\":\"\",\"imageType\":2,\"imgUrl\": [\"\"],\"summary\":\"摘要\",\"moduleName\":\"示例社区\",\"isTop\":\"1\",\"creationDate\":1707120524000,\"lastUpdateDate\":1707120524000,\"sortNum\":245,\"viewCount\":286269,\"commentCount\":19882,\"activity\":{\"startTime\":1707120524000,\"endTime\":1707131228000,\"numEntry\":12,\"fullEntry\":0,\"status\":1},\"voiceUrl\": \"\",\"voteCount\": 889,\"videoLength\": \"3000\",\"isHide\": 1,\"postType\": \"normal\"}]}";

    private String message;
    private String status;
    /**
     * Entries in response order; null until a list is set, and both parse methods iterate it
     * directly without a null check.
     */
    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns a WarpBaseBean whose mobile_index_content holds one AdvForumResult per data entry,
     * in the same order. A null data list throws NullPointerException, and an empty one yields an
     * empty list. Unlike parse2ForumAdvResultObject, it also copies isTop, lastUpdateDate and
     * sortNum, and it takes type from postType.
     */
    public WarpBaseBean parse2AdvResultObject() {
        WarpBaseBean result = new WarpBaseBean();

        List<AdvForumResult> advForumResultList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            AdvForumResult advForumResult = new AdvForumResult();
            advForumResult.id = data.get(i).id;
            // postId becomes tid and title becomes name; the other copied fields keep the same
            // name or a close one.
            advForumResult.tid = data.get(i).postId;
            advForumResult.name = data.get(i).title;
            advForumResult.h5Url = data.get(i).h5Url;
            advForumResult.url = data.get(i).url;
            advForumResult.voiceUrl = data.get(i).voiceUrl;
            // Counts become decimal strings by concatenation, e.g. viewCount 286269 gives "286269"
            // and commentCount 19882 gives "19882"; isHide 1 below likewise gives "1".
            advForumResult.visitCount = data.get(i).viewCount+"";
            advForumResult.commentCount = data.get(i).commentCount+"";
            advForumResult.type = data.get(i).type;
            advForumResult.moduleName = data.get(i).moduleName;
            advForumResult.videoLength = data.get(i).videoLength;
            advForumResult.imageType = data.get(i).imageType;
            advForumResult.hide = data.get(i).isHide +"";
            advForumResult.isTop = data.get(i).isTop;
            advForumResult.lastUpdateDate = data.get(i).lastUpdateDate;
            advForumResult.sortNum = data.get(i).sortNum;
            // This overwrites the type assigned a few lines above, so the result's type is the
            // entry's postType, even when that is null.
            advForumResult.type = data.get(i).getPostType();
            // imgUrl is stored as its JSON text, e.g. a list holding "a" and "b" becomes
            // ["a","b"]. Without a list, img_url keeps the value AdvForumResult gives it.
            if (data.get(i).imgUrl != null) {
                advForumResult.img_url = new Gson().toJson(data.get(i).imgUrl);
            }
            // Activity fields are copied one by one into the card type; a null activity leaves
            // advForumResult.activity unassigned.
            if (data.get(i).activity != null) {
                ModuleResult.ActivityCardInfo activity = new ModuleResult.ActivityCardInfo();
                activity.setEndTime(data.get(i).activity.endTime);
                activity.setStartTime(data.get(i).activity.startTime);
                activity.setNumEntry(data.get(i).activity.numEntry);
                activity.setFullEntry(data.get(i).activity.fullEntry);
                activity.setStatus(data.get(i).activity.status);
                advForumResult.activity = activity;
            }
            advForumResultList.add(advForumResult);
        }
        result.mobile_index_content = advForumResultList;
        return result;
    }

    /**
     * Same per-entry copy as parse2AdvResultObject, but each item is an AdvForumResultWapper, and
     * isTop, lastUpdateDate and sortNum are not copied. type stays the entry's type rather than
     * its postType. A null data list throws NullPointerException here too.
     */
    public ForumAdvResultObject parse2ForumAdvResultObject() {
        ForumAdvResultObject result = new ForumAdvResultObject();
        List advForumResultList = new ArrayList<>();
        ForumAdvResultObject.WarpBaseBean warpBaseBean = new ForumAdvResultObject.WarpBaseBean();
        for (int i = 0; i < data.size(); i++) {
            // Created as the wrapper subtype but filled only through the fields declared on
            // AdvForumResult.
            AdvForumResult advForumResult = new AdvForumResultWapper();
            advForumResult.id = data.get(i).id;
            advForumResult.tid = data.get(i).postId;
            advForumResult.name = data.get(i).title;
            advForumResult.h5Url = data.get(i).h5Url;
            advForumResult.url = data.get(i).url;
            advForumResult.voiceUrl = data.get(i).voiceUrl;
            advForumResult.visitCount = data.get(i).viewCount+"";
            advForumResult.commentCount = data.get(i).commentCount+"";
            advForumResult.type = data.get(i).type;
            advForumResult.moduleName = data.get(i).moduleName;
            advForumResult.videoLength = data.get(i).videoLength;
            advForumResult.imageType = data.get(i).imageType;
            advForumResult.hide = data.get(i).isHide +"";
            if (data.get(i).imgUrl != null) {
                advForumResult.img_url = new Gson().toJson(data.get(i).imgUrl);
            }
            if (data.get(i).activity != null) {
                ModuleResult.ActivityCardInfo activity = new ModuleResult.ActivityCardInfo();
                activity.setEndTime(data.get(i).activity.endTime);
                activity.setStartTime(data.get(i).activity.startTime);
                activity.setNumEntry(data.get(i).activity.numEntry);
                activity.setFullEntry(data.get(i).activity.fullEntry);
                activity.setStatus(data.get(i).activity.status);
                advForumResult.activity = activity;
            }
            advForumResultList.add(advForumResult);
        }
        // The list goes into the nested wrapper, which then becomes result.result, so callers
        // reach the entries through result.result.mobile_index_content.
        warpBaseBean.mobile_index_content = advForumResultList;
        result.result = warpBaseBean;
        return result;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * One entry of the data array. Field names and types match the sample keys, with isTop a
     * string and isHide an int as in the sample. summary, creationDate and voteCount are held
     * here, but neither parse method copies them.
     */
    public static class DataDTO extends BaseBean {
        private ActivityDTO activity;
        private int commentCount;
        private long creationDate;
        private String h5Url;
        private String id;
        private int imageType;
        /**
         * Passed whole to Gson by the parse methods, so an entry's strings, empty ones included,
         * all appear in the resulting JSON text.
         */
        private List<String> imgUrl;
        private int isHide;
        private String isTop;
        private long lastUpdateDate;
        private String moduleName;
        private String postId;
        private String postType;
        private int sortNum;
        private String summary;
        private String title;
        private String type;
        private String url;
        private String videoLength;
        private int viewCount;
        private String voiceUrl;
        private int voteCount;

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

        public List<String> getImgUrl() {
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

        public void setImgUrl(List<String> imgUrl) {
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

        /**
         * Nested activity object of an entry; both parse methods copy all five fields unchanged
         * into ModuleResult.ActivityCardInfo.
         */
        public static class ActivityDTO extends BaseBean {
            private long endTime;
            private int fullEntry;
            private int numEntry;
            private long startTime;
            private int status;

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
        }
    }

    /**
     * Wrapper returned by parse2AdvResultObject. The list starts empty rather than null, and that
     * method replaces it with the list it builds.
     */
    public static class WarpBaseBean extends BaseBean {
        public List<AdvForumResult> mobile_index_content=new ArrayList<>(0);
    }
}
