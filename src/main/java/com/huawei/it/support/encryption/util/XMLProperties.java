package com.huawei.it.support.encryption.util;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Settings kept in an XML file: the key "a.b" is the text of element b inside element a, under the
 * document's root element.
 */
public class XMLProperties
{
	private final Document document;

	public XMLProperties(InputStream in) throws IOException
	{
		if (in == null)
		{
			throw new IOException("no settings file");
		}
		try
		{
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		}
		catch (Exception e)
		{
			throw new IOException(e.getMessage());
		}
		finally
		{
			in.close();
		}
	}

	public synchronized String getProperty(String name)
	{
		Element element = find(name, false);
		return element == null ? null : element.getTextContent().trim();
	}

	public synchronized void setProperty(String name, String value)
	{
		find(name, true).setTextContent(value);
	}

	private Element find(String name, boolean create)
	{
		Element current = document.getDocumentElement();
		for (String part : name.split("\\."))
		{
			Element next = null;
			for (Node child = current.getFirstChild(); child != null; child = child.getNextSibling())
			{
				if (child instanceof Element && part.equals(child.getNodeName()))
				{
					next = (Element) child;
					break;
				}
			}
			if (next == null)
			{
				if (!create)
				{
					return null;
				}
				next = document.createElement(part);
				current.appendChild(next);
			}
			current = next;
		}
		return current;
	}
}
