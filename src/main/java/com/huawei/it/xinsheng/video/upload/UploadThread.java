/*
 * Sends one byte range of a file for FileUploader, reading chunks from a RandomAccessFile that the
 * uploader has already positioned at the resume offset. Each chunk goes out as its own multipart
 * POST carrying fileUid and threadId. A chunk counts once the response stream opens: the thread
 * then adds its length to its own total and to the uploader's through append. The finish,
 * isConnect and isRunning flags are what the uploader's poller and stop read and set.
 */
package com.huawei.it.xinsheng.video.upload;

import android.util.Log;
import com.huawei.it.xinsheng.util.MyLog;
import com.huawei.it.xinsheng.video.util.VideoUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 上传文件线程
 * 
 */
public class UploadThread extends Thread {
	private static final String TAG = "UploadThread";
	// multipart 分隔符
	private static final String BOUNDARY = "------JQuickUploadByYHB";
	private int threadId = -1;// 线程id
	private long block;// 线程要上传的大小
	private boolean finish = false;// 线程是否完成上传
	private FileUploader uploader;// 文件上传器
	private String fileUid;
	/**
	 * Cleared by stopUpload or when closing a connection fails; it is checked after each read, so
	 * the loop exits on the next chunk.
	 */
	private boolean isRunning = true;
	/**
	 * Bytes of this range already acknowledged, starting at the resumed count given by
	 * FileUploader.
	 */
	private long upLoadLength;
	private RandomAccessFile upFile;
	/**
	 * False after a failed request until the next chunk starts; the uploader's poller stops every
	 * worker when it sees false on an unfinished thread.
	 */
	private boolean isConnect ;

	public UploadThread(FileUploader uploader, RandomAccessFile upFile,
			long block, long upLoadLength, int threadId, String fileUid) {

		this.upFile = upFile;
		this.block = block;
		this.uploader = uploader;
		this.threadId = threadId;
		this.fileUid = fileUid;
		this.upLoadLength = upLoadLength;
		isConnect = true;
	}

	@Override
	public void run() {
		// Chunk size comes from VideoUtils and is based on the bytes left in this range.
		int max = VideoUtils.getUploadByte((block - upLoadLength));
		byte[] buffer = new byte[max];// 缓存
		int length;
		Log.e(TAG, "thread:"+threadId+"block:"+ block +" upLoadLength:"+upLoadLength);
		try {
			/* 读取数据线，进行循环写操作 */
			// 如果未完成而且没有停止
			while (upLoadLength < block) {
				// Reads from the position FileUploader seeked to, and the handle advances with
				// each read.
				length = upFile.read(buffer, 0, max);
				if (-1 != length && isRunning) {
					isConnect = true;
					BufferedReader bReader = null;
					OutputStream outStream = null;
					HttpURLConnection httpURLConnection = null;
					// Each chunk is a separate multipart body: fileUid and threadId fields, then
					// the raw bytes as a file part, closed by the end boundary written below.
					String first = "--" + BOUNDARY + "\r\n"
							+ "Content-Disposition: form-data; name=\"fileUid\"\r\n\r\n" + fileUid + "\r\n" + "--"
							+ BOUNDARY + "\r\n"
							+ "Content-Disposition: form-data; name=\"threadId\"\r\n\r\n" + threadId + "\r\n" + "--"
							+ BOUNDARY + "\r\n"
							+ "Content-Disposition: form-data; name=\"test\"; filename=\"%s\"\r\n"
							+ "Content-Type: application/octet-stream\r\n\r\n";
					try {
						URL realUrl = new URL(com.huawei.it.xinsheng.main.util.AppConfig.onServer("http://app.example/video/upload?method=Upload"));
						httpURLConnection = (HttpURLConnection) realUrl
								.openConnection();
						httpURLConnection.setRequestProperty("Accept",
								"*/*");
						httpURLConnection.setRequestProperty("Accept-Language",
								"zh-cn");
						httpURLConnection.setRequestProperty("Content-Type",
								"multipart/form-data; boundary="
										+ BOUNDARY);
						httpURLConnection.setRequestProperty("Accept-Encoding",
								"gzip, deflate");
						httpURLConnection.setRequestProperty("Connection",
								"Keep-Alive");
						httpURLConnection.setRequestProperty("Cache-Control",
								"no-cache");
						httpURLConnection
								.setConnectTimeout(6000);
						// 设置执行这个连接时候允许写数据。
						httpURLConnection.setDoOutput(true);
						// 同意这个连接做读数据
						httpURLConnection.setDoInput(true);

						httpURLConnection.connect();
						outStream = httpURLConnection.getOutputStream();
						// write data
						Log.i(TAG, first);
						outStream.write(first.getBytes());
						outStream.write(buffer, 0, length);
						byte[] last = ("\r\n" + "--" + BOUNDARY + "--" + "\r\n")
								.getBytes();
						outStream.write(last);
						outStream.flush();

						// Opening the response stream is what confirms the chunk; the response
						// body itself is never read.
						bReader = new BufferedReader(new InputStreamReader(
								httpURLConnection.getInputStream()));
						// 运行到这里表示服务器成功返回了结果
						upLoadLength += length;
						// Counting happens only after the response opens, so a failed chunk adds
						// nothing to either total.
						uploader.append(length);
						max = VideoUtils.getUploadByte((block - upLoadLength));
					} catch (Exception e) {
						// A failed request leaves both counts unchanged, and the loop goes on to
						// the next read.
						isConnect = false;	
						MyLog.e(TAG, "Thread " + this.threadId + ":"
								+ e);
					} finally {
						try {
							if (outStream != null) {
								outStream.close();
							}
							if (null != bReader)
								bReader.close();
							if (null != httpURLConnection)
								httpURLConnection.disconnect();
						} catch (IOException e) {
							Log.e(TAG, e.toString());
							// A failure while closing stops this worker before its next chunk.
							isRunning = false;
						}

					}
				} else {
					break;
				}

			}
			Log.i(TAG, "uploadtrace Thread " + this.threadId + " finished."
					+ "uploadsize=" + upLoadLength);
			// finish is set however the loop ended, including a stop or end of file, so the poller
			// treats the thread as done.
			this.finish = true;
			this.interrupt();
		} catch (Exception e) {
			isRunning = false;
			Log.e(TAG, e.toString());
		}
	}

	public boolean isFinish() {
		return finish;
	}

	/**
	 * 已传输数据大小
	 * 
	 * @return
	 */
	public long getUpLoadLength() {
		return upLoadLength;
	}

	public void stopUpload() {
		this.isRunning = false;
	}

	public int getThreadId() {
		return threadId;
	}

	public long getBlock() {
		return block;
	}

	//上传线程是否连接
	public boolean isConnect() {
		return isConnect;
	}
	
	
}
