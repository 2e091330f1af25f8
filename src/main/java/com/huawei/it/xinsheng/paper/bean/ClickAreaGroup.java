package com.huawei.it.xinsheng.paper.bean;

import com.huawei.it.xinsheng.app.paper.bean.PrintedPaperArticleResult;
import com.huawei.it.xinsheng.app.paper.bean.PrintedPaperPagerResult;

import java.io.Serializable;
import java.util.ArrayList;

/** A bean of the older version, as its callers read and fill it. */
public class ClickAreaGroup implements Serializable {
    private ArrayList<ClickArea> clickAreas;
    private String imageUrl;

    public ArrayList<ClickArea> getClickAreas() {
        return clickAreas;
    }

    public void setClickAreas(ArrayList<ClickArea> clickAreas) {
        this.clickAreas = clickAreas;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /** A printed page as its hot areas: the page's picture, one area an article (its id and outline). */
    public static ClickAreaGroup from(PrintedPaperPagerResult page) {
        ClickAreaGroup group = new ClickAreaGroup();
        group.setImageUrl(page.getImageUrl());
        ArrayList<ClickArea> areas = new ArrayList<ClickArea>();
        for (PrintedPaperArticleResult article : page.getArticleInfos()) {
            ClickArea area = new ClickArea();
            area.setId(article.getArticleID());
            area.setPoints(article.getLocationInfos());
            areas.add(area);
        }
        group.setClickAreas(areas);
        return group;
    }
}
