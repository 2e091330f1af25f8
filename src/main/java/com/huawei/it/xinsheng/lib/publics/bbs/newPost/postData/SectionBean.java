/*
 * Holds one forum section's posting settings from the server: permission flags as ints, its id and
 * name, the post templates it offers and the tags a post can be filed under. Lookups by index,
 * name, template id or tag id read those lists. Their fallbacks differ: some return the first
 * entry, some a blank bean and one returns null. getTags and getPostTypeList create empty lists on
 * first use, so callers that add to them never get null.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.newPost.postData;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.IdNameBean;

import java.util.ArrayList;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class SectionBean extends BaseBean {
    private int allowForbidComment; // 允许关闭评论

    private int allowSetInvisible; // 允许设置正文不可见

    private int allowUploadAttach; // 允许上传附件

    private int allowUploadImage; // 允许上传图片

    private int allowUploadVideoOrAudio; // 允许上传多媒体

    private int exceedMaxPostNumber; // 超过发帖上限

    private int guestVisible; // 游客可见

    /**
     * Stored as a long; pickers get it as its decimal string through getIdNameBean.
     */
    private long id; // 版块id

    private int postTagRequired; // 帖子是否必须分类

    private ArrayList<PostTypeBean> postTypeList; // 帖子模板列表

    private String sectionName; // 板块名称

    private long selectedPostTagId; // 默认选中分类

    /**
     * May gain a leading no-category entry after loading, which BbsPostDataManger adds when
     * tagging is optional.
     */
    private ArrayList<IdNameBean> tags; // 帖子分类列表

    private int userNamePolicy; // 用户名政策

    public int getAllowForbidComment() {
        return allowForbidComment;
    }

    public int getAllowSetInvisible() {
        return allowSetInvisible;
    }

    public int getAllowUploadAttach() {
        return allowUploadAttach;
    }

    public int getAllowUploadImage() {
        return allowUploadImage;
    }

    public int getAllowUploadVideoOrAudio() {
        return allowUploadVideoOrAudio;
    }

    public int getExceedMaxPostNumber() {
        return exceedMaxPostNumber;
    }

    public int getGuestVisible() {
        return guestVisible;
    }

    public long getId() {
        return id;
    }

    /**
     * Builds a new pair on each call, e.g. id 7 and name "News" give ("7", "News").
     */
    public IdNameBean getIdNameBean() {
        return new IdNameBean(getId() + "", getSectionName());
    }

    public int getPostTagRequired() {
        return postTagRequired;
    }

    /**
     * Reads the field directly, so a null list or an index out of range is not handled here.
     */
    public PostTypeBean getPostTypeByIndex(int index) {
        return postTypeList.get(index);
    }

    /**
     * Exact, case-sensitive match; returns null when no template has that name.
     */
    public PostTypeBean getPostTypeByName(String typeName) {
        for (int i = 0; i < postTypeList.size(); i++) {
            if (typeName.equals(postTypeList.get(i).getTypeName())) {
                return postTypeList.get(i);
            }
        }
        return null;
    }

    /**
     * Falls back to the first template when no template id matches, e.g. templates 3 and 5 with 9
     * requested give template 3.
     */
    public PostTypeBean getPostTypeBytemplateId(int templateId) {
        for (int i = 0; i < postTypeList.size(); i++) {
            if (postTypeList.get(i).getTemplateId() == templateId) {
                return postTypeList.get(i);
            }
        }
        return postTypeList.get(0);
    }

    /**
     * Creates the list on first use, so callers always get a list they can add to.
     */
    public ArrayList<PostTypeBean> getPostTypeList() {
        if (postTypeList == null) {
            postTypeList = new ArrayList<>();
        }
        return postTypeList;
    }

    public String getSectionName() {
        return sectionName;
    }

    public long getSelectedPostTagId() {
        return selectedPostTagId;
    }

    /**
     * Never returns null: it gives a blank IdNameBean when there are no tags, otherwise the match
     * or the first tag. For a section with optional tagging, the first tag is the added
     * no-category entry, so an unknown id selects no category.
     */
    public IdNameBean getTagById(String id) {
        if (tags == null || tags.size() == 0) {
            return new IdNameBean();
        }
        for (int i = 0; i < tags.size(); i++) {
            if (tags.get(i).id.equals(id)) {
                return tags.get(i);
            }
        }
        return tags.get(0);
    }

    /**
     * A null or empty tag list gives a blank IdNameBean; otherwise the index must lie within the
     * list.
     */
    public IdNameBean getTagByIndex(int index) {
        if (tags == null || tags.size() == 0) {
            return new IdNameBean();
        }

        return tags.get(index);
    }

    /**
     * Creates the list on first use. BbsPostDataManger inserts into the returned list, so changes
     * made through it stay in the section.
     */
    public ArrayList<IdNameBean> getTags() {
        if (tags == null) {
            tags = new ArrayList<>();
        }
        return tags;
    }

    public int getUserNamePolicy() {
        return userNamePolicy;
    }

    public void setAllowForbidComment(int allowForbidComment) {
        this.allowForbidComment = allowForbidComment;
    }

    public void setAllowSetInvisible(int allowSetInvisible) {
        this.allowSetInvisible = allowSetInvisible;
    }

    public void setAllowUploadAttach(int allowUploadAttach) {
        this.allowUploadAttach = allowUploadAttach;
    }

    public void setAllowUploadImage(int allowUploadImage) {
        this.allowUploadImage = allowUploadImage;
    }

    public void setAllowUploadVideoOrAudio(int allowUploadVideoOrAudio) {
        this.allowUploadVideoOrAudio = allowUploadVideoOrAudio;
    }

    public void setExceedMaxPostNumber(int exceedMaxPostNumber) {
        this.exceedMaxPostNumber = exceedMaxPostNumber;
    }

    public void setGuestVisible(int guestVisible) {
        this.guestVisible = guestVisible;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPostTagRequired(int postTagRequired) {
        this.postTagRequired = postTagRequired;
    }

    public void setPostTypeList(ArrayList<PostTypeBean> postTypeList) {
        this.postTypeList = postTypeList;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public void setSelectedPostTagId(long selectedPostTagId) {
        this.selectedPostTagId = selectedPostTagId;
    }

    public void setTags(ArrayList<IdNameBean> tags) {
        this.tags = tags;
    }

    public void setUserNamePolicy(int userNamePolicy) {
        this.userNamePolicy = userNamePolicy;
    }
}
