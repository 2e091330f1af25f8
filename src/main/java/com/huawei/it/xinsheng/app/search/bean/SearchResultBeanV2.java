/*
 * Models a search response with a status, a message and a data block that holds paging, the hit
 * list and recommendations, and converts it into the app's SearchResultObj. parse2SearchResultObj
 * does the conversion. It takes the count from data.page.totalRows and turns every ListDTO into a
 * SearchResultItemBean, cleaning the text fields through setFieldNotNull and choosing the image
 * and genre from the content type. It also maps each RecommendDTO to a SearchResultCustomBean. The
 * nested DTOs only hold parsed values, and a null data block yields a wrapper with count "0" and
 * one blank item.
 */
package com.huawei.it.xinsheng.app.search.bean;

import com.google.gson.Gson;
import com.huawei.it.xinsheng.lib.publics.publics.config.ParseUtils;

import java.util.ArrayList;
import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;
import z.td.component.utils.TimeFormat;

public class SearchResultBeanV2 extends BaseBean {

    /**
     * Stored and exposed through accessors; parse2SearchResultObj reads only data, not status or
     * message.
     */
    private String status;
    private DataDTO data;
    private String message;

    /**
     * Normalizes the four item fields that can carry highlight tags: each non-null value has every
     * <em> and </em> removed, and null becomes "". replaceAll takes a regex, but these tags hold
     * no metacharacters and match literally, e.g. "<em>java</em> tips" becomes "java tips"; other
     * tags such as <b> are left in place.
     */
    private static void setFieldNotNull(SearchResultItemBean item) {
        if (item.maskName != null) {
            item.maskName = (item.maskName)
                    .replaceAll("<em>", "")
                    .replaceAll("</em>", "");
        } else {
            item.maskName = "";
        }
        if (item.summary != null) {
            item.summary = (item.summary)
                    .replaceAll("<em>", "")
                    .replaceAll("</em>", "");
        } else {
            item.summary = "";
        }
        if (item.title != null) {
            item.title = (item.title)
                    .replaceAll("<em>", "")
                    .replaceAll("</em>", "");
        } else {
            item.title = "";
        }
        if (item.cateName != null) {
            item.cateName = (item.cateName)
                    .replaceAll("<em>", "")
                    .replaceAll("</em>", "");
        } else {
            item.cateName = "";
        }
    }

    /**
     * data属性获取函数
     *
     * @return 成员变量data值
     */
    public DataDTO getData() {
        return data;
    }

    /**
     * message属性获取函数
     *
     * @return 成员变量message值
     */
    public String getMessage() {
        return message;
    }

    /**
     * status属性获取函数
     *
     * @return 成员变量status值
     */
    public String getStatus() {
        return status;
    }

    /**
     * Builds a new SearchResultObj without changing this response: the count, the item list and,
     * when present, the recommendations go into one WarpBean that becomes result.result. Items
     * keep the order of data.list.
     */
    public SearchResultObj parse2SearchResultObj() {
        SearchResultObj result = new SearchResultObj();

        SearchResultObj.WarpBean searchResultWarp = new SearchResultObj.WarpBean();
        // The count is the server's total row count as text, e.g. totalRows 42 gives "42", not the
        // number of items on this page; data.page is read whenever data is non-null.
        searchResultWarp.setCount(data == null ? "0" : ("" + data.page.totalRows));

        List<SearchResultItemBean> itemList = new ArrayList<>(0);
        // With no data block the wrapper still gets a list holding one default-constructed item
        // rather than an empty list, together with count "0" and no custom list.
        if (data == null) {
            itemList.add(new SearchResultItemBean());
            searchResultWarp.setData(itemList);
            result.result = searchResultWarp;
            return result;
        }

        for (int i = 0; i < data.list.size(); i++) {
            // Each entry maps to a fresh item field by field, so a field added to ListDTO reaches
            // the item only if a line is added here.
            SearchResultItemBean item = new SearchResultItemBean();
            item.id = data.list.get(i).id;
            item.title = data.list.get(i).title;
            item.summary = data.list.get(i).summary;
            // sectionId arrives as a string and becomes the numeric cateId through
            // ParseUtils.parseInt.
            item.cateId = ParseUtils.parseInt(data.list.get(i).sectionId);
            item.cateName = data.list.get(i).sectionName;
            item.maskId = data.list.get(i).author.maskId;
            item.maskName = data.list.get(i).author.maskName;
            item.faceurl = data.list.get(i).author.maskAvatarUrl;
            // String concatenation turns the counts into text; because viewCount and replyCount
            // are strings, a null value becomes the text "null".
            item.viewCount = "" + data.list.get(i).viewCount;
            item.replyCount = "" + data.list.get(i).replyCount;
            // createTime is read as a long through ParseUtils.parseLong and then rendered with the
            // TimeFormat.yyyy_MM_dd pattern.
            item.createTime = TimeFormat.yyyy_MM_dd.toString(ParseUtils.parseLong(data.list.get(i).createTime));
            // Must run after title, summary, cateName and maskName are assigned; called earlier it
            // would only see the item's defaults. Fields set after this call, such as imgUrl, are
            // not passed through it.
            setFieldNotNull(item);
            // The video object's presence alone marks the item as a video, whatever contentType
            // says; totalTime is copied unchanged as the length.
            if (data.list.get(i).video != null) {
                item.isVideo = true;
                item.videoLength = data.list.get(i).video.totalTime;
            }
            // A video cover takes precedence; otherwise every image url is used in list order.
            // Either way imgUrl becomes a JSON array string, e.g. urls a.jpg and b.jpg give
            // ["a.jpg","b.jpg"]. A video without imgUrl falls back to images, and with no images
            // imgUrl keeps the item's default.
            if (data.list.get(i).video != null && data.list.get(i).video.imgUrl != null) {
                List<String> imgUrls = new ArrayList<>();
                imgUrls.add(data.list.get(i).video.imgUrl);
                item.imgUrl = new Gson().toJson(imgUrls);
            } else {
                List<DataDTO.ListDTO.ImagesDTO> cover = data.list.get(i).images;
                if (cover != null && !cover.isEmpty()) {
                    List<String> imgUrls = new ArrayList<>();
                    for (int j = 0; j < cover.size(); j++) {
                        imgUrls.add(cover.get(j).url);
                    }
                    item.imgUrl = new Gson().toJson(imgUrls);
                }
            }
            // A circle's thread and member counts and the caller's membership (its join button), an
            // article's issue.
            item.topicCount = data.list.get(i).topicCount;
            item.membersCount = data.list.get(i).membersCount;
            item.joined = data.list.get(i).joined;
            item.issueName = data.list.get(i).issueName;
            // SPACE entries, matched ignoring case, overwrite values set above: the author's
            // avatar replaces any image as a one-element JSON array, fans goes to spaceFollowed,
            // and joined becomes the author's followed value as text, e.g. 1 gives "1". This block
            // has to stay after the general assignments, or they would overwrite these values.
            if ("SPACE".equalsIgnoreCase(data.list.get(i).contentType)) {
                List<String> imgUrls = new ArrayList<>();
                imgUrls.add(data.list.get(i).author.maskAvatarUrl);
                item.imgUrl = new Gson().toJson(imgUrls);
                item.spaceFollowed = data.list.get(i).author.fans;
                item.joined = "" + data.list.get(i).author.followed;
            }
            // An exact "POST" and a null contentType both map to genre "forum_topic", and any
            // other value passes through unchanged. This test is case-sensitive, unlike the SPACE
            // test, so "post" in lower case stays "post".
            if(data.list.get(i).contentType!=null){
                if(data.list.get(i).contentType.equals("POST")){
                    item.genre = "forum_topic";
                }else{
                    item.genre = data.list.get(i).contentType;
                }
            }else{
                item.genre = "forum_topic";
            }
            // templateId is handed to SearchResultItemBean.setPostType instead of being assigned
            // to a field, so whatever that setter does applies here.
            item.setPostType(data.list.get(i).templateId);
            // imageType and isHide are ints and become text, e.g. 0 gives "0"; an int the parser
            // never sets stays 0 and reaches the item as "0".
            item.imageType = "" + data.list.get(i).imageType;
            item.hide = "" + data.list.get(i).isHide;
            // The raw contentType is kept next to genre, so a "POST" entry carries both
            // "forum_topic" and "POST".
            item.contentType = data.list.get(i).contentType;
            item.url = data.list.get(i).url;
            itemList.add(item);
        }
        searchResultWarp.setData(itemList);

        // Recommendations are optional. With a null list setCustom is never called and the wrapper
        // keeps its initial custom value, while an empty list sets an empty custom list.
        if (data.recommend != null) {
            List<SearchResultCustomBean> recommend = new ArrayList<>();
            for (int i = 0; i < data.recommend.size(); i++) {

                SearchResultCustomBean custom = new SearchResultCustomBean();
                custom.content = data.recommend.get(i).content;
                custom.title = data.recommend.get(i).title;
                // Only the recommendation title is cleaned, with the same tag stripping and
                // null-to-"" rule as setFieldNotNull; content and url are copied untouched.
                if (custom.title != null) {
                    custom.title = (custom.title).replaceAll("<em>", "").replaceAll("</em>", "");
                } else {
                    custom.title = "";
                }
                custom.url = data.recommend.get(i).url;

                recommend.add(custom);

            }
            searchResultWarp.setCustom(recommend);
        }

        result.result = searchResultWarp;

        return result;
    }

    /**
     * data属性设置函数
     *
     * @param data data属性
     */
    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * message属性设置函数
     *
     * @param message message属性
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * status属性设置函数
     *
     * @param status status属性
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Payload read by parse2SearchResultObj: page for the count, list for the items and recommend
     * for the custom entries. Once data is non-null, page and list are read without null checks,
     * while recommend may be null.
     */
    public static class DataDTO extends BaseBean {

        private PageDTO page;
        private List<ListDTO> list;
        private List<RecommendDTO> recommend;

        /**
         * list属性获取函数
         *
         * @return 成员变量list值
         */
        public List<ListDTO> getList() {
            return list;
        }

        /**
         * page属性获取函数
         *
         * @return 成员变量page值
         */
        public PageDTO getPage() {
            return page;
        }

        /**
         * recommend属性获取函数
         *
         * @return 成员变量recommend值
         */
        public List<RecommendDTO> getRecommend() {
            return recommend;
        }

        /**
         * list属性设置函数
         *
         * @param list list属性
         */
        public void setList(List<ListDTO> list) {
            this.list = list;
        }

        /**
         * page属性设置函数
         *
         * @param page page属性
         */
        public void setPage(PageDTO page) {
            this.page = page;
        }

        /**
         * recommend属性设置函数
         *
         * @param recommend recommend属性
         */
        public void setRecommend(List<RecommendDTO> recommend) {
            this.recommend = recommend;
        }

        /**
         * Paging figures for the query; parse2SearchResultObj reads only totalRows, which becomes
         * the result count.
         */
        public static class PageDTO extends BaseBean {

            private int pageSize;
            private int curPage;
            private int totalRows;
            private int totalPages;

            /**
             * curPage属性获取函数
             *
             * @return 成员变量curPage值
             */
            public int getCurPage() {
                return curPage;
            }

            /**
             * pageSize属性获取函数
             *
             * @return 成员变量pageSize值
             */
            public int getPageSize() {
                return pageSize;
            }

            /**
             * totalPages属性获取函数
             *
             * @return 成员变量totalPages值
             */
            public int getTotalPages() {
                return totalPages;
            }

            /**
             * totalRows属性获取函数
             *
             * @return 成员变量totalRows值
             */
            public int getTotalRows() {
                return totalRows;
            }

            /**
             * curPage属性设置函数
             *
             * @param curPage curPage属性
             */
            public void setCurPage(int curPage) {
                this.curPage = curPage;
            }

            /**
             * pageSize属性设置函数
             *
             * @param pageSize pageSize属性
             */
            public void setPageSize(int pageSize) {
                this.pageSize = pageSize;
            }

            /**
             * totalPages属性设置函数
             *
             * @param totalPages totalPages属性
             */
            public void setTotalPages(int totalPages) {
                this.totalPages = totalPages;
            }

            /**
             * totalRows属性设置函数
             *
             * @param totalRows totalRows属性
             */
            public void setTotalRows(int totalRows) {
                this.totalRows = totalRows;
            }
        }

        /**
         * One search hit as received. parse2SearchResultObj copies most of its fields into a
         * SearchResultItemBean and reads contentType for genre and SPACE handling. It also reads
         * author for every entry without a null check.
         */
        public static class ListDTO extends BaseBean {

            private String id;
            private String title;
            private String summary;
            private String sectionId;
            private String sectionName;
            private AuthorDTO author;
            /**
             * Held as strings and concatenated into the item's viewCount and replyCount.
             */
            private String viewCount;
            private String replyCount;
            private VideoDTO video;
            private int voteCount;
            /**
             * Ints that parse2SearchResultObj turns into the item's imageType and hide text.
             */
            private int imageType;
            private int isHide;
            /**
             * Compared with "SPACE" ignoring case and with "POST" exactly, then also copied raw to
             * the item.
             */
            private String contentType;
            private String url;
            private String h5Url;
            /**
             * A number in string form; it goes through ParseUtils.parseLong before date
             * formatting.
             */
            private String createTime;
            private Object activity;
            private String templateId;
            /**
             * Only each entry's url is read, in list order, and only when the hit has no video
             * cover.
             */
            private List<ImagesDTO> images;
            /**
             * A circle's counts and the caller's membership, an article's issue; public, as they
             * have no setters for the parser.
             */
            public String topicCount;
            /**
             * An int, so a count the parser leaves unset reaches the item as 0.
             */
            public int membersCount;
            public String joined;
            public String issueName;

            /**
             * activity属性获取函数
             *
             * @return 成员变量activity值
             */
            public Object getActivity() {
                return activity;
            }

            /**
             * author属性获取函数
             *
             * @return 成员变量author值
             */
            public AuthorDTO getAuthor() {
                return author;
            }

            /**
             * contentType属性获取函数
             *
             * @return 成员变量contentType值
             */
            public String getContentType() {
                return contentType;
            }

            /**
             * createTime属性获取函数
             *
             * @return 成员变量createTime值
             */
            public String getCreateTime() {
                return createTime;
            }

            /**
             * h5Url属性获取函数
             *
             * @return 成员变量h5Url值
             */
            public String getH5Url() {
                return h5Url;
            }

            /**
             * id属性获取函数
             *
             * @return 成员变量id值
             */
            public String getId() {
                return id;
            }

            /**
             * imageType属性获取函数
             *
             * @return 成员变量imageType值
             */
            public int getImageType() {
                return imageType;
            }

            /**
             * images属性获取函数
             *
             * @return 成员变量images值
             */
            public List<ImagesDTO> getImages() {
                return images;
            }

            /**
             * isHide属性获取函数
             *
             * @return 成员变量isHide值
             */
            public int getIsHide() {
                return isHide;
            }

            /**
             * replyCount属性获取函数
             *
             * @return 成员变量replyCount值
             */
            public String getReplyCount() {
                return replyCount;
            }

            /**
             * sectionId属性获取函数
             *
             * @return 成员变量sectionId值
             */
            public String getSectionId() {
                return sectionId;
            }

            /**
             * sectionName属性获取函数
             *
             * @return 成员变量sectionName值
             */
            public String getSectionName() {
                return sectionName;
            }

            /**
             * summary属性获取函数
             *
             * @return 成员变量summary值
             */
            public String getSummary() {
                return summary;
            }

            /**
             * templateId属性获取函数
             *
             * @return 成员变量templateId值
             */
            public String getTemplateId() {
                return templateId;
            }

            /**
             * title属性获取函数
             *
             * @return 成员变量title值
             */
            public String getTitle() {
                return title;
            }

            /**
             * url属性获取函数
             *
             * @return 成员变量url值
             */
            public String getUrl() {
                return url;
            }

            /**
             * video属性获取函数
             *
             * @return 成员变量video值
             */
            public VideoDTO getVideo() {
                return video;
            }

            /**
             * viewCount属性获取函数
             *
             * @return 成员变量viewCount值
             */
            public String getViewCount() {
                return viewCount;
            }

            /**
             * voteCount属性获取函数
             *
             * @return 成员变量voteCount值
             */
            public int getVoteCount() {
                return voteCount;
            }

            /**
             * activity属性设置函数
             *
             * @param activity activity属性
             */
            public void setActivity(Object activity) {
                this.activity = activity;
            }

            /**
             * author属性设置函数
             *
             * @param author author属性
             */
            public void setAuthor(AuthorDTO author) {
                this.author = author;
            }

            /**
             * contentType属性设置函数
             *
             * @param contentType contentType属性
             */
            public void setContentType(String contentType) {
                this.contentType = contentType;
            }

            /**
             * createTime属性设置函数
             *
             * @param createTime createTime属性
             */
            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            /**
             * h5Url属性设置函数
             *
             * @param h5Url h5Url属性
             */
            public void setH5Url(String h5Url) {
                this.h5Url = h5Url;
            }

            /**
             * id属性设置函数
             *
             * @param id id属性
             */
            public void setId(String id) {
                this.id = id;
            }

            /**
             * imageType属性设置函数
             *
             * @param imageType imageType属性
             */
            public void setImageType(int imageType) {
                this.imageType = imageType;
            }

            /**
             * images属性设置函数
             *
             * @param images images属性
             */
            public void setImages(List<ImagesDTO> images) {
                this.images = images;
            }

            /**
             * isHide属性设置函数
             *
             * @param isHide isHide属性
             */
            public void setIsHide(int isHide) {
                this.isHide = isHide;
            }

            /**
             * replyCount属性设置函数
             *
             * @param replyCount replyCount属性
             */
            public void setReplyCount(String replyCount) {
                this.replyCount = replyCount;
            }

            /**
             * sectionId属性设置函数
             *
             * @param sectionId sectionId属性
             */
            public void setSectionId(String sectionId) {
                this.sectionId = sectionId;
            }

            /**
             * sectionName属性设置函数
             *
             * @param sectionName sectionName属性
             */
            public void setSectionName(String sectionName) {
                this.sectionName = sectionName;
            }

            /**
             * summary属性设置函数
             *
             * @param summary summary属性
             */
            public void setSummary(String summary) {
                this.summary = summary;
            }

            /**
             * templateId属性设置函数
             *
             * @param templateId templateId属性
             */
            public void setTemplateId(String templateId) {
                this.templateId = templateId;
            }

            /**
             * title属性设置函数
             *
             * @param title title属性
             */
            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * url属性设置函数
             *
             * @param url url属性
             */
            public void setUrl(String url) {
                this.url = url;
            }

            /**
             * video属性设置函数
             *
             * @param video video属性
             */
            public void setVideo(VideoDTO video) {
                this.video = video;
            }

            /**
             * viewCount属性设置函数
             *
             * @param viewCount viewCount属性
             */
            public void setViewCount(String viewCount) {
                this.viewCount = viewCount;
            }

            /**
             * voteCount属性设置函数
             *
             * @param voteCount voteCount属性
             */
            public void setVoteCount(int voteCount) {
                this.voteCount = voteCount;
            }

            /**
             * The presence of this object alone marks a search item as video, and imgUrl supplies
             * its cover and totalTime its length.
             */
            public static class VideoDTO extends BaseBean {

                private Object height;
                private String id;
                /**
                 * Becomes the item's only cover image when set; when null, the hit's images list
                 * is used instead.
                 */
                private String imgUrl;
                private int publishStatus;
                private String totalTime;
                private Object width;

                /**
                 * height属性获取函数
                 *
                 * @return 成员变量height值
                 */
                public Object getHeight() {
                    return height;
                }

                /**
                 * id属性获取函数
                 *
                 * @return 成员变量id值
                 */
                public String getId() {
                    return id;
                }

                /**
                 * imgUrl属性获取函数
                 *
                 * @return 成员变量imgUrl值
                 */
                public String getImgUrl() {
                    return imgUrl;
                }

                /**
                 * publishStatus属性获取函数
                 *
                 * @return 成员变量publishStatus值
                 */
                public int getPublishStatus() {
                    return publishStatus;
                }

                /**
                 * totalTime属性获取函数
                 *
                 * @return 成员变量totalTime值
                 */
                public String getTotalTime() {
                    return totalTime;
                }

                /**
                 * width属性获取函数
                 *
                 * @return 成员变量width值
                 */
                public Object getWidth() {
                    return width;
                }

                /**
                 * height属性设置函数
                 *
                 * @param height height属性
                 */
                public void setHeight(Object height) {
                    this.height = height;
                }

                /**
                 * id属性设置函数
                 *
                 * @param id id属性
                 */
                public void setId(String id) {
                    this.id = id;
                }

                /**
                 * imgUrl属性设置函数
                 *
                 * @param imgUrl imgUrl属性
                 */
                public void setImgUrl(String imgUrl) {
                    this.imgUrl = imgUrl;
                }

                /**
                 * publishStatus属性设置函数
                 *
                 * @param publishStatus publishStatus属性
                 */
                public void setPublishStatus(int publishStatus) {
                    this.publishStatus = publishStatus;
                }

                /**
                 * totalTime属性设置函数
                 *
                 * @param totalTime totalTime属性
                 */
                public void setTotalTime(String totalTime) {
                    this.totalTime = totalTime;
                }

                /**
                 * width属性设置函数
                 *
                 * @param width width属性
                 */
                public void setWidth(Object width) {
                    this.width = width;
                }
            }

            /**
             * Author data read for every list entry: maskId, maskName and maskAvatarUrl go into
             * each item. For SPACE entries the avatar also becomes the image, fans feeds
             * spaceFollowed and followed becomes the joined text.
             */
            public static class AuthorDTO extends BaseBean {

                private String maskId;
                private String maskName;
                private String maskAvatarUrl;
                private String maskType;
                private String introduction;
                /**
                 * followed is turned into a string for the item's joined field; fans is assigned
                 * to spaceFollowed as is.
                 */
                private int followed;
                private int fans;

                /**
                 * fans属性获取函数
                 *
                 * @return 成员变量fans值
                 */
                public int getFans() {
                    return fans;
                }

                /**
                 * followed属性获取函数
                 *
                 * @return 成员变量followed值
                 */
                public int getFollowed() {
                    return followed;
                }

                /**
                 * introduction属性获取函数
                 *
                 * @return 成员变量introduction值
                 */
                public String getIntroduction() {
                    return introduction;
                }

                /**
                 * maskAvatarUrl属性获取函数
                 *
                 * @return 成员变量maskAvatarUrl值
                 */
                public String getMaskAvatarUrl() {
                    return maskAvatarUrl;
                }

                /**
                 * maskId属性获取函数
                 *
                 * @return 成员变量maskId值
                 */
                public String getMaskId() {
                    return maskId;
                }

                /**
                 * maskName属性获取函数
                 *
                 * @return 成员变量maskName值
                 */
                public String getMaskName() {
                    return maskName;
                }

                /**
                 * maskType属性获取函数
                 *
                 * @return 成员变量maskType值
                 */
                public String getMaskType() {
                    return maskType;
                }

                /**
                 * fans属性设置函数
                 *
                 * @param fans fans属性
                 */
                public void setFans(int fans) {
                    this.fans = fans;
                }

                /**
                 * followed属性设置函数
                 *
                 * @param followed followed属性
                 */
                public void setFollowed(int followed) {
                    this.followed = followed;
                }

                /**
                 * introduction属性设置函数
                 *
                 * @param introduction introduction属性
                 */
                public void setIntroduction(String introduction) {
                    this.introduction = introduction;
                }

                /**
                 * maskAvatarUrl属性设置函数
                 *
                 * @param maskAvatarUrl maskAvatarUrl属性
                 */
                public void setMaskAvatarUrl(String maskAvatarUrl) {
                    this.maskAvatarUrl = maskAvatarUrl;
                }

                /**
                 * maskId属性设置函数
                 *
                 * @param maskId maskId属性
                 */
                public void setMaskId(String maskId) {
                    this.maskId = maskId;
                }

                /**
                 * maskName属性设置函数
                 *
                 * @param maskName maskName属性
                 */
                public void setMaskName(String maskName) {
                    this.maskName = maskName;
                }

                /**
                 * maskType属性设置函数
                 *
                 * @param maskType maskType属性
                 */
                public void setMaskType(String maskType) {
                    this.maskType = maskType;
                }
            }

            /**
             * parse2SearchResultObj reads only url from each image; the other fields stay as
             * parsed.
             */
            public static class ImagesDTO extends BaseBean {

                private String id;
                private String url;
                private String extension;
                private String width;
                private String height;

                /**
                 * extension属性获取函数
                 *
                 * @return 成员变量extension值
                 */
                public String getExtension() {
                    return extension;
                }

                /**
                 * height属性获取函数
                 *
                 * @return 成员变量height值
                 */
                public String getHeight() {
                    return height;
                }

                /**
                 * id属性获取函数
                 *
                 * @return 成员变量id值
                 */
                public String getId() {
                    return id;
                }

                /**
                 * url属性获取函数
                 *
                 * @return 成员变量url值
                 */
                public String getUrl() {
                    return url;
                }

                /**
                 * width属性获取函数
                 *
                 * @return 成员变量width值
                 */
                public String getWidth() {
                    return width;
                }

                /**
                 * extension属性设置函数
                 *
                 * @param extension extension属性
                 */
                public void setExtension(String extension) {
                    this.extension = extension;
                }

                /**
                 * height属性设置函数
                 *
                 * @param height height属性
                 */
                public void setHeight(String height) {
                    this.height = height;
                }

                /**
                 * id属性设置函数
                 *
                 * @param id id属性
                 */
                public void setId(String id) {
                    this.id = id;
                }

                /**
                 * url属性设置函数
                 *
                 * @param url url属性
                 */
                public void setUrl(String url) {
                    this.url = url;
                }

                /**
                 * width属性设置函数
                 *
                 * @param width width属性
                 */
                public void setWidth(String width) {
                    this.width = width;
                }
            }
        }

        /**
         * One recommendation entry. title, content and url are copied into a
         * SearchResultCustomBean, with the title stripped of <em> tags, and id is not copied.
         */
        public static class RecommendDTO extends BaseBean {

            private String content;
            private String id;
            private String title;
            private String url;

            /**
             * content属性获取函数
             *
             * @return 成员变量content值
             */
            public String getContent() {
                return content;
            }

            /**
             * id属性获取函数
             *
             * @return 成员变量id值
             */
            public String getId() {
                return id;
            }

            /**
             * title属性获取函数
             *
             * @return 成员变量title值
             */
            public String getTitle() {
                return title;
            }

            /**
             * url属性获取函数
             *
             * @return 成员变量url值
             */
            public String getUrl() {
                return url;
            }

            /**
             * content属性设置函数
             *
             * @param content content属性
             */
            public void setContent(String content) {
                this.content = content;
            }

            /**
             * id属性设置函数
             *
             * @param id id属性
             */
            public void setId(String id) {
                this.id = id;
            }

            /**
             * title属性设置函数
             *
             * @param title title属性
             */
            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * url属性设置函数
             *
             * @param url url属性
             */
            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
