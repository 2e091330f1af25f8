package com.huawei.anyoffice.sdk.policy;

import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

/**
 * Reads the policy items of a policy server answer.
 */
public class SaxReadxml {
    public static List<Item> readXml(InputStream in) throws Exception {
        XMLContentHandler handler = new XMLContentHandler();
        SAXParserFactory.newInstance().newSAXParser().parse(in, handler);
        return handler.getItems();
    }
}
