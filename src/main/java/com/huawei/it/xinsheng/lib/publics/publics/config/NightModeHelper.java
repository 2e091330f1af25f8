package com.huawei.it.xinsheng.lib.publics.publics.config;

import android.content.Context;
import android.util.Xml;

import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServicePush_XMLBean;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/** Day or night display, and the service-account push messages that arrive as XML. */
public final class NightModeHelper {

    private NightModeHelper() {
    }

    public static boolean isDayMode(Context context) {
        return ModeInfo.isDay();
    }

    /** The push message in xml; null when it doesn't parse or holds no message element. */
    public static ServicePush_XMLBean parsePushXml(String xml) {
        if (xml == null) {
            return null;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            ServicePush_XMLBean bean = new ServicePush_XMLBean();
            bean.initData(parser);
            return bean.isInitSuccess(true) ? bean : null;
        } catch (Exception e) {
            return null;
        }
    }
}
