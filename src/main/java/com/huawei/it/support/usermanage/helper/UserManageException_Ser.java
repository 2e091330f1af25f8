/*
 * Writes a UserManageException as an XML element whose only child holds its message. serialize
 * opens the element, taking attributes from addAttributes, which returns them unchanged, then
 * addElements writes the message child before endElement closes the element.
 */
package com.huawei.it.support.usermanage.helper;

import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.encoding.SerializationContext;
import com.ibm.ws.webservices.engine.encoding.ser.BeanSerializer;
import com.ibm.ws.webservices.engine.utils.QNameTable;

import java.io.IOException;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;

public class UserManageException_Ser extends BeanSerializer {

	public UserManageException_Ser(Class javaType, QName xmlType,
			TypeDesc typeDesc) {
		super(javaType, xmlType, typeDesc);
	}

	/**
	 * Both QNames are built once and reused for every exception written, and they match the
	 * message field declared in UserManageException_Helper.
	 */
	private final static QName MESSAGE_QNAME = QNameTable.createQName("",
			"message");

	private final static QName STRING_QNAME = QNameTable.createQName(
			"http://www.w3.org/2001/XMLSchema", "string");

	public void addElements(Object bean, SerializationContext context)
			throws IOException {
		UserManageException obj = (UserManageException) bean;
		QName _qname = MESSAGE_QNAME;
		String value = obj.getMessage();
		// A non-null message is written as a plain element when the context asks for no xsi:type.
		// A null message, or a context that does want the type, goes to serializeChild with the
		// string type instead.
		if (value != null && !context.shouldSendXSIType()) {
			context.simpleElement(_qname, null, value.toString());
		} else {
			serializeChild(_qname, null, value, STRING_QNAME, true, null,
					context);
		}
	}

	public void serialize(QName name, Attributes attributes, Object bean,
			SerializationContext context) throws IOException {
		// startElement must come before addElements so that the message child is nested inside
		// this element; endElement then closes it.
		context.startElement(name, addAttributes(attributes, bean, context));

		addElements(bean, context);
		context.endElement();
	}

	public Attributes addAttributes(Attributes _attributes, Object bean,
			SerializationContext context) throws IOException {
		return _attributes;
	}
}
