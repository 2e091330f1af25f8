package com.huawei.it.sso.ws.validate;

import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.encoding.SerializationContext;
import com.ibm.ws.webservices.engine.encoding.ser.BeanSerializer;
import com.ibm.ws.webservices.engine.utils.QNameTable;

import java.io.IOException;

import javax.xml.namespace.QName;

/**
 * Writes a UserInfoBean4Validate as child elements in the validate namespace, in the order of
 * UserInfoBean4Validate_Helper. Repeated fields give one element a value; the property map is
 * written as a SOAP Map.
 */
public class UserInfoBean4Validate_Ser extends BeanSerializer {
	private static final String NS = "http://validate.ws.sso.it.huawei.com";
	private static final QName STRING_QNAME = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string");
	private static final QName INT_QNAME = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int");
	private static final QName MAP_QNAME = QNameTable.createQName("http://xml.apache.org/xml-soap", "Map");

	public UserInfoBean4Validate_Ser(Class javaType, QName xmlType, TypeDesc typeDesc) {
		super(javaType, xmlType, typeDesc);
	}

	public void addElements(Object value, SerializationContext context) throws IOException {
		UserInfoBean4Validate bean = (UserInfoBean4Validate) value;
		writeString("cn", bean.getCn(), context);
		writeStrings("departmentName", bean.getDepartmentName(), context);
		writeString("departmentNumber", bean.getDepartmentNumber(), context);
		writeStrings("displayName", bean.getDisplayName(), context);
		writeString("dn", bean.getDn(), context);
		writeStrings("email", bean.getEmail(), context);
		writeString("employeeNumber", bean.getEmployeeNumber(), context);
		writeString("employeeType", bean.getEmployeeType(), context);
		writeString("givenName", bean.getGivenName(), context);
		writeString("uid", bean.getUid(), context);
		serializeChild(QNameTable.createQName(NS, "allProperties"), null, bean.getAllProperties(), MAP_QNAME, true, null, context);
		writeString("sn", bean.getSn(), context);
		writeString("createTimeStamp", bean.getCreateTimeStamp(), context);
		writeString("modifyTimeStamp", bean.getModifyTimeStamp(), context);
		writeStrings("groups", bean.getGroups(), context);
		writeString("preferredlanguage", bean.getPreferredlanguage(), context);
		serializeChild(QNameTable.createQName(NS, "acctAlertDays"), null, Integer.valueOf(bean.getAcctAlertDays()), INT_QNAME, false, null, context);
		serializeChild(QNameTable.createQName(NS, "pwdAlertDays"), null, Integer.valueOf(bean.getPwdAlertDays()), INT_QNAME, false, null, context);
	}

	private void writeString(String name, String text, SerializationContext context) throws IOException {
		QName qname = QNameTable.createQName(NS, name);
		if (text != null && !context.shouldSendXSIType()) {
			context.simpleElement(qname, null, text);
		} else {
			serializeChild(qname, null, text, STRING_QNAME, true, null, context);
		}
	}

	private void writeStrings(String name, String[] texts, SerializationContext context) throws IOException {
		if (texts != null) {
			for (int i = 0; i < texts.length; i++) {
				writeString(name, texts[i], context);
			}
		}
	}
}
