/*
 * Wraps the hot-post response: result holds three lists of posts ranked by clicks, replies and
 * favorites, each starting empty so a missing list reads as no posts rather than null.
 */
package com.huawei.it.xinsheng.bbs.bean;

import java.util.ArrayList;
import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class HeatFroumBeanObj extends BaseBean {

    private static final long serialVersionUID = -3016693474325494194L;
    public HeadFroumClick result = new HeadFroumClick();

    public static class HeadFroumClick extends BaseBean {

        private static final long serialVersionUID = 8759872527575755247L;

        /**
         * 点击最多的帖子
         */
        public List<HeatFroumBean> click = new ArrayList<HeatFroumBean>(0);

        /**
         * 回复最多的帖子
         */
        public List<HeatFroumBean> reply = new ArrayList<HeatFroumBean>(0);

        /**
         * 收藏最多的帖子
         */
        public List<HeatFroumBean> collection = new ArrayList<HeatFroumBean>(0);

    }

}
