/*
 * Entry holding public count, img, name and url strings, with count also readable as an int.
 */
package com.huawei.it.xinsheng.app.mine.bean;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class ExamineEntryBean extends BaseBean {

    public String count;
    public String img;
    public String name;
    public String url;

    /**
     * Parses count; null or non-numeric text such as "abc" yields 0, while "12" yields 12.
     */
    public int getCount() {
        try {
            return Integer.parseInt(count);
        } catch (Exception e) {
            return 0;
        }
    }

}
