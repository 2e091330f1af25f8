package com.huawei.it.xinsheng.circle.bean;

import com.huawei.it.xinsheng.main.bean.TopicFilter;

import java.io.Serializable;
import java.util.ArrayList;

/** A bean of the older version, as its callers read and fill it: a page of the circle hall. */
public class CircleListResult implements Serializable {
    private ArrayList<CircleBean> circles = new ArrayList<CircleBean>();
    private ArrayList<TopicFilter> topics = new ArrayList<TopicFilter>();

    public ArrayList<CircleBean> getCircles() {
        return circles;
    }

    public void setCircles(ArrayList<CircleBean> circles) {
        this.circles = circles;
    }

    public ArrayList<TopicFilter> getTopics() {
        return topics;
    }

    public void setTopics(ArrayList<TopicFilter> topics) {
        this.topics = topics;
    }
}
