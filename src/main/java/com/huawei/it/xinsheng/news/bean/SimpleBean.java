/*
 * Maps a plain response whose result carries code, desc and status strings.
 */
package com.huawei.it.xinsheng.news.bean;

public class SimpleBean extends BaseBean {

    public SimpleResultBean result;

    public static class SimpleResultBean extends BaseBean {
        public String code;
        public String desc;
        public String status;
    }

}
