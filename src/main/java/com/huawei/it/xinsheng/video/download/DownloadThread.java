/*
 * Downloads one contiguous block of a remote file on its own thread, writing into a
 * RandomAccessFile the caller has already positioned. It requests everything from startPos onward,
 * caps each read so it stays inside its block, and reports every chunk to the owning
 * FileDownloader through append. The owner polls isFinish, isConnect and getDownLength, and calls
 * stopDownload so the loop exits at its next check.
 */
package com.huawei.it.xinsheng.video.download;

import android.util.Log;
import com.huawei.it.xinsheng.util.MyLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadThread extends Thread {

	private static final String TAG = "DownloadThread";

	private int threadId = -1;

	private URL downUrl;

	private int block;

	private RandomAccessFile saveFile;

	private int downLength;

	private boolean finish = false;

	private int startPos;

	private FileDownloader downloader;

	private boolean isRunning = true;

	private boolean isConnect = true;

	public DownloadThread(FileDownloader downloader, URL downUrl,
			RandomAccessFile saveFile, int block, int startPos, int threadId) {
		this.downUrl = downUrl;
		this.saveFile = saveFile;
		this.block = block;
		this.startPos = startPos;
		this.downloader = downloader;
		this.threadId = threadId;
		// Bytes this block already holds are startPos minus the block's start offset; for example,
		// block 1000, threadId 3 and startPos 2300 give 2300 - 2000 = 300.
		this.downLength = startPos - (threadId - 1) * block;
		this.isConnect = true;
	}

	public void run() {

		if (downLength < block && isRunning) {
			InputStream inStream = null;
			try {
				HttpURLConnection http = (HttpURLConnection) downUrl
						.openConnection();
				http.setRequestMethod("GET");
				http.setRequestProperty("Accept-Language", "zh-CN");
				http.setRequestProperty("Referer", downUrl.toString());
				http.setRequestProperty("Charset", "UTF-8");
				http.setRequestProperty("Range",
						"bytes=" + startPos + "-");
				http.setRequestProperty("Connection", "Keep-Alive");
				// A resumed offset needs a 206 partial response, because a 200 body would begin at
				// byte 0 and land at the wrong position.
				if (startPos != 0
						&& http.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
					throw new IOException("Range not honoured: " + http.getResponseCode());
				}
				inStream = http.getInputStream();

				// Sets the chunk size: 1024 for blocks over 1024 bytes, 10 for blocks over 10,
				// otherwise 1.
				int i = 1;
				if (block > 1024) {
					i = 1024;
				} else if (block > 10) {
					i = 10;
				}

				byte[] buffer = new byte[i];
				int offset = 0;
				Log.i(TAG, "Thread " + threadId + " start from " + startPos
						+ ". ");
				while (downLength < block
						&& (offset = inStream.read(buffer, 0, i)) != -1
						&& isRunning) {
					saveFile.write(buffer, 0, offset);
					downLength += offset;
					downloader.append(offset);// 累计下载的文件大小

					// never read past the end of this thread's block
					offset = block - downLength;
					// For example, with block 1500 and i 1024, after one read 476 bytes remain, so
					// the next read asks for 476.
					if (offset < i) {
						i = offset;
					}
				}

				Log.i(TAG, "Thread " + threadId + " finished.");
				finish = true;
				this.interrupt();
			} catch (Exception e) {
				// Any failure, including a refused range, only marks the thread as not connected;
				// the owner's polling loop sees this and stops the whole download.
				isConnect = false;
				MyLog.e(TAG, "Thread " + threadId + ":" + e.toString());
			} finally {
				if (inStream != null) {
					try {
						inStream.close();
					} catch (IOException e) {
						MyLog.e(TAG, e.toString());
						isRunning = false;
					}
				}
			}
		}
	}

	public boolean isFinish() {
		return finish;
	}

	public int getDownLength() {
		return downLength;
	}

	public void stopDownload() {
		isRunning = false;
	}

	public int getThreadId() {
		return threadId;
	}

	public int getBlock() {
		return block;
	}

	public boolean isConnect() {
		return isConnect;
	}

}
