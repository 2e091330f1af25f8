package com.huawei.it.xinsheng.lib.publics.bbs.newPost.postData;

import com.huawei.it.xinsheng.news.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * The server's answer to the forum post-config request: the sections one may post in, in data.
 * status and message tell why data is missing.
 */
public class BbsPostRequestBean extends BaseBean {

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

        private List<SectionBean> sectionList;

        public List<SectionBean> getSectionList() {
            return sectionList;
        }

        public void setSectionList(List<SectionBean> sectionList) {
            this.sectionList = sectionList;
        }
    }
}
