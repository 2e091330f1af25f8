package com.huawei.it.xinsheng.lib.publics.bbs.newPost.postData;

import java.io.Serializable;


/**
 * The server's answer to the group post-config request: the group's categories and its section settings in data.
 * status and message tell why data is missing.
 */
public class GroupPostRequestBean extends com.huawei.it.xinsheng.news.bean.BaseBean {

    private static final long serialVersionUID = 1L;

    private String status;
    private String message;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    // The answer is parsed by fastjson (JsonUtils), which fills private fields through their setters.
    public void setStatus(String status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private GroupInfoBean groupInfo;
        private SectionBean sectionInfo;

        public GroupInfoBean getGroupInfo() {
            return groupInfo;
        }

        public SectionBean getSectionInfo() {
            return sectionInfo;
        }

        public void setGroupInfo(GroupInfoBean groupInfo) {
            this.groupInfo = groupInfo;
        }

        public void setSectionInfo(SectionBean sectionInfo) {
            this.sectionInfo = sectionInfo;
        }
    }
}
