/*
 * Mirrors a search response that carries a status, a message and a data block holding paging,
 * result items and recommendations, and converts it into the SearchResultObj shape.
 * parse2SearchResultObj walks data.list in order, turning each entry into a SearchResultItemBean.
 * Along the way setFieldNotNull strips <em> highlight tags and replaces null text with empty
 * strings. It then copies data.recommend, when present, into SearchResultCustomBean objects. The
 * count, items and recommendations all travel in one WarpBean, which becomes the result of the
 * returned object. The nested DTO classes only hold values; all conversion logic sits in
 * parse2SearchResultObj.
 */
package com.huawei.it.xinsheng.app.search.bean;

import com.google.gson.Gson;
import com.huawei.it.xinsheng.lib.publics.publics.config.ParseUtils;

import java.util.ArrayList;
import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;
import z.td.component.utils.TimeFormat;

/**
 * Top-level response holder. Status and message are kept as received, and only data is read during
 * conversion.
 */
public class SearchResultBean extends BaseBean {
    /**
     * When this is null, parse2SearchResultObj returns a count of "0" and a single blank item.
     */
    private DataDTO data;
    private String message;
    private String status;

    public DataDTO getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class DataDTO extends BaseBean {

        /**
         * Must be set whenever data is set, since conversion reads totalRows from it.
         */
        private PageDTO page;
        /**
         * Must also be set whenever data is set; each entry becomes one converted item, in the
         * same order.
         */
        private List<ListDTO> list;
        /**
         * May be null, in which case recommendations are left out of the result.
         */
        private List<RecommendDTO> recommend;

        public List<ListDTO> getList() {
            return list;
        }

        public PageDTO getPage() {
            return page;
        }

        public List<RecommendDTO> getRecommend() {
            return recommend;
        }

        public void setList(List<ListDTO> list) {
            this.list = list;
        }

        public void setPage(PageDTO page) {
            this.page = page;
        }

        public void setRecommend(List<RecommendDTO> recommend) {
            this.recommend = recommend;
        }

        public static class PageDTO extends BaseBean {
            private int curPage;
            private int pageSize;
            private int totalPages;
            /**
             * Becomes the WarpBean count as text.
             */
            private int totalRows;

            public int getCurPage() {
                return curPage;
            }

            public int getPageSize() {
                return pageSize;
            }

            public int getTotalPages() {
                return totalPages;
            }

            public int getTotalRows() {
                return totalRows;
            }

            public void setCurPage(int curPage) {
                this.curPage = curPage;
            }

            public void setPageSize(int pageSize) {
                this.pageSize = pageSize;
            }

            public void setTotalPages(int totalPages) {
                this.totalPages = totalPages;
            }

            public void setTotalRows(int totalRows) {
                this.totalRows = totalRows;
            }
        }

        public static class ListDTO extends BaseBean {
            /**
             * Read for every item during conversion to get the author name, id and avatar.
             */
            private AuthorDTO author;
            /**
             * Decides the converted genre. When it equals SPACE ignoring case, it also fills the
             * item's image and follow fields from the author.
             */
            private String contentType;
            private String createTime;
            private String h5Url;
            private String id;
            private int imageType;
            /**
             * Each image contributes only its url to the converted item.
             */
            private List<ImagesDTO> images;
            private int isHide;
            private PostFieldDTO postField;
            private String postType;
            private String replyCount;
            /**
             * Converted to the integer cateId through ParseUtils.parseInt.
             */
            private String sectionId;
            private String sectionName;
            private String summary;
            private String title;
            private String url;
            private String viewCount;

            public AuthorDTO getAuthor() {
                return author;
            }

            public String getContentType() {
                return contentType;
            }

            public String getCreateTime() {
                return createTime;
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

            public List<ImagesDTO> getImages() {
                return images;
            }

            public int getIsHide() {
                return isHide;
            }

            public PostFieldDTO getPostField() {
                return postField;
            }

            public String getPostType() {
                return postType;
            }

            public String getReplyCount() {
                return replyCount;
            }

            public String getSectionId() {
                return sectionId;
            }

            public String getSectionName() {
                return sectionName;
            }

            public String getSummary() {
                return summary;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public String getViewCount() {
                return viewCount;
            }

            public void setAuthor(AuthorDTO author) {
                this.author = author;
            }

            public void setContentType(String contentType) {
                this.contentType = contentType;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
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

            public void setImages(List<ImagesDTO> images) {
                this.images = images;
            }

            public void setIsHide(int isHide) {
                this.isHide = isHide;
            }

            public void setPostField(PostFieldDTO postField) {
                this.postField = postField;
            }

            public void setPostType(String postType) {
                this.postType = postType;
            }

            public void setReplyCount(String replyCount) {
                this.replyCount = replyCount;
            }

            public void setSectionId(String sectionId) {
                this.sectionId = sectionId;
            }

            public void setSectionName(String sectionName) {
                this.sectionName = sectionName;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setViewCount(String viewCount) {
                this.viewCount = viewCount;
            }

            /**
             * Author of a result item. For SPACE results, its fans and followed values fill the
             * item's follow fields and its avatar becomes the item's only image.
             */
            public static class AuthorDTO extends BaseBean {
                private int fans;
                private int followed;
                private String maskAvatarUrl;
                private String maskId;
                private String maskName;
                private String maskType;

                public int getFans() {
                    return fans;
                }

                public int getFollowed() {
                    return followed;
                }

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

                public void setFans(int fans) {
                    this.fans = fans;
                }

                public void setFollowed(int followed) {
                    this.followed = followed;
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

            public static class ImagesDTO extends BaseBean {
                private boolean isVideoCover;
                private String playbackCount;
                private String playbackTime;
                private String url;

                public String getPlaybackCount() {
                    return playbackCount;
                }

                public String getPlaybackTime() {
                    return playbackTime;
                }

                public String getUrl() {
                    return url;
                }

                public boolean isIsVideoCover() {
                    return isVideoCover;
                }

                public void setIsVideoCover(boolean isVideoCover) {
                    this.isVideoCover = isVideoCover;
                }

                public void setPlaybackCount(String playbackCount) {
                    this.playbackCount = playbackCount;
                }

                public void setPlaybackTime(String playbackTime) {
                    this.playbackTime = playbackTime;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }

            public static class PostFieldDTO extends BaseBean {
                private String endTime;
                private String enrollLimit;
                private String enrollNumber;
                private String vote;

                public String getEndTime() {
                    return endTime;
                }

                public String getEnrollLimit() {
                    return enrollLimit;
                }

                public String getEnrollNumber() {
                    return enrollNumber;
                }

                public String getVote() {
                    return vote;
                }

                public void setEndTime(String endTime) {
                    this.endTime = endTime;
                }

                public void setEnrollLimit(String enrollLimit) {
                    this.enrollLimit = enrollLimit;
                }

                public void setEnrollNumber(String enrollNumber) {
                    this.enrollNumber = enrollNumber;
                }

                public void setVote(String vote) {
                    this.vote = vote;
                }
            }
        }

        /**
         * A recommendation entry; conversion copies its content, title and url into a
         * SearchResultCustomBean.
         */
        public static class RecommendDTO extends BaseBean {
            private String content;
            private String id;
            private String title;
            private String url;

            public String getContent() {
                return content;
            }

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

    }


    /**
     * 解析成searchResultObj
     */
    public SearchResultObj parse2SearchResultObj() {


        SearchResultObj result = new SearchResultObj();


        // Filled in stages below: the count first, then the item list, then the optional custom
        // list.
        SearchResultObj.WarpBean warpBean = new SearchResultObj.WarpBean();
        if (data == null) {
            warpBean.setCount("0");
        } else {
            // For example, totalRows 37 yields the count "37".
            warpBean.setCount(data.page.totalRows + "");
        }

        List<SearchResultItemBean> list = new ArrayList<>(0);
        if (data == null) {
            // Without data, the list still gets one default SearchResultItemBean, so callers see
            // one blank entry rather than an empty list, and no custom list is set.
            list.add(new SearchResultItemBean());
            warpBean.setData(list);
            result.result = warpBean;
            return result;
        }

        for (int i = 0; i < data.list.size(); i++) {
            SearchResultItemBean bean = new SearchResultItemBean();
            bean.id = data.list.get(i).id;
            bean.title = data.list.get(i).title;
            bean.summary = data.list.get(i).summary;
            // Section ids arrive as text and become the integer category id.
            bean.cateId = ParseUtils.parseInt(data.list.get(i).sectionId);
            bean.cateName = data.list.get(i).sectionName;
            // Each item must carry an author, since its name, id and avatar are read here.
            bean.maskId = data.list.get(i).author.maskId;
            bean.maskName = data.list.get(i).author.maskName;
            bean.faceurl = data.list.get(i).author.maskAvatarUrl;
            // String concatenation passes a count string through unchanged and turns a null count
            // into the text "null".
            bean.viewCount = data.list.get(i).viewCount + "";
            bean.replyCount = data.list.get(i).replyCount + "";
            // The createTime text is parsed as a long, then formatted through the yyyy_MM_dd
            // pattern of TimeFormat.
            bean.createTime = TimeFormat.yyyy_MM_dd.toString(ParseUtils.parseLong(data.list.get(i).createTime));

            // Runs after the four text fields are copied, so their <em> tags are stripped and any
            // nulls become empty strings before the item is stored.
            setFieldNotNull(bean);

            //取出图片url
            if (data.list.get(i).images != null && data.list.get(i).images.size() > 0) {
                // The image urls go into imgUrl as a JSON array string; for example, two images
                // give ["a.jpg","b.jpg"].
                List<String> images = new ArrayList<>();
                for (int j = 0; j < data.list.get(i).images.size(); j++) {
                    images.add(data.list.get(i).images.get(j).url);
                }
                // When the item has no images, imgUrl is left untouched here unless the SPACE
                // branch below fills it.
                bean.imgUrl = new Gson().toJson(images);
            }
            //取出组织图片
            if("SPACE".equalsIgnoreCase(data.list.get(i).contentType)){
                // For SPACE results, the avatar replaces any image list built above, so imgUrl
                // holds exactly one url. fans goes to spaceFollowed as a number and followed to
                // joined as text, e.g. 1 becomes "1".
                List<String> images = new ArrayList<>();
                images.add(data.list.get(i).author.maskAvatarUrl);
                bean.imgUrl = new Gson().toJson(images);
                bean.spaceFollowed = data.list.get(i).author.fans;
                bean.joined = data.list.get(i).author.followed + "";
            }
            // A missing contentType, or exactly POST (case-sensitive), maps to forum_topic;
            // anything else is copied as is. For example, SPACE stays SPACE and post stays post.
            if(data.list.get(i).contentType!=null){
                if(data.list.get(i).contentType.equals("POST")){
                    bean.genre = "forum_topic";
                }else{
                    bean.genre = data.list.get(i).contentType;
                }
            }else{
                bean.genre = "forum_topic";
            }

            bean.setPostType(data.list.get(i).postType);
            // The integer fields are stored as text, e.g. imageType 2 becomes "2" and isHide 0
            // becomes "0".
            bean.imageType = data.list.get(i).imageType + "";
            bean.hide = data.list.get(i).isHide + "";
            bean.contentType = data.list.get(i).contentType;
            bean.url = data.list.get(i).url;
            list.add(bean);
        }
        warpBean.setData(list);

        // Recommendations are copied only when the list exists; the title loses its <em> tags
        // while the content keeps them.
        if(data.recommend!=null){
            List<SearchResultCustomBean> customBeans = new ArrayList<>();
            for (int i = 0; i < data.recommend.size(); i++) {
                SearchResultCustomBean customBean = new SearchResultCustomBean();
                customBean.content = data.recommend.get(i).content;
                customBean.title = data.recommend.get(i).title;
                if( customBean.title!=null){
                    // Same tag stripping as setFieldNotNull, except that a null title stays null
                    // here.
                    customBean.title = customBean.title.replaceAll("<em>", "").replaceAll("</em>", "");
                }
                customBean.url = data.recommend.get(i).url;
                customBeans.add(customBean);
            }

            warpBean.setCustom(customBeans);
        }

        result.result = warpBean;


        return result;
    }

    /**
     * Removes literal <em> and </em> tags from the author name, summary, title and category name,
     * and turns each null among them into an empty string. For example, "<em>Java</em> tips"
     * becomes "Java tips". The patterns contain no regex metacharacters, so replaceAll matches
     * them literally, and other spellings such as <EM> are left in place.
     */
    private static void setFieldNotNull(SearchResultItemBean bean) {
        if (bean.maskName != null) {
            bean.maskName = bean.maskName.replaceAll("<em>", "").replaceAll("</em>", "");
        } else {
            bean.maskName = "";
        }
        if (bean.summary != null) {
            bean.summary = bean.summary.replaceAll("<em>", "").replaceAll("</em>", "");
        } else {
            bean.summary = "";
        }
        if (bean.title != null) {
            bean.title = bean.title.replaceAll("<em>", "").replaceAll("</em>", "");
        } else {
            bean.title = "";
        }
        if (bean.cateName != null) {
            bean.cateName = bean.cateName.replaceAll("<em>", "").replaceAll("</em>", "");
        } else {
            bean.cateName = "";
        }
    }
}
