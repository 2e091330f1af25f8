/*
 * Wraps a contact list response whose entries can arrive either directly in data or nested under
 * result.data, so readers may need to check both. Each ContactData entry exposes maskName as its
 * search text and keeps the sortLetters and isFirst values that the ZSerachable methods read and
 * write.
 */
package com.huawei.it.xinsheng.lib.publics.news.bean;

import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.mine.listener.ZSerachable;

import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class ContactBean extends BaseBean {

    /**
     * Its own data list is separate from the top-level data field; neither is filled from the
     * other here.
     */
    public ContactResult result;
    public List<ContactData> data;

    public static class ContactResult extends BaseBean {
        public List<ContactData> data;
    }

    public static class ContactData extends BaseBean implements ZSerachable{
        public String avatarUrl;
        public String maskId;
        public String maskName;
        public String sortLetters;//显示数据拼音
        public String status;
        public String isTrueName;
        private String faceurl;
        public int uid;
        public boolean isFirst;

        public String getFaceurl() {
            // Falls back to avatarUrl when faceurl is null or empty, so setFaceurl("") still
            // yields avatarUrl.
            return TextUtils.isEmpty(faceurl) ? avatarUrl : faceurl;
        }

        public void setFaceurl(String faceurl) {
            this.faceurl = faceurl;
        }

        @Override public String getSerachStr() {
            return maskName;
        }

        @Override public boolean isFirst() {
            return isFirst;
        }

        @Override public void setFirst(boolean first) {
            isFirst = first;
        }

        @Override public String getSortLetters() {
            return sortLetters;
        }

        @Override public void setSortLetters(String letters) {
            sortLetters = letters;
        }
    }
}
