/*
 * Holds a decoded service-number list response: an outer object whose result wraps a list of
 * entries. Each entry describes one service node with its name, description, QR code links,
 * follower count and flags, all kept as strings. The string constants give the "1" and "0" values
 * for the followed and required states. Entries also carry list-display state that the response
 * itself does not fill: a sort key, a first-in-group flag and a changed flag that starts false.
 */
package com.huawei.it.xinsheng.lib.publics.news.im.bean;

import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class ServiceNumBean extends BaseBean {

    public static final String STATE_FOLLOW = "1";
    public static final String STATE_UNFOLLOW = "0";
    public static final String STATE_REQUIRED = "1";
    public static final String STATE_UNREQUIRED = "0";

    public ServiceNum result;

    public static class ServiceNum extends BaseBean {
        public List<ServiceNumResult> result;
    }

    public static class ServiceNumResult extends BaseBean {
        public String nodeID;
        public String nodeName;
        public String description;
        public String qrcodeSmallUrl;
        public String qrcodeBigUrl;
        public String netType;
        public String fansTotal;
        public String isSubscribe;
        public String employeeType;
        public String isRequired;
        public String isOfficial;
        public String nodeIcon;
        public String welcomeMessage;
        public int id;
        public String language;
        public String isTop;

        public boolean isStateChange = false;
        public boolean isFirst;

        /**
         * Returns the node name as the text that searches are matched against, or null when the
         * response carried no name.
         */
        public String getSerachStr() {
            return nodeName;
        }

        public String sortLetters;

        public String getSortLetters() {
            return sortLetters;
        }

        public void setSortLetters(String sortLetters) {
            this.sortLetters = sortLetters;
        }

        public boolean isFirst() {
            return isFirst;
        }

        public void setFirst(boolean first) {
            isFirst = first;
        }
    }

}
