package com.huawei.anyoffice.sdk.utils;

import android.util.Xml;

import com.huawei.anyoffice.sdk.log.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.Closeable;
import java.io.IOException;
import java.io.StringReader;

public class Pubutils {
    private static final String TAG = "Pubutils";

    public static void closeFileStreamNotThrow(Closeable stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException e) {
            Log.e(TAG, "close failed " + e.getMessage());
        }
    }

    /**
     * Turns XML into JSON: an element becomes a key, its text the value, or an object of its child
     * elements; elements of the same name under one parent become an array. Gives "" for bad XML.
     */
    public static String convertXmlToJson(String xml) {
        if (xml == null || xml.isEmpty()) {
            return "";
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            JSONObject root = new JSONObject();
            while (parser.next() != XmlPullParser.START_TAG) {
                if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
                    return "";
                }
            }
            put(root, parser.getName(), readElement(parser));
            return root.toString();
        } catch (Exception e) {
            Log.e(TAG, "convertXmlToJson failed " + e.getMessage());
            return "";
        }
    }

    private static Object readElement(XmlPullParser parser) throws Exception {
        JSONObject children = new JSONObject();
        StringBuilder text = new StringBuilder();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                put(children, parser.getName(), readElement(parser));
            } else if (parser.getEventType() == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
        }
        return children.length() > 0 ? children : text.toString().trim();
    }

    private static void put(JSONObject object, String name, Object value) throws JSONException {
        Object old = object.opt(name);
        if (old == null) {
            object.put(name, value);
        } else if (old instanceof JSONArray) {
            ((JSONArray) old).put(value);
        } else {
            object.put(name, new JSONArray().put(old).put(value));
        }
    }
}
