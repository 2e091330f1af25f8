/*
 * Reads a pushed XML message from an XmlPullParser into public string fields. initData walks every
 * event from the parser's current position to the end of the document. On each start tag named
 * message, items, content or unsubscribe, it copies that element's attributes or text, and it
 * skips all other tags. initSuccess records whether a message element was seen.
 */
package com.huawei.it.xinsheng.lib.publics.news.im.bean;

import org.xmlpull.v1.XmlPullParser;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class ServicePush_XMLBean extends BaseBean {

    public String message_id;
    public String message_to;
    public String message_from;
    public String items_node;
    public String item_id;
    public String content;
    public String unsubscribeNode;

    private boolean initSuccess;

    public boolean isInitSuccess(boolean is) {
        return initSuccess;
    }

    public void initData(XmlPullParser xmlpull) throws Exception {
        int type = xmlpull.getEventType();
        while (type != XmlPullParser.END_DOCUMENT) {
            switch (type) {
                case XmlPullParser.START_TAG:
                    if ("message".equals(xmlpull.getName())) {
                        initSuccess = true;
                        message_id = xmlpull.getAttributeValue(null, "id");
                        message_to = xmlpull.getAttributeValue(null, "to");
                        message_from = xmlpull.getAttributeValue(null, "from");
                    } else if ("items".equals(xmlpull.getName())) {
                        items_node = xmlpull.getAttributeValue(null, "node");
                    } else if ("content".equals(xmlpull.getName())) {
                        // nextText leaves the parser on the content end tag, so the next() at the
                        // foot of the loop moves past that tag instead of reading the text again.
                        content = xmlpull.nextText();
                        content = content.replace("&amp;", "&");
                    } else if ("unsubscribe".equals(xmlpull.getName())) {
                        unsubscribeNode = xmlpull.getAttributeValue(null, "node");
                    }
                    break;
                default:
                    break;
            }
            type = xmlpull.next();
        }

    }

}
