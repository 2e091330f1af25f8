/*
 * Response envelope holding a status, a message and a list of post records, with a converter to
 * the PaperListResultBean shape. parse2PaperListResultBean maps each DataDTO, in order, to one
 * PaperListResult. On the way it turns the numeric fields into strings and joins the image URLs
 * with a pipe.
 */
package com.huawei.it.xinsheng.app.paper.bean;

import java.util.ArrayList;
import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class PaperAllListResultBean extends BaseBean {

    private String status;
    private List<DataDTO> data;
    private String message;

    public String getStatus() {
        return status;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 转为 {@link PaperListResultBean}
     */
    public PaperListResultBean parse2PaperListResultBean() {
        // The new bean already holds an empty list, and the loop fills that same list through
        // getResult instead of building a new one.
        PaperListResultBean paperListResultBean = new PaperListResultBean();
        ArrayList<PaperListResult> paperListResultArrayList = paperListResultBean.getResult();
        // data must have been set: a null list throws NullPointerException here, while an empty
        // list yields a bean whose result is empty.
        for (int i = 0; i < data.size(); i++) {
            PaperListResult item = new PaperListResult();
            item.setInfoId(data.get(i).postId);
            item.setTitle(data.get(i).title);
            item.setSummary(data.get(i).summary);
            // Counts become decimal strings, for example a viewCount of 12 becomes "12".
            item.setClickNum(data.get(i).viewCount +"");
            item.setCommentNum(data.get(i).commentCount +"");
            // imageType becomes PaperListResult.type, which getItemType maps to 0 to 3, with any
            // other number, such as 5, falling back to 0.
            item.setType(data.get(i).imageType + "");
            item.setUrl(data.get(i).url);
            item.setMobilePostListShowLargeImageStyle(data.get(i).mobilePostListShowLargeImageStyle);
            List<String> list = data.get(i).imageUrls;
            // When imageUrls is null, setImgUrl is skipped and imgUrl keeps its empty-string
            // default.
            if (list != null) {
                StringBuilder sb = new StringBuilder();
                int j;
                for (j = 0; j < list.size(); j++) {
                    // The separator goes only between entries: ["a","b","c"] gives "a|b|c", a
                    // single URL passes through unchanged, and an empty list gives "".
                    if (j < list.size() - 1) {
                        sb.append(list.get(j)).append("|");
                    } else {
                        sb.append(list.get(j));
                    }
                }
                item.setImgUrl(sb.toString());
            }

            // The long timestamp is written out as plain digits, with no date formatting.
            item.setCtime(data.get(i).creationTime+"");
            paperListResultArrayList.add(item);

        }
        return paperListResultBean;
    }

    /**
     * One post record from the response. Its fields are private, but the enclosing class's
     * converter reads them directly, which Java allows between a nested class and its outer class.
     */
    public static class DataDTO extends BaseBean{

        private int commentCount;
        private long creationTime;
        private String summary;
        private String title;
        private String postId;
        private int viewCount;
        private String url;
        private int imageType;
        private int mobilePostListShowLargeImageStyle;
        private List<String> imageUrls;

        public int getCommentCount() {
            return commentCount;
        }

        public long getCreationTime() {
            return creationTime;
        }

        public String getSummary() {
            return summary;
        }

        public String getTitle() {
            return title;
        }

        public String getPostId() {
            return postId;
        }

        public int getViewCount() {
            return viewCount;
        }

        public String getUrl() {
            return url;
        }

        public int getImageType() {
            return imageType;
        }

        public int getMobilePostListShowLargeImageStyle() {
            return mobilePostListShowLargeImageStyle;
        }

        public List<String> getImageUrls() {
            return imageUrls;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public void setCreationTime(long creationTime) {
            this.creationTime = creationTime;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPostId(String postId) {
            this.postId = postId;
        }

        public void setViewCount(int viewCount) {
            this.viewCount = viewCount;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageType(int imageType) {
            this.imageType = imageType;
        }

        public void setMobilePostListShowLargeImageStyle(int mobilePostListShowLargeImageStyle) {
            this.mobilePostListShowLargeImageStyle = mobilePostListShowLargeImageStyle;
        }

        public void setImageUrls(List<String> imageUrls) {
            this.imageUrls = imageUrls;
        }
    }
}
