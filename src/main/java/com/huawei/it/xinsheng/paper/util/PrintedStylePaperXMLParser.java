/*
 * Reads a printed-page XML stream with a pull parser into one PrintedPaperPagerResult. Each
 * <article> element adds one article, holding an id from its first attribute and coordinates from
 * the text of a nested <points> element.
 */
package com.huawei.it.xinsheng.paper.util;

import android.util.Xml;

import com.huawei.it.xinsheng.app.paper.bean.PrintedPaperArticleResult;
import com.huawei.it.xinsheng.app.paper.bean.PrintedPaperPagerResult;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * XML解析
 */
public class PrintedStylePaperXMLParser {
    /**
     * 采用pull方式解析xml文件
     * 
     * @param inputStream
     *            xml数据流
     * @return
     */
    public static PrintedPaperPagerResult getPagerResult(InputStream inputStream)
            throws Exception {
        PrintedPaperPagerResult paperResult = null; // 报纸资料
        PrintedPaperArticleResult pageResult = null; // 页面资料
        // 创建xml解析实列
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(inputStream, "UTF-8");
        // 获取事件类型
        int eventType = parser.getEventType();
        // Each event is handled before the parser advances, so START_DOCUMENT creates paperResult
        // before any tag is seen.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
            case XmlPullParser.START_DOCUMENT:
                paperResult = new PrintedPaperPagerResult();
                break;
            case XmlPullParser.START_TAG:
                if ("article".equals(parser.getName())) {
                    pageResult = new PrintedPaperArticleResult();
                    // 第一个属性为文章ID
                    pageResult.setArticleID(Integer.parseInt(parser.getAttributeValue(0)));
                }
                // A <points> tag outside an article is ignored because pageResult is null there.
                if (pageResult != null) {
                    if ("points".equals(parser.getName())) {
                        // nextText leaves the parser on the </points> end tag, and the next() call
                        // at the loop's end then moves past it.
                        pageResult.setPts(parser.nextText().trim(), ",");
                    }
                }
                break;
            case XmlPullParser.END_TAG:
                if ("article".equals(parser.getName())) {
                    paperResult.getArticleInfos().add(pageResult);
                    // Reset so a later <points> outside any article is not attached to the
                    // finished one.
                    pageResult = null;
                }
                break;
            }
            // 最后,将解析事件类型的标志,后移到下一个标志位置
            eventType = parser.next();
        }
        return paperResult;
    }
}
