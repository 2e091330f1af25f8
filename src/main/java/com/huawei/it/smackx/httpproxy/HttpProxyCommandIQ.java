/*
 * Sends one HTTP proxy request over XMPP and reads back its answer. A Request's non-null fields
 * become a submit data form, which getChildElementXML wraps in a command element of the httpproxy
 * namespace. sendRequestForm sends this as a set IQ to the httpproxy subdomain of the service and
 * blocks for the reply that carries the same packet ID. The first reported-data row of that reply
 * becomes the Response. The nested Provider turns a command element into a CommandIQ that holds
 * its data forms.
 */
package com.huawei.it.smackx.httpproxy;

import com.huawei.it.smackx.pubsub.CommandIQ;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.FormField;
import org.jivesoftware.smackx.ReportedData;
import org.jivesoftware.smackx.packet.DataForm;
import org.xmlpull.v1.XmlPullParser;

/**
 * xmpp的httpproxy命令
 */
public class HttpProxyCommandIQ extends IQ {
	/**
	 * httpproxy命令的命名空间
	 */
	public static String NAMESPACE_HTTPPROXY_COMMAND = "http://www.vendor.example/it/mchat#httpproxy";

	@Override
	public String getChildElementXML() {
		StringBuilder buf = new StringBuilder();
		String openTag = "<command xmlns=\"" + NAMESPACE_HTTPPROXY_COMMAND + "\">";
		buf.append(openTag);

		// Emits the data form added by sendRequestForm; before that call the command element is
		// empty.
		buf.append(getExtensionsXML());

		String closeTag = "</command>";
		buf.append(closeTag);
		return buf.toString();
	}

	public Response sendRequestForm(Connection connection, Request request) throws XMPPException {
		setType(IQ.Type.SET);
		// For service name example.com the IQ goes to httpproxy.example.com.
		setTo("httpproxy." + connection.getServiceName());
		addExtension(createForm(request));

		// Create a packet collector to listen for a response.
		PacketCollector collector = connection.createPacketCollector(new PacketIDFilter(getPacketID()));

		// Send the completed message to the server, then listen for a response.
		connection.sendPacket(this);

		// Waits at most the Smack packet reply timeout; null here means no reply came within it.
		IQ response = (IQ) collector.nextResult(SmackConfiguration.getPacketReplyTimeout());
		// Stop queuing results
		collector.cancel();

		if (response == null) {
			throw new XMPPException("No response from server for http proxy request.");
		} else if (response.getError() != null) {
			throw new XMPPException(response.getError());
		}
		// This can be null when the reply carries no reported-data row.
		return getCommandResult(response);
	}

	/**
	 * 构造post的form
	 * 
	 * @param request 代理请求
	 * @return 提交的form
	 */
	private DataForm createForm(Request request) {
		// Fields whose value is null are left out, so the form holds only what the caller set;
		// each one is a single-line text field.
		DataForm df = new DataForm("submit");

		if (request.getAppId() != null) {
			FormField field = new FormField("appId");
			field.setType(FormField.TYPE_TEXT_SINGLE);
			field.addValue(request.getAppId());
			df.addField(field);
		}

		if (request.getUrl() != null) {
			FormField field = new FormField("url");
			field.setType(FormField.TYPE_TEXT_SINGLE);
			field.addValue(request.getUrl());
			df.addField(field);
		}

		if (request.getHttpMethod() != null) {
			FormField field = new FormField("httpMethod");
			field.setType(FormField.TYPE_TEXT_SINGLE);
			field.addValue(request.getHttpMethod());
			df.addField(field);
		}

		if (request.getPayload() != null) {
			FormField field = new FormField("payload");
			field.setType(FormField.TYPE_TEXT_SINGLE);
			field.addValue(request.getPayload());
			df.addField(field);
		}

		if (request.getContentType() != null) {
			FormField field = new FormField("contentType");
			field.setType(FormField.TYPE_TEXT_SINGLE);
			field.addValue(request.getContentType());
			df.addField(field);
		}

		if (request.getCookies() != null) {
			FormField field = new FormField("cookies");
			field.setType(FormField.TYPE_TEXT_SINGLE);
			field.addValue(request.getCookies());
			df.addField(field);
		}

		if (request.getHeaders() != null) {
			FormField field = new FormField("headers");
			field.setType(FormField.TYPE_TEXT_SINGLE);
			field.addValue(request.getHeaders());
			df.addField(field);
		}

		return df;
	}

	private Response getCommandResult(IQ response) {
		// Only the first row and the first value of each column are read; a missing column leaves
		// that Response field null.
		ReportedData data = ReportedData.getReportedDataFrom(response);
		Response result = null;
		if (data != null && data.getRows().hasNext()) {
			ReportedData.Row row = data.getRows().next();
			String contentType = null;
			String content = null;
			if (row.getValues("contentType").hasNext()) {
				contentType = row.getValues("contentType").next().toString();
			}
			if (row.getValues("content").hasNext()) {
				content = row.getValues("content").next().toString();
			}
			result = new Response();
			result.setContentType(contentType);
			result.setContent(content);
		}
		return result;
	}

	/**
	 * The IQ provider for the httpproxy command.
	 */
	public static class Provider implements IQProvider {
		@Override
		public IQ parseIQ(XmlPullParser parser) throws Exception {
			CommandIQ iq = new CommandIQ();
			boolean done = false;
			// Reads until the closing command tag; only child elements in the jabber:x:data
			// namespace are kept, and anything else is skipped.
			while (!done) {
				int eventType = parser.next();

				// Add every data form element as an extension.
				if (eventType == XmlPullParser.START_TAG && parser.getNamespace().equals("jabber:x:data")) {
					iq.addExtension(PacketParserUtils.parsePacketExtension(parser.getName(), parser.getNamespace(),
							parser));
				} else if (eventType == XmlPullParser.END_TAG && parser.getName().equals("command")) {
					done = true;
				}
			}

			return iq;
		}
	}

	public static class Response {
		String contentType;
		String content;

		public String getContentType() {
			return contentType;
		}

		public void setContentType(String contentType) {
			this.contentType = contentType;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}
	}

	/**
	 * url, payload, cookies and headers are XML-escaped when set, so their getters return escaped
	 * text; appId, httpMethod and contentType are stored as given.
	 */
	public static class Request {
		String appId;
		String url;
		String httpMethod;
		String payload;
		String contentType;
		String cookies;
		String headers;

		public String getAppId() {
			return appId;
		}

		public void setAppId(String appId) {
			this.appId = appId;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = StringUtils.escapeForXML(url);
		}

		public String getHttpMethod() {
			return httpMethod;
		}

		public void setHttpMethod(String httpMethod) {
			this.httpMethod = httpMethod;
		}

		public String getPayload() {
			return payload;
		}

		public void setPayload(String payload) {
			this.payload = StringUtils.escapeForXML(payload);
		}

		public String getContentType() {
			return contentType;
		}

		public void setContentType(String contentType) {
			this.contentType = contentType;
		}

		public String getCookies() {
			return cookies;
		}

		public void setCookies(String cookies) {
			this.cookies = StringUtils.escapeForXML(cookies);
		}

		public String getHeaders() {
			return headers;
		}

		public void setHeaders(String headers) {
			this.headers = StringUtils.escapeForXML(headers);
		}

	}
}
