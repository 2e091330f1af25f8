/*
 * Wraps the forum ad response: result holds the top banner ads and the scrolling content ads, each
 * starting as an empty list so a response without them reads as zero ads.
 */
package com.huawei.it.xinsheng.bbs.bean;

import java.util.ArrayList;
import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class ForumAdvResultObject extends BaseBean {
    private static final long serialVersionUID = -4138347062377449287L;
    public WarpBaseBean result = new WarpBaseBean();

    public static class WarpBaseBean extends BaseBean {
        private static final long serialVersionUID = 746182489191200132L;
        /**
         * 头部广告
         */
        public List<AdvForumResult> mobile_index_top = new ArrayList<AdvForumResult>(
                0);
        /**
         * 滚动广告
         */
        public List<AdvForumResult> mobile_index_content = new ArrayList<AdvForumResult>(
                0);
    }

}
