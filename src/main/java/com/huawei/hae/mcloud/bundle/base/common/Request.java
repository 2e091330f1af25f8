/*
 * Holds the parts of an HTTP request: URL, header map, string body, map body and file. Values are
 * set on Builder and passed by reference into Request when build is called. newBuilder starts a
 * Builder from an existing Request so a changed copy can be derived. Maps and the File are shared,
 * not copied, between a builder and the requests built from it.
 */
package com.huawei.hae.mcloud.bundle.base.common;

import com.huawei.hae.mcloud.bundle.base.util.StringUtils;

import java.io.File;
import java.util.Map;

public class Request {

	private final String mUrl;
	private final Map<String, String> mHeaders;
	private final String mBody;
	private final Map<String, String> mBodies;
	private final File mFile;

	public Request(Builder builder) {
		this.mHeaders = builder.mHeaders;
		this.mUrl = builder.mUrl;
		this.mBody = builder.mBody;
		this.mBodies = builder.mBodies;
		this.mFile = builder.mFile;
	}

	public Map<String, String> bodies() {
		return mBodies;
	}

	public String body() {
		return mBody;
	}

	public File file() {
		return mFile;
	}

	public Map<String, String> headers() {
		return mHeaders;
	}

	public String header(String key) {
		return header(key, null);
	}

	/**
	 * Returns defaultValue when there are no headers or the key is absent; a key that is present
	 * with a null value returns null, not the default.
	 */
	public String header(String key, String defaultValue) {
		return mHeaders != null && mHeaders.containsKey(key) ? mHeaders
				.get(key) : defaultValue;
	}

	public Builder newBuilder() {
		return new Builder(this);
	}

	public String url() {
		return mUrl;
	}

	public static class Builder {

		Map<String, String> mHeaders;
		String mUrl;
		String mBody;
		Map<String, String> mBodies;
		File mFile;

		public Builder() {
		}

		/**
		 * Copies each field reference, so the new builder shares the same header and body maps as
		 * the request it came from.
		 */
		public Builder(Request request) {
			mHeaders = request.mHeaders;
			mUrl = request.mUrl;
			mBody = request.mBody;
			mBodies = request.mBodies;
			mFile = request.mFile;
		}

		public Builder url(String url) {
			// A null url is passed to StringUtils.illegalArgument before the assignment runs.
			if (url == null) {
				StringUtils.illegalArgument("mUrl is null.");
			}
			mUrl = url;
			return this;
		}

		/**
		 * The string body and the map body are separate fields; setting one never clears the
		 * other.
		 */
		public Builder body(String body) {
			this.mBody = body;
			return this;
		}

		public Builder body(Map<String, String> bodies) {
			this.mBodies = bodies;
			return this;
		}

		public Builder file(File file) {
			if (file == null) {
				StringUtils.illegalArgument("mFile is null.");
			}
			mFile = file;
			return this;
		}

		public Builder headers(Map<String, String> headers) {
			this.mHeaders = headers;
			return this;
		}

		public Request build() {
			return new Request(this);
		}

	}
}
