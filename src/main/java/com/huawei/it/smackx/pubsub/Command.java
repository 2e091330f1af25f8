package com.huawei.it.smackx.pubsub;

import org.jivesoftware.smack.packet.PacketExtension;

/** A custom command element (name, namespace and its inner XML) sent in, and read back from, a CommandIQ. */
public class Command implements PacketExtension {
	private final String elementName;
	private final String namespace;
	private final String content;

	public Command(String elementName, String namespace, String content) {
		this.elementName = elementName;
		this.namespace = namespace;
		this.content = content == null ? "" : content;
	}

	public String getElementName() {
		return elementName;
	}

	public String getNamespace() {
		return namespace;
	}

	/** The inner XML of the element. */
	public String getContent() {
		return content;
	}

	public String toXML() {
		return "<" + elementName + " xmlns=\"" + namespace + "\">" + content + "</" + elementName + ">";
	}
}
