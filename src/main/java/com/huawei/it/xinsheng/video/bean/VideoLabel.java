package com.huawei.it.xinsheng.video.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** A video category or tag of the older video screens, with its sub-labels. */
public class VideoLabel implements Serializable {
    private String cateType;
    private String id;
    private String level;
    private String name;
    private ArrayList<VideoLabelObj> resultList;
    private String sortType;

    public String getCateType() {
        return cateType;
    }

    public void setCateType(String cateType) {
        this.cateType = cateType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<VideoLabelObj> getResultList() {
        return resultList;
    }

    public void setResultList(ArrayList<VideoLabelObj> resultList) {
        this.resultList = resultList;
    }

    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }
}
