/*
 * Describes one article's outline on a printed page and tests whether a point lies inside it.
 * Coordinates come in as an int array, or as a delimited string through setPts; both end in
 * checkArea, which turns consecutive (x, y) pairs into a closed Path. isInArea tests a point
 * against that Path, using plain bounds when exactly four values were given and a clipped Region
 * otherwise.
 */
package com.huawei.it.xinsheng.app.paper.bean;

import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import z.td.component.utils.Logger2;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class PrintedPaperArticleResult extends BaseBean {
    private int articleID;
    private boolean isRectF;
    private int[] locationInfos;
    private Path path;
    private String url;

    // Builds the outline from consecutive (x, y) pairs; four values mean a rectangle
    private void checkArea(int[] locationInfos) {
        int i = 0;
        this.path = new Path();
        int length = locationInfos.length;
        // Four values are two corners whose box is the area: (10,20) and (30,40) give left 10, top
        // 20, right 30, bottom 40.
        this.isRectF = length == 4;
        // Needs an even count, since each pass takes an x and a y: 10,20,30,40 gives
        // moveTo(10,20), then lineTo(30,40), then close.
        while (i < length) {
            if (i == 0) {
                Path path = this.path;
                int yIndex = i + 1;
                float x = (float) locationInfos[i];
                i = yIndex + 1;
                path.moveTo(x, (float) locationInfos[yIndex]);
            } else {
                Path path = this.path;
                int yIndex = i + 1;
                float x = (float) locationInfos[i];
                i = yIndex + 1;
                path.lineTo(x, (float) locationInfos[yIndex]);
            }
        }
        this.path.close();
    }

    private void setStrArrayToIntArray(String[] loc) {
        // Null or empty input leaves the old coordinates and path in place.
        if (loc != null && loc.length != 0) {
            int locLen = loc.length;
            this.locationInfos = new int[locLen];
            for (int i = 0; i < locLen; i++) {
                try {
                    this.locationInfos[i] = Integer.parseInt(loc[i]);
                } catch (Exception e) {
                    // A piece that does not parse becomes 0 rather than stopping the loop.
                    this.locationInfos[i] = 0;
                    Logger2.error(getClass().getName(), "exception:" + e.getMessage());
                }
            }
            checkArea(this.locationInfos);
        }
    }

    public int getArticleID() {
        return VOUtil.get(articleID);
    }

    public int[] getLocationInfos() {
        return VOUtil.get(locationInfos);
    }

    public String getUrl() {
        return VOUtil.get(url);
    }

    public boolean isInArea(RectF rectF, float x, float y) {
        boolean isContains = false;
        if (this.path != null) {
            // rectF is the caller's scratch box and is overwritten with the path bounds.
            rectF.setEmpty();
            this.path.computeBounds(rectF, true);
            if (this.isRectF) {
                return rectF.contains(x, y);
            }
            Region region = new Region();
            region.setPath(this.path, region);
            // Clips the path to its own bounds, truncated to int, giving the region that the
            // contains check uses.
            region.setPath(this.path, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
            // Point coordinates are truncated, so an x of 12.9 is tested as 12.
            isContains = region.contains((int) x, (int) y);
        }
        return isContains;
    }

    public void setArticleID(int articleID) {
        this.articleID = VOUtil.get(articleID);
    }

    public void setLocationInfos(int[] locationInfos) {
        checkArea(locationInfos);
        this.locationInfos = VOUtil.get(locationInfos);
    }

    /**
     * sep is a regular expression, as String.split expects. For example, "10,20,30,20,30,40" split
     * on "," gives six values, which make three points. A null pts is ignored.
     */
    public void setPts(String pts, String sep) {
        if (pts != null) {
            setStrArrayToIntArray(pts.split(sep));
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
