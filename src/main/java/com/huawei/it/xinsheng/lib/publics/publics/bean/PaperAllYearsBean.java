package com.huawei.it.xinsheng.lib.publics.publics.bean;

import java.util.List;

/** The publications of the paper and the years of issues that each has, as the server lists them. */
public class PaperAllYearsBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String publicationId;
        private String publicationName;
        private List<String> years;

        public String getPublicationId() {
            return publicationId;
        }

        public void setPublicationId(String publicationId) {
            this.publicationId = publicationId;
        }

        public String getPublicationName() {
            return publicationName;
        }

        public void setPublicationName(String publicationName) {
            this.publicationName = publicationName;
        }

        public List<String> getYears() {
            return years;
        }

        public void setYears(List<String> years) {
            this.years = years;
        }
    }
}
