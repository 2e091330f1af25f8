/*
 * Writes a UIBean as a SOAP element whose children are the bean's properties in one fixed order,
 * building on the bean serializer base. serialize opens the element with the attributes returned
 * by addAttributes, lets addElements write each child inside it, then closes it, so the three
 * calls must stay in that order. Single string properties, string-array properties, the properties
 * map and the two int counters each follow their own pattern. All of them are driven by the QName
 * constants at the top and by whether the context asks for xsi type attributes.
 */
package com.huawei.it.ssows.util;

import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.encoding.SerializationContext;
import com.ibm.ws.webservices.engine.encoding.ser.BeanSerializer;
import com.ibm.ws.webservices.engine.utils.QNameTable;

import java.io.IOException;
import java.lang.reflect.Array;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;

/**
 * UIBean的序列化类
 *
 */
public class UIBean_Ser extends BeanSerializer {
	/**
	 * Property elements use the empty namespace, so each child is written unqualified. The local
	 * names here are the exact element names written out.
	 */
	private static final QName PREFERRED_LANGUAGE_QNAME = QNameTable.createQName("", "preferredlanguage");
	private static final QName ACCT_ALERT_DAYS_QNAME = QNameTable.createQName("", "acctAlertDays");
	private static final QName DEPARTMENT_NAME_QNAME = QNameTable.createQName("", "departmentName");
	private static final QName ALL_PROPERTIES_QNAME = QNameTable.createQName("", "allProperties");
	private static final QName DISPLAY_NAME_QNAME = QNameTable.createQName("", "displayName");
	private static final QName EMPLOYEE_TYPE_QNAME = QNameTable.createQName("", "employeeType");
	private static final QName GIVEN_NAME_QNAME = QNameTable.createQName("", "givenName");
	private static final QName UID_QNAME = QNameTable.createQName("", "uid");
	private static final QName CN_QNAME = QNameTable.createQName("", "cn");
	/**
	 * XML Schema type names passed to serializeChild: int for the two alert-day counters, string
	 * for every text property.
	 */
	private static final QName INT_QNAME = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int");
	private static final QName MODIFY_TIME_STAMP_QNAME = QNameTable.createQName("", "modifyTimeStamp");
	private static final QName EMPLOYEE_NUMBER_QNAME = QNameTable.createQName("", "employeeNumber");
	private static final QName STRING_QNAME = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string");
	private static final QName PWD_ALERT_DAYS_QNAME = QNameTable.createQName("", "pwdAlertDays");
	private static final QName CREATE_TIME_STAMP_QNAME = QNameTable.createQName("", "createTimeStamp");
	private static final QName EMAIL_QNAME = QNameTable.createQName("", "email");
	private static final QName DN_QNAME = QNameTable.createQName("", "dn");
	private static final QName DEPARTMENT_NUMBER_QNAME = QNameTable.createQName("", "departmentNumber");
	private static final QName SN_QNAME = QNameTable.createQName("", "sn");

	private static final QName GROUPS_QNAME = QNameTable.createQName("", "groups");

	/**
	 * Type name under which the allProperties map is serialized.
	 */
	private static final QName MAP_QNAME = QNameTable.createQName("http://xml.apache.org/xml-soap", "Map");

	/**
	 * Passes the Java class, XML type and type description unchanged to the base serializer.
	 */
	public UIBean_Ser(final Class javaType, final QName xmlType, final TypeDesc typeDesc) {
		super(javaType, xmlType, typeDesc);
	}

	/**
	 * Writes children in this order: cn, departmentName, departmentNumber, displayName, dn, email,
	 * employeeNumber, employeeType, givenName, uid, allProperties, sn, createTimeStamp,
	 * modifyTimeStamp, groups, preferredlanguage, acctAlertDays, pwdAlertDays. Reordering the
	 * blocks changes the element order of the output. The value must be a UIBean, or the cast
	 * throws ClassCastException.
	 */
	public void addElements(final Object value, final SerializationContext context) throws IOException {
		final UIBean bean = (UIBean) value;

		QName qName = CN_QNAME;
		Object propValue = bean.getCn();
		// A non-null value is written as a plain text element via toString when the context wants
		// no xsi type. A null value, or any value when xsi types are wanted, goes through
		// serializeChild with the string type instead.
		if (propValue != null && !context.shouldSendXSIType()) {
			context.simpleElement(qName, null, propValue.toString());
		} else {
			serializeChild(qName, null, propValue, STRING_QNAME, true, null, context);
		}

		qName = DEPARTMENT_NAME_QNAME;
		propValue = bean.getDepartmentName();

		// Array properties are read reflectively, and a null array writes nothing. Each element
		// becomes its own departmentName element, so {"A", "B"} gives two sibling departmentName
		// elements and an empty array gives none. Null elements take the serializeChild branch.
		if (propValue != null) {
			for (int i = 0; i < Array.getLength(propValue); i++) {
				if (Array.get(propValue, i) != null && !context.shouldSendXSIType()) {
					context.simpleElement(qName, null, Array.get(propValue, i).toString());
				} else {
					serializeChild(qName, null, Array.get(propValue, i), STRING_QNAME, true, null, context);
				}
			}
		}

		qName = DEPARTMENT_NUMBER_QNAME;
		propValue = bean.getDepartmentNumber();
		if (propValue != null && !context.shouldSendXSIType()) {
			context.simpleElement(qName, null, propValue.toString());
		} else {
			serializeChild(qName, null, propValue, STRING_QNAME, true, null, context);
		}

		qName = DISPLAY_NAME_QNAME;
		propValue = bean.getDisplayName();

		if (propValue != null) {
			for (int i = 0; i < Array.getLength(propValue); i++) {
				if (Array.get(propValue, i) != null && !context.shouldSendXSIType()) {
					context.simpleElement(qName, null, Array.get(propValue, i).toString());
				} else {
					serializeChild(qName, null, Array.get(propValue, i), STRING_QNAME, true, null, context);
				}
			}
		}

		qName = DN_QNAME;
		propValue = bean.getDn();
		if (propValue != null && !context.shouldSendXSIType()) {
			context.simpleElement(qName, null, propValue.toString());
		} else {
			serializeChild(qName, null, propValue, STRING_QNAME, true, null, context);
		}

		qName = EMAIL_QNAME;
		propValue = bean.getEmail();

		if (propValue != null) {
			for (int i = 0; i < Array.getLength(propValue); i++) {
				if (Array.get(propValue, i) != null && !context.shouldSendXSIType()) {
					context.simpleElement(qName, null, Array.get(propValue, i).toString());
				} else {
					serializeChild(qName, null, Array.get(propValue, i), STRING_QNAME, true, null, context);
				}
			}
		}

		qName = EMPLOYEE_NUMBER_QNAME;
		propValue = bean.getEmployeeNumber();
		if (propValue != null && !context.shouldSendXSIType()) {
			context.simpleElement(qName, null, propValue.toString());
		} else {
			serializeChild(qName, null, propValue, STRING_QNAME, true, null, context);
		}

		qName = EMPLOYEE_TYPE_QNAME;
		propValue = bean.getEmployeeType();
		if (propValue != null && !context.shouldSendXSIType()) {
			context.simpleElement(qName, null, propValue.toString());
		} else {
			serializeChild(qName, null, propValue, STRING_QNAME, true, null, context);
		}

		qName = GIVEN_NAME_QNAME;
		propValue = bean.getGivenName();
		if (propValue != null && !context.shouldSendXSIType()) {
			context.simpleElement(qName, null, propValue.toString());
		} else {
			serializeChild(qName, null, propValue, STRING_QNAME, true, null, context);
		}

		qName = UID_QNAME;
		propValue = bean.getUid();
		if (propValue != null && !context.shouldSendXSIType()) {
			context.simpleElement(qName, null, propValue.toString());
		} else {
			serializeChild(qName, null, propValue, STRING_QNAME, true, null, context);
		}

		// The properties map has no plain text path; it is always handed to serializeChild with
		// the map type.
		serializeChild(ALL_PROPERTIES_QNAME, null, bean.getAllProperties(), MAP_QNAME, true, null, context);

		qName = SN_QNAME;
		propValue = bean.getSn();
		if (propValue != null && !context.shouldSendXSIType()) {
			context.simpleElement(qName, null, propValue.toString());
		} else {
			serializeChild(qName, null, propValue, STRING_QNAME, true, null, context);
		}

		qName = CREATE_TIME_STAMP_QNAME;
		propValue = bean.getCreateTimeStamp();
		if (propValue != null && !context.shouldSendXSIType()) {
			context.simpleElement(qName, null, propValue.toString());
		} else {
			serializeChild(qName, null, propValue, STRING_QNAME, true, null, context);
		}

		qName = MODIFY_TIME_STAMP_QNAME;
		propValue = bean.getModifyTimeStamp();
		if (propValue != null && !context.shouldSendXSIType()) {
			context.simpleElement(qName, null, propValue.toString());
		} else {
			serializeChild(qName, null, propValue, STRING_QNAME, true, null, context);
		}

		qName = GROUPS_QNAME;
		propValue = bean.getGroups();

		// groups follows the same repeated-element pattern, so its getter must return an array or
		// null; any other object makes Array.getLength throw IllegalArgumentException.
		if (propValue != null) {
			for (int i = 0; i < Array.getLength(propValue); i++) {
				if (Array.get(propValue, i) != null && !context.shouldSendXSIType()) {
					context.simpleElement(qName, null, Array.get(propValue, i).toString());
				} else {
					serializeChild(qName, null, Array.get(propValue, i), STRING_QNAME, true, null, context);
				}
			}
		}

		qName = PREFERRED_LANGUAGE_QNAME;
		propValue = bean.getPreferredlanguage();
		if (propValue != null && !context.shouldSendXSIType()) {
			context.simpleElement(qName, null, propValue.toString());
		} else {
			serializeChild(qName, null, propValue, STRING_QNAME, true, null, context);
		}

		qName = ACCT_ALERT_DAYS_QNAME;
		// The int counters cannot be null, so they are boxed and always written through
		// serializeChild with the int type, even when no xsi type is wanted. A value of 0 still
		// produces an element.
		propValue = new Integer(bean.getAcctAlertDays());
		serializeChild(qName, null, propValue, INT_QNAME, true, null, context);

		qName = PWD_ALERT_DAYS_QNAME;
		propValue = new Integer(bean.getPwdAlertDays());
		serializeChild(qName, null, propValue, INT_QNAME, true, null, context);

	}

	public void serialize(final QName name, final Attributes attributes, final Object value,
			final SerializationContext context) throws IOException {
		// addAttributes runs first so its attributes land on the start tag. Children written by
		// addElements stay nested until endElement closes the element.
		context.startElement(name, addAttributes(attributes, value, context));
		addElements(value, context);
		context.endElement();
	}

	/**
	 * Adds no attributes; the caller's attributes come back as given, null included.
	 */
	public Attributes addAttributes(final Attributes attributes, final Object value,
			final SerializationContext context) throws IOException {
		return attributes;
	}

}
