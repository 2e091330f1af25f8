package com.huawei.hae.mcloud.bundle.base.download.model;

import com.huawei.hae.mcloud.bundle.base.download.DownloadCallback;
import com.huawei.hae.mcloud.bundle.base.util.StringUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;

import java.util.HashMap;
import java.util.Map;

import okio.ByteString;

/**
 * Requests are ordered by priority and compared for equality by key, the MD5 of the url plus the
 * body text.
 */
public class DownloadRequest implements Comparable<DownloadRequest>, Cloneable {

	/**
	 * Values for statusCode. Only ON_DEFAULT counts as ongoing, so paused and canceled requests
	 * both report isOnGoing false.
	 */
	public final class Status {
		// 下载进行中
		public static final int ON_DEFAULT = 0;

		// 中断下载
		public static final int ON_CANCELED = 1;

		// 暂停下载
		public static final int ON_PAUSED = 2;
	}

	/**
	 * 下载url
	 */
	private String url;

	/**
	 * 请求头
	 */
	private Map<String, String> header;

	/**
	 * 请求参数
	 */
	private Object body;

	/**
	 * 文件名
	 */
	private String fileName;

	/**
	 * 存放路径
	 */
	private String savePath;

	/**
	 * 下载唯一标识
	 */
	private String key;

	/**
	 * 临时文件名
	 */
	private String tempFileName;

	/**
	 * 下载队列优先级
	 */
	private int priority;
	
	/**
	 * 下载起始位置
	 */
	private long start;
	
	/**
	 * 下载结束位置
	 */
	private long end;

	/**
	 * 下载状态
	 */
	private int statusCode = Status.ON_DEFAULT;
	
	/**
	 * 下载轨迹ID
	 */
	private String oid;

	/**
	 * 输出报文处理类名
	 */
	private String className;

	/**
	 * 输出报文处理方法
	 */
	private String methodName;

	/**
	 * 下载回调接口
	 */
	private DownloadCallback callback;

	/**
	 * 下载起始时间
	 */
	private long startTime;
	
	/**
	 * 一次性下载
	 */
	private boolean singleThread;

	/**
	 * 克隆方法
	 *
	 * @return {@link DownloadRequest}
	 */
	public DownloadRequest clone() {
		DownloadRequest request = null;
		try {
			// super.clone copies fields shallowly, so body and callback are shared, and any cached
			// key or temp file name is carried over as is. Only the header map gets its own copy.
			// The header must be a non-null HashMap here, since only CloneNotSupportedException is
			// caught.
			request = (DownloadRequest) super.clone();
			request.setHeader((HashMap) ((HashMap) header).clone());
		} catch (CloneNotSupportedException e) {
			// When this branch runs, the warning is logged and callers get null.
			MLog.w("Download", "", e);
		}
		return request;
	}

	@Override
	public int compareTo(final DownloadRequest another) {
		// Ascending order, so a request with priority 1 sorts before one with priority 5.
		return this.getPriority() - another.getPriority();
	}

	/**
	 * @return 生成ID
	 */
	private String generateKey() {
		// The key source is the url, followed by body.toString() when a body is set. The MD5 hex
		// result is always 32 lowercase hex characters.
		String keySource = url;
		if (body != null) {
			keySource += body.toString();
		}
		return ByteString.encodeUtf8(keySource).md5().hex();
	}

	private int getPriority() {
		return priority;
	}

	@Override
	public boolean equals(final Object o) {
		if (!(o instanceof DownloadRequest)) {
			return false;
		}
		// Equality depends only on the key, so two requests with the same url and body are equal
		// even if savePath, fileName or priority differ.
		return this.getKey().equals(((DownloadRequest) o).getKey());
	}

	/**
	 * getter method
	 * 
	 * @return the body
	 */
	public Object getBody() {
		return body;
	}

	/**
	 * 获取临时缓存文件名
	 * 
	 * @return 临时缓存文件名
	 */
	public String getCacheTempFileName() {
		// Built once from the key, for example a 32-character hex key plus ".tmp". It is then
		// cached and not rebuilt if the url or body change later.
		if (StringUtils.isEmpty(tempFileName)) {
			tempFileName = getKey() + ".tmp";
		}
		return tempFileName;
	}

	/**
	 * getter method
	 * 
	 * @return the callback
	 */
	public DownloadCallback getCallback() {
		return callback;
	}

	/**
	 * getter method
	 * 
	 * @return the className
	 */
	public String getClassName() {
		return className;
	}

	/**
	 * @return the end
	 */
	public long getEnd() {
		return end;
	}

	/**
	 * getter method
	 * 
	 * @return the fileName
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * getter method
	 * 
	 * @return the header
	 */
	public Map<String, String> getHeader() {
		return header;
	}

	/**
	 * getter method
	 * 
	 * @return the key
	 */
	public String getKey() {
		// Generated on the first call and then cached, so a later setUrl or setBody changes
		// neither the key nor the result of equals.
		if (StringUtils.isEmpty(key)) {
			key = generateKey();
		}
		return key;
	}

	/**
	 * getter method
	 * 
	 * @return the methodName
	 */
	public String getMethodName() {
		return methodName;
	}

	/**
	 * getter method
	 * 
	 * @return the oid
	 */
	public String getOid() {
		return oid;
	}

	/**
	 * getter method
	 * 
	 * @return the savePath
	 */
	public String getSavePath() {
		return savePath;
	}

	/**
	 * @return the start
	 */
	public long getStart() {
		return start;
	}

	/**
	 * @return the startTime
	 */
	public long getStartTime() {
		return startTime;
	}

	/**
	 * @return the statusCode
	 */
	public int getStatusCode() {
		return statusCode;
	}

	/**
	 * getter method
	 * 
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	@Override
	public int hashCode() {
		return getKey().hashCode();
	}

	/**
	 * 是否正在下载
	 * 
	 * @return 状态为 ON_DEFAULT 时返回 true
	 */
	public boolean isOnGoing() {
		return getStatusCode() == Status.ON_DEFAULT;
	}

	/**
	 * @return the singleThread
	 */
	public boolean isSingleThread() {
		return singleThread;
	}

	/**
	 * setter method
	 * 
	 * @param body
	 *            the body to set
	 */
	public void setBody(final Object body) {
		this.body = body;
	}

	/**
	 * setter method
	 * 
	 * @param callback
	 *            the callback to set
	 */
	public void setCallback(final DownloadCallback callback) {
		this.callback = callback;
	}

	/**
	 * setter method
	 * 
	 * @param className
	 *            the className to set
	 */
	public void setClassName(final String className) {
		this.className = className;
	}

	/**
	 * @param end
	 *            the end to set
	 */
	public void setEnd(final long end) {
		this.end = end;
	}

	/**
	 * setter method
	 * 
	 * @param fileName
	 *            the fileName to set
	 */
	public void setFileName(final String fileName) {
		this.fileName = fileName;
	}

	/**
	 * setter method
	 * 
	 * @param header
	 *            the header to set
	 */
	public void setHeader(final Map<String, String> header) {
		this.header = header;
	}

	/**
	 * setter method
	 * 
	 * @param methodName
	 *            the methodName to set
	 */
	public void setMethodName(final String methodName) {
		this.methodName = methodName;
	}

	/**
	 * setter method
	 * 
	 * @param oid
	 *            the oid to set
	 */
	public void setOid(final String oid) {
		this.oid = oid;
	}

	/**
	 * setter method
	 * 
	 * @param priority
	 *            the priority to set
	 */
	public void setPriority(final int priority) {
		this.priority = priority;
	}

	/**
	 * setter method
	 * 
	 * @param savePath
	 *            the savePath to set
	 */
	public void setSavePath(final String savePath) {
		this.savePath = savePath;
	}

	/**
	 * @param singleThread
	 *            the singleThread to set
	 */
	public void setSingleThread(boolean singleThread) {
		this.singleThread = singleThread;
	}

	/**
	 * @param start
	 *            the start to set
	 */
	public void setStart(final long start) {
		this.start = start;
	}

	/**
	 * @param startTime
	 *            the startTime to set
	 */
	public void setStartTime(final long startTime) {
		this.startTime = startTime;
	}

	/**
	 * @param statusCode
	 *            the statusCode to set
	 */
	public void setStatusCode(final int statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * setter method
	 * 
	 * @param url
	 *            the url to set
	 */
	public void setUrl(final String url) {
		this.url = url;
	}

	/**
	 * 重写 toString 方法
	 * 
	 * @return 字符串
	 */
	@Override
	public String toString() {
		return "DownloadRequest{url=" + url + ", header="
				+ header + ", body=" + body + ", fileName=" + fileName
				+ ", savePath=" + savePath + ", key=" + key + ", tempFileName="
				+ tempFileName + ", priority=" + priority + ", start=" + start
				+ ", end=" + end + ", statusCode=" + statusCode + ", oid="
				+ oid + "}";
	}

}
