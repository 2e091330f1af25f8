package com.huawei.it.xinsheng.bbs.bean;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.ForumHeadClassResult;
import java.io.Serializable;
import java.util.ArrayList;

/** A bean of the older version, as its callers read and fill it. */
public class ForumClassResultObject implements Serializable {
    private ArrayList<String> imageType;
    private ArrayList<ForumHeadClassResult> resultList;

    public ArrayList<String> getImageType() {
        return imageType;
    }

    public void setImageType(ArrayList<String> imageType) {
        this.imageType = imageType;
    }

    public ArrayList<ForumHeadClassResult> getResultList() {
        return resultList;
    }

    public void setResultList(ArrayList<ForumHeadClassResult> resultList) {
        this.resultList = resultList;
    }
}
