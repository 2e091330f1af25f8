package com.huawei.it.support.usermanage.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** Reads an XML file, found through the class loader or as a file path, into a DOM. */
public class XmlReader
{
	public static final int USE_CLASSLOADER = 0;
	public static final int USE_FILE = 1;

	private final Document dom;

	public XmlReader(String path, int mode) throws Exception
	{
		InputStream in = mode == USE_CLASSLOADER
				? Thread.currentThread().getContextClassLoader().getResourceAsStream(path)
				: new FileInputStream(path);
		if (in == null)
		{
			throw new IOException("not found: " + path);
		}
		try
		{
			dom = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		}
		finally
		{
			in.close();
		}
	}

	public Document getDom()
	{
		return dom;
	}

	/** The child elements of parent named tag, in document order. */
	public Element[] getElements(Element parent, String tag)
	{
		List<Element> found = new ArrayList<Element>();
		for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling())
		{
			if (child instanceof Element && tag.equals(child.getNodeName()))
			{
				found.add((Element) child);
			}
		}
		return found.toArray(new Element[0]);
	}
}
