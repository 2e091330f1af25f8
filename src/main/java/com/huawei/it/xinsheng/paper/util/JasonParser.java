package com.huawei.it.xinsheng.paper.util;

import android.util.Log;

import com.huawei.it.xinsheng.paper.bean.NewsPaperArticleResult;
import com.huawei.it.xinsheng.app.paper.bean.NewsPaperContentResult;
import com.huawei.it.xinsheng.app.paper.bean.NewsPaperPageResult;
import com.huawei.it.xinsheng.app.paper.bean.PrintedPaperArticleResult;
import com.huawei.it.xinsheng.app.paper.bean.PrintedPaperPagerResult;
import com.huawei.it.xinsheng.app.paper.bean.PrintedStylePaperResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json解析
 */
public class JasonParser {
    /**
     * Fallback for missing keys in the pageList section. It is turned into the text "-100", so a
     * missing pageId or infoId parses to -100 and a missing title, summary or count is stored as
     * the string "-100".
     */
    private static int defaultValue = -100;

    /**
     * Throws JSONException if data is not a JSON object, if sortId or publishDate is absent, or if
     * a page lacks its "info" array. dirName is joined to paths with no separator added, so it
     * must already end with one.
     */
    public static void parseNewsListsAndPrintedPaper(NewsPaperContentResult newsResult,
            PrintedStylePaperResult printedResult, String data, String dirName) throws JSONException {
        JSONObject jo = new JSONObject(data);
        // optInt yields 0 when cateId is absent, while sortId and publishDate use getters that
        // throw.
        newsResult.setCateId(jo.optInt("cateId"));
        newsResult.setSortId(jo.getInt("sortId"));
        newsResult.setCateName(jo.optString("cateName"));
        newsResult.setCreateDate(jo.getString("publishDate"));
        printedResult.setCateId(jo.optInt("cateId"));
        // A missing pageImgList skips the printed section only; the text section below still runs.
        JSONArray printedJa = jo.optJSONArray("pageImgList");// 离线报纸数据
        if (printedJa != null) {
            for (int i = 0; i < printedJa.length(); i++) {
                PrintedPaperPagerResult pageResult = new PrintedPaperPagerResult();// 离线报纸对象
                JSONObject printedJo = printedJa.getJSONObject(i);
                String pageId = printedJo.optString("pageId");
                String pageUrl = printedJo.optString("imgUrl");
                String pageName = printedJo.optString("pageName");
                // pageId has no fallback here, so an absent key gives "" and Integer.parseInt
                // throws NumberFormatException, which is not a JSONException.
                pageResult.setPageId(Integer.parseInt(pageId));
                pageResult.setImageUrl("file://" + dirName + pageUrl);
                pageResult.setPageName(pageName);
                Log.i("paperlog", "离线版面url:file://" + dirName + pageUrl);
                JSONArray articleJa = printedJo.getJSONArray("info");
                for (int j = 0; j < articleJa.length(); j++) {
                    PrintedPaperArticleResult articleResult = new PrintedPaperArticleResult();// 文章详细信息
                    JSONObject articleJo = articleJa.getJSONObject(j);
                    String articleId = articleJo.optString("infoId");
                    // Each corner falls back to "0,0", so a missing corner becomes the point
                    // (0,0).
                    String topRightPoint = articleJo.optString("topRight", "0,0");
                    String buttomRightPoint = articleJo.optString("buttomRight",
                            "0,0");
                    String buttomLeftPoint = articleJo.optString("buttomLeft", "0,0");
                    String topLeftPoint = articleJo.optString("topLeft", "0,0");
                    // 解析离线报位置信息信息
                    int[] locationInfos = analysisLocationInfos(topRightPoint, buttomRightPoint, buttomLeftPoint, topLeftPoint);
                    articleResult.setArticleID(Integer.parseInt(articleId));
                    articleResult.setLocationInfos(locationInfos);
                    pageResult.getArticleInfos().add(articleResult);
                }
                printedResult.getPagerInfos().add(pageResult);
            }
        }

        JSONArray pageJa = jo.optJSONArray("pageList");
        if (pageJa != null) {
            for (int i = 0; i < pageJa.length(); i++) {
                NewsPaperPageResult pageResult = new NewsPaperPageResult();// 一级页对象
                JSONObject pageJo = pageJa.getJSONObject(i);
                // The "-100" fallback keeps parseInt from failing when pageId is absent.
                String pageId = pageJo.optString("pageId", String.valueOf(defaultValue));
                String pageName = pageJo.optString("pageName", String.valueOf(defaultValue));
                pageResult.setPageId(Integer.parseInt(pageId));
                pageResult.setPageName(pageName);
                JSONArray articleJa = pageJo.getJSONArray("info");
                for (int j = 0; j < articleJa.length(); j++) {
                    NewsPaperArticleResult articleResult = new NewsPaperArticleResult();// 文章详细信息
                    JSONObject articleJo = articleJa.getJSONObject(j);
                    String articleId = articleJo.optString("infoId", String.valueOf(defaultValue));
                    String articleTitle = articleJo.optString("title", String.valueOf(defaultValue));
                    String articleSummary = articleJo.optString("summary", String.valueOf(defaultValue));
                    // imgUrl has no fallback, so an absent key gives "" and takes the empty branch
                    // below.
                    String articleImgUrl = articleJo.optString("imgUrl");
                    String articleClickNum = articleJo.optString("clickNum", String.valueOf(defaultValue));
                    String articleCommentNum = articleJo.optString("commentNum", String.valueOf(defaultValue));
                    String articleDingNum = articleJo.optString("dingNum", String.valueOf(defaultValue));
                    articleResult.setInfoId(Integer.parseInt(articleId));
                    articleResult.setTitle(articleTitle);
                    articleResult.setSummary(articleSummary);

                    // These two tests are complementary. A blank or whitespace-only path stores ""
                    // instead of a file URL made from the bare directory.
                    if (articleImgUrl == null || "".equals(articleImgUrl.trim())) {
                        articleResult.setImgUrl("");
                    }
                    if (articleImgUrl != null && !"".equals(articleImgUrl.trim())) {
                        articleResult.setImgUrl("file://" + dirName + articleImgUrl);// 图片本地url设置
                        Log.i("paperlog", "图片列表本地url:file://" + dirName + articleImgUrl);
                    }
                    articleResult.setClickNum(articleClickNum);
                    articleResult.setCommentNum(articleCommentNum);
                    articleResult.setDingNum(articleDingNum);
                    pageResult.getArticleResults().add(articleResult);
                }
                newsResult.getPageResults().add(pageResult);
            }

        }
    }

    /**
     * Each corner must be "x,y" with plain integers. Fewer than two parts throws
     * ArrayIndexOutOfBoundsException, and a space such as "10, 20" makes parseInt throw. Extra
     * parts are ignored. The result is [trX, trY, brX, brY, blX, blY, tlX, tlY]; for example,
     * topRight "100,5" fills slots 0 and 1 with 100 and 5.
     */
    private static int[] analysisLocationInfos(String topRightPoint,
            String buttomRightPoint, String buttomLeftPoint, String topLeftPoint) {
        int[] locationInfos = new int[8];
        String[] topRightPoints = topRightPoint.split(",");
        locationInfos[0] = Integer.parseInt(topRightPoints[0]);
        locationInfos[1] = Integer.parseInt(topRightPoints[1]);

        String[] buttomRightPoints = buttomRightPoint.split(",");
        locationInfos[2] = Integer.parseInt(buttomRightPoints[0]);
        locationInfos[3] = Integer.parseInt(buttomRightPoints[1]);

        String[] buttomLeftPoints = buttomLeftPoint.split(",");
        locationInfos[4] = Integer.parseInt(buttomLeftPoints[0]);
        locationInfos[5] = Integer.parseInt(buttomLeftPoints[1]);

        String[] topLeftPoints = topLeftPoint.split(",");
        locationInfos[6] = Integer.parseInt(topLeftPoints[0]);
        locationInfos[7] = Integer.parseInt(topLeftPoints[1]);
        return locationInfos;
    }
}
