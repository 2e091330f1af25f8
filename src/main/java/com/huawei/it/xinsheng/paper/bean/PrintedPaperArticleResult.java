/*
 * Holds one article's clickable area on a printed page and tests whether a touch point lies inside
 * it. Coordinates come either as an int array through setLocationInfos or as a delimited string
 * through setPts, and both routes rebuild a closed Path from x, y pairs. isInArea uses the path's
 * bounding box directly when exactly four values were given, and otherwise tests a Region built
 * from the path.
 */
package com.huawei.it.xinsheng.paper.bean;

import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.Log;

/*
 * 文章Path，用于处理是否该文章为点击区域
 * @callFlow 设置坐标后生成Area路径，isInArea方法判断是否使用isRectF快速结果
 *           还是进行更精准Region计算，返回对应结果，若结果为true表示点击位置在文章范围内
 */
public class PrintedPaperArticleResult {

		/**
	     * Area坐标
	     * @Notice 使用Area类校验Path，精确判断是否该文章被选择/否则使用Area外围矩形校验，快速大致判断是否该文章被选择 
	     */
	    private int[] locationInfos;
		
		/**
		 * Area对应路径
		 */
		private Path path;
		
		/**
		 * isRectF:是否直接使用边框判定，还是需要通过Area
		 */
		private boolean isRectF;

		/**
		 * @return the articleID
		 */
		public int getArticleID() {
			return articleID;
		}

		/**
		 * @param articleID the articleID to set
		 */
		public void setArticleID(int articleID) {
			this.articleID = articleID;
		}
		
		/**
		 * 文章ID
		 */
		private int articleID;

		/**
		 * @return the areaLocationInfos
		 */
		public int[] getLocationInfos() {
			return locationInfos;
		}

		/**
		 * @param rectInfos the areaLocationInfos to set
		 */
		public void setLocationInfos(int[] rectInfos) {
			// The path is rebuilt before the array is stored, so the area always matches the last
			// coordinates set.
			this.CheckArea(rectInfos);
			this.locationInfos = rectInfos;
			
		}
		
		/**
		 * 校验区域
		 * 
		 * @param pts
		 *            4点或多点坐标
		 */
		private void CheckArea(int[] pts) {
			path = new Path();

			// 如果为四个坐标值，表示为外接矩形，否则为多点圈范围
			int len = pts.length;
			// Four values are two points, taken as opposite corners: "0,0,100,50" gives bounds
			// from 0 to 100 across and 0 to 50 down.
			isRectF = len == 4;
			for (int i = 0; i < len; i++) {
				if (i == 0) {
					// The i++ inside the call consumes the x value, so each loop step reads one x,
					// y pair.
					path.moveTo(pts[i++], pts[i]);
				} else {
					path.lineTo(pts[i++], pts[i]);
				}
			}
			// Closing joins the last point back to the first, so a polygon given as 8 values has 4
			// edges.
			path.close();
		}
		
		
		/**
		 * 检查X,Y对应点击位置是否在点击文章之内
		 * @param areaRect 用于计算外接矩形范围
		 * @param x 点击X坐标
		 * @param y 点击Y坐标
		 */
		public boolean isInArea(RectF areaRect, float x, float y) {

			boolean res = false;
			// The path stays null until coordinates are set, and then every test returns false.
			if (path != null) {
				// 清空外接矩形范围
				areaRect.setEmpty();
				// 外接矩形
				path.computeBounds(areaRect, true);
				// For the two-corner case the bounds are the area, so RectF.contains is enough; it
				// includes left and top but not right and bottom.
				if (isRectF) {
					// 为外接矩形，直接判断
					res = areaRect.contains(x, y);
				} else {
					// 不为外接矩形，需要判断精确是否在area中
					Region region = new Region();
					region.setPath(path, region);
					// The region is clipped to the path's bounds so it covers exactly the pixels
					// inside the polygon.
					region.setPath(path, new Region((int) areaRect.left,
							(int) areaRect.top, (int) areaRect.right,
							(int) areaRect.bottom));
					// Coordinates are truncated to ints, so a touch at 99.7 is tested as 99.
					res = region.contains((int) x, (int) y);
				}
			}
			return res;
		}

		/**
		 * 获取点击坐标数组
		 * @param pts
		 */
		public void setPts(String pts, String symbol){
			//转化int数组
			if (pts != null) {
                // String.split treats symbol as a regular expression, so separators such as "." or
                // "|" must be escaped.
                String[] points = pts.split(symbol);
                this.setStrArrayToIntArray(points);
            }
		}
		
		/**
		 * 将字符串数组转化为整型数组
		 * 
		 * @param x
		 */
		private void setStrArrayToIntArray(String[] x) {
			// An empty or null array leaves the previous coordinates and path unchanged.
			if (x != null && x.length != 0) {
				int len = x.length;
				locationInfos = new int[len];
				for (int i = 0; i < len; i++) {
					try {
						locationInfos[i] = Integer.parseInt(x[i]);
					} catch (Exception e) {
						// A token that is not an integer becomes 0 and is logged, so the area
						// still gets one value per token.
						locationInfos[i] = 0;
						Log.e("SmartPit", e.getMessage());
					}
				}
				// Rebuilds the path from the parsed values, just as setLocationInfos does.
				CheckArea(locationInfos);
			} else {
				return;
			}
		}
}
