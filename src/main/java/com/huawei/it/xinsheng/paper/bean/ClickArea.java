package com.huawei.it.xinsheng.paper.bean;

import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

import java.io.Serializable;

/** A bean of the older version, as its callers read and fill it. */
public class ClickArea implements Serializable {
    /** The article's id (infoId), which a tap hands to the article screen. */
    private int id;
    private int[] points;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int[] getPoints() {
        return points;
    }

    public void setPoints(int[] points) {
        this.points = points;
    }

    /**
     * Whether bitmap point (x, y) lies in this area's polygon; bounds receives the polygon's
     * bounding box.
     */
    public boolean contains(RectF bounds, float x, float y) {
        if (points == null || points.length < 6) {
            return false;
        }
        Path path = new Path();
        path.moveTo(points[0], points[1]);
        for (int i = 2; i + 1 < points.length; i += 2) {
            path.lineTo(points[i], points[i + 1]);
        }
        path.close();
        path.computeBounds(bounds, true);
        Region region = new Region();
        region.setPath(path, new Region((int) bounds.left, (int) bounds.top, (int) Math.ceil(bounds.right),
            (int) Math.ceil(bounds.bottom)));
        return region.contains((int) x, (int) y);
    }
}
