/*
 * SAX handler that turns item elements with key, value and type children into a list of Item
 * objects, the same layout as the request Policy builds. startDocument creates the list,
 * startElement opens an Item and records the current tag, characters fills the matching field, and
 * endElement adds the finished Item. Text outside an item is ignored because item is null there.
 */
package com.huawei.anyoffice.sdk.policy;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLContentHandler extends DefaultHandler
{
    private static final String ITEMSTRING = "item";
    private static final String KEYSTRING = "key";
    private static final String VALUESTRING = "value";
    private static final String TYPESTRING = "type";
    private List<Item> items;
    private Item item;
    private String tempString;
    private StringBuilder textBuffer = new StringBuilder();

    public List<Item> getItems()
    {
        return this.items;
    }

    @Override
    public void startDocument() throws SAXException
    {
        this.items = new ArrayList<Item>();
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException
    {
        if (null != this.item)
        {
            // The buffer is reset only in startElement, so text the parser delivers in several
            // chunks is joined, and the field is set again with the whole text each time.
            textBuffer.append(ch, start, length);
            String valueString = textBuffer.toString();

            if (KEYSTRING.equals(tempString))
            {
                item.setKey(valueString);
            }
            else if (VALUESTRING.equals(tempString))
            {
                item.setValue(valueString);
            }
            else if (TYPESTRING.equals(tempString))
            {
                item.setType(valueString);
            }
        }
    }

    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException
    {
        if (ITEMSTRING.equals(qName))
        {
            this.item = new Item();
        }
        this.tempString = qName;
        this.textBuffer.setLength(0);
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException
    {
        if (ITEMSTRING.equals(qName))
        {
            if (this.item != null)
            {
                this.items.add(item);
                this.item = null;
            }
        }
        // Clearing the tag keeps whitespace between a closing tag and the next opening tag from
        // overwriting a field.
        this.tempString = null;
    }
}
