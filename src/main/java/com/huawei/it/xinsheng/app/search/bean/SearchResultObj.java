/*
 * Envelope for one search response. result holds the hit list, the filter, the custom entries and
 * the total count. Constructors give result, data and allFilter non-null defaults, while custom
 * and count start null until set.
 */
package com.huawei.it.xinsheng.app.search.bean;

import java.util.ArrayList;
import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class SearchResultObj extends BaseBean {
    private static final long serialVersionUID = -8969299738714646021L;

    public WarpBean result;

    public SearchResultObj() {
        result = new WarpBean();
    }

    public static class WarpBean extends BaseBean {
        private static final long serialVersionUID = -2192255348936331917L;
        private FilterResultBean allFilter;
        private List<SearchResultItemBean> data;
        private List<SearchResultCustomBean> custom;
        /**
         * Kept as the string it arrives as; no parsing happens here.
         */
        private String count;

        /**
         * The empty list and new filter let callers read them before any data is set, unless a
         * setter later stores null.
         */
        public WarpBean() {
            data = new ArrayList<>(0);
            allFilter = new FilterResultBean();
        }

        public FilterResultBean getAllFilter() {
            return allFilter;
        }

        public String getCount() {
            return count;
        }

        public List<SearchResultCustomBean> getCustom() {
            return custom;
        }

        public List<SearchResultItemBean> getData() {
            return data;
        }

        public void setAllFilter(FilterResultBean allFilter) {
            this.allFilter = allFilter;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setCustom(List<SearchResultCustomBean> custom) {
            this.custom = custom;
        }

        public void setData(List<SearchResultItemBean> data) {
            this.data = data;
        }
    }
}
