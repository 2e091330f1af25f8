package com.huawei.it.xinsheng.app.news.bean;

import java.util.ArrayList;
import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * The circles a user joined, as a space lists them.
 */
public class SpaceCircleCircleBean extends BaseBean {
    public List<SpaceCircleCircleResult> result = new ArrayList<>(0);

    public static class SpaceCircleCircleResult extends BaseBean {
        public String logo;
        public String name;
        public String gid;
        public String categoryId;
        public String members;
        public TopicNum topicNum = new TopicNum();
    }

    public static class TopicNum extends BaseBean {
        public String value;
    }
}
