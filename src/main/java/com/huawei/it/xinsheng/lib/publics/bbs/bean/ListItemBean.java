/*
 * Holds one post as the list endpoints deliver it: ids, title, counts, dates, flags and nested
 * author, video, activity and image records, each behind a plain getter and setter. BoxListBean
 * and NewServerBean read these values to build ModuleResultWapper cards. They convert string
 * counts and times and remap the image type there, while this bean keeps the raw server values.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class ListItemBean extends BaseBean {

    /**
     * Becomes the card's tid in both parsers.
     */
    private String postId;
    private String title;
    /**
     * Stored as an int and turned into a string when copied to a card.
     */
    private int isHide;
    /**
     * Kept as the raw server string; the parsers format it for display and also copy it as the
     * last creation time.
     */
    private String creationDate;
    private String lastCommentDate;
    /**
     * Read through isSinking() and written through setSinking(), which drops the "is" prefix from
     * its name.
     */
    private boolean isSinking;
    private String url;
    private String h5Url;
    /**
     * View and comment counts are held as strings, unlike voteCount, which is an int.
     */
    private String viewCount;
    private String commentCount;
    /**
     * Card template id; the parsers replace it with "11" on the card when a video is present.
     */
    private String templateType;
    private String voiceUrl;
    private int voteCount;
    /**
     * The parsers store the value 2 as 4 on the card.
     */
    private int imageType;
    /**
     * Copied to the card only by NewServerBean.
     */
    private int mobilePostListShowLargeImageStyle;
    /**
     * May be null; the parsers then skip the author name, avatar and public user flag.
     */
    private AuthorDTO author;
    private VideoDTO video;
    private ActivityDTO activity;
    /**
     * The parsers call size() on this list directly, so they expect it to be non-null; an empty
     * list yields no image attachments.
     */
    private List<ImagesDTO> images;
    /**
     * Copied to the card's expire_status as a string.
     */
    private int expireStatus;

    private int isFinish;

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    private List<String> subject;

    public List<String> getSubject() {
        return subject;
    }

    public void setSubject(List<String> subject) {
        this.subject = subject;
    }

    public int getExpireStatus() {
        return expireStatus;
    }

    public void setExpireStatus(int expireStatus) {
        this.expireStatus = expireStatus;
    }

    /**
     * Becomes the card's topic type in both parsers.
     */
    private String postType;

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public AuthorDTO getAuthor() {
        return author;
    }

    public ActivityDTO getActivity() {
        return activity;
    }

    public VideoDTO getVideo() {
        return video;
    }

    public String getPostId() {
        return postId;
    }

    public String getTitle() {
        return title;
    }

    public int getIsHide() {
        return isHide;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getLastCommentDate() {
        return lastCommentDate;
    }

    public boolean isSinking() {
        return isSinking;
    }

    public String getUrl() {
        return url;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getViewCount() {
        return viewCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getTemplateType() {
        return templateType;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public int getImageType() {
        return imageType;
    }

    public int getMobilePostListShowLargeImageStyle() {
        return mobilePostListShowLargeImageStyle;
    }

    public List<ImagesDTO> getImages() {
        return images;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIsHide(int isHide) {
        this.isHide = isHide;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setLastCommentDate(String lastCommentDate) {
        this.lastCommentDate = lastCommentDate;
    }

    public void setSinking(boolean sinking) {
        isSinking = sinking;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public void setMobilePostListShowLargeImageStyle(int mobilePostListShowLargeImageStyle) {
        this.mobilePostListShowLargeImageStyle = mobilePostListShowLargeImageStyle;
    }

    public void setAuthor(AuthorDTO author) {
        this.author = author;
    }

    public void setActivity(ActivityDTO activity) {
        this.activity = activity;
    }

    public void setVideo(VideoDTO video) {
        this.video = video;
    }

    public void setImages(List<ImagesDTO> images) {
        this.images = images;
    }

    /**
     * Masked author identity: maskType "ORGANIZATION" marks a public account in the parsers, and
     * maskName and maskAvatarUrl fill the card's name and face URL.
     */
    public static class AuthorDTO extends BaseBean {
        private String maskAvatarUrl;
        private String maskId;
        private String maskName;
        private String maskType;

        public String getMaskAvatarUrl() {
            return maskAvatarUrl;
        }

        public String getMaskId() {
            return maskId;
        }

        public String getMaskName() {
            return maskName;
        }

        public String getMaskType() {
            return maskType;
        }

        public void setMaskAvatarUrl(String maskAvatarUrl) {
            this.maskAvatarUrl = maskAvatarUrl;
        }

        public void setMaskId(String maskId) {
            this.maskId = maskId;
        }

        public void setMaskName(String maskName) {
            this.maskName = maskName;
        }

        public void setMaskType(String maskType) {
            this.maskType = maskType;
        }
    }

    /**
     * totalTime is copied as the card's video length, and imgUrl serves as both URL and thumbnail
     * of the single video attachment.
     */
    public static class VideoDTO extends BaseBean {

        private String id;
        private String totalTime;
        private String imgUrl;

        public String getId() {
            return id;
        }

        public String getTotalTime() {
            return totalTime;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTotalTime(String totalTime) {
            this.totalTime = totalTime;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }

    /**
     * Start and end times and entry counts arrive as strings and are parsed by ParseUtils into
     * numbers on the card; status is already an int and copied as is.
     */
    public static class ActivityDTO extends BaseBean {
        private int status;
        private String startTime;
        private String endTime;
        /**
         * A parsed value of 0 is shown as no limit in ModuleResultWapper's activity description.
         */
        private String fullEntry;
        private String numEntry;

        public int getStatus() {
            return status;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getFullEntry() {
            return fullEntry;
        }

        public String getNumEntry() {
            return numEntry;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setFullEntry(String fullEntry) {
            this.fullEntry = fullEntry;
        }

        public void setNumEntry(String numEntry) {
            this.numEntry = numEntry;
        }
    }

    /**
     * Image metadata: the parsers copy extension and url, using url for both the full image and
     * its thumbnail; width and height stay here.
     */
    public static class ImagesDTO extends BaseBean {

        private String id;
        private String extension;
        private int width;
        private int height;
        private String url;

        public String getId() {
            return id;
        }

        public String getExtension() {
            return extension;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public String getUrl() {
            return url;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setExtension(String extension) {
            this.extension = extension;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
