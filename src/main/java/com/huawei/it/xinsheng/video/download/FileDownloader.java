/*
 * Runs a multi-threaded HTTP download of one file and keeps resumable progress in two local
 * tables. The constructor asks the server for the length, splits it into equal per-thread blocks
 * and restores saved positions. start launches a DownloadThread for each unfinished block,
 * rewrites the position rows and the attachment row, then polls every three seconds until the
 * threads finish or one loses its connection. Workers add bytes through append, while stop and
 * update persist each thread's absolute position so a later instance can resume. The final stored
 * state is 1 when downloadSize equals fileSize, otherwise 2.
 */
package com.huawei.it.xinsheng.video.download;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.bean.DownloadResult;
import com.huawei.it.xinsheng.lib.publics.publics.bean.TAttachResult;
import com.huawei.it.xinsheng.db.DownloadAdapter;
import com.huawei.it.xinsheng.db.TAttachAdapter;
import android.util.Log;
import com.huawei.it.xinsheng.video.util.VideoUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FileDownloader {

	private static final String TAG = "FileDownloader";

	private int fileSize;// 文件总大小

	/**
	 * Marked volatile so that the polling loop in start, which reads this without the lock, sees
	 * the totals added by workers through append.
	 */
	private volatile int downloadSize;// 已下载总大小

	private DownloadThread[] threads;

	private int block;// 每块分的大小

	private File saveFile;

	private URL url;

	private String downloadUrl;

	private DownloadAdapter downloadAdapter;

	private TAttachAdapter tAttachAdapter;

	/**
	 * Maps each 1-based thread id to an absolute byte position in the file, filled from the
	 * database on resume or with block start offsets in start.
	 */
	private Map<Integer, Integer> data = new ConcurrentHashMap<Integer, Integer>();

	private String fileName;

	private String picPath;

	private String pic_url;

	private String nickID;

	private String uid;

	private String infoID;

	/**
	 * Holds one handle per thread, each seeking independently into the same file; start closes and
	 * clears them in its finally block.
	 */
	private RandomAccessFile[] randOut;
	
	private int videoType;

	/**
	 * Performs a blocking GET to learn the content length; any failure, a non-200 status, or a
	 * length of 0 or less is rethrown as a RuntimeException.
	 */
	public FileDownloader(Context context, String path, File fileSaveDir,
			int threadNum, String fileName, String picPath, String localName,
			String nickID, String uid, String infoID, int videoType, String pic_url) {

		try {
			this.downloadSize = 0;
			this.fileSize = 0;
			this.downloadUrl = path;
			this.downloadAdapter = new DownloadAdapter(context);
			this.tAttachAdapter = new TAttachAdapter(context);
			this.fileName = fileName;
			this.picPath = picPath;
			this.url = new URL(path);
			this.nickID = nickID;
			this.uid = uid;
			this.infoID = infoID;
			this.videoType = videoType;
			this.pic_url = pic_url;
			this.threads = new DownloadThread[threadNum];
			this.randOut = new RandomAccessFile[threadNum];

			HttpURLConnection conn = (HttpURLConnection) this.url
					.openConnection();

			conn.setConnectTimeout(6000);
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Accept-Language", "zh-CN");
			conn.setRequestProperty("Referer", path);
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.connect();
			printResponseHeader(conn);

			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {// 响应成功
				this.fileSize = conn.getContentLength();// 获取从请求到的资源的长度
				conn.disconnect();
			} else {
				conn.disconnect();
				throw new RuntimeException("server response error !");
			}

			if (this.fileSize <= 0) {
				throw new RuntimeException(" Unkown file size!");
			}

			this.saveFile = new File(fileSaveDir, localName);

			// Retrieve
			this.downloadAdapter.open();
			List<DownloadResult> lstDownloadResults = this.downloadAdapter
					.queryVideoByInfoID(nickID, uid, infoID, videoType);
			this.downloadAdapter.close();
			if (lstDownloadResults != null && lstDownloadResults.size() > 0) {
				// Saved positions are used only while the local file still exists; otherwise data
				// stays empty and start begins every block at its offset.
				if (this.saveFile.isFile()) {
					for (DownloadResult oDownloadResult : lstDownloadResults) {
						data.put(oDownloadResult.getThreadid(),
								oDownloadResult.getPosition());
					}
				}
			}

			// Block size is the ceiling of fileSize / threadCount; for example, 1001 bytes over 4
			// threads gives 251, so the last block, bytes 753 to 1000, holds 248 bytes.
			this.block = (fileSize % threads.length) == 0 ? fileSize
					/ threads.length : fileSize / threads.length + 1;

			// The resumed total sums each thread's position minus its block start; with block 251,
			// thread 2 at position 400 contributes 400 - 251 = 149.
			if (data.size() == threads.length) {
				for (int i = 0; i < threads.length; i++) {
					this.downloadSize = this.downloadSize
							+ (data.get(i + 1) - (this.block * i));
				}
			}

		} catch (Exception e) {
			Log.e(TAG, e.toString());
			throw new RuntimeException(e);
		}

	}

	public int getThreadSize() {
		return threads.length;
	}

	public File getSaveFile() {
		return saveFile;
	}

	public int getFileSize() {
		return fileSize;
	}

	/**
	 * Synchronized because every DownloadThread calls it after each chunk it writes.
	 */
	protected synchronized void append(int size) {
		downloadSize += size;
	}

	/**
	 * Records one thread's absolute position both in memory and in the download table; stop calls
	 * it for every live thread.
	 */
	protected void update(int threadId, int pos) {
		data.put(threadId, pos);
		DownloadResult downloadResult = new DownloadResult();
		downloadResult.setDownpath(downloadUrl);
		downloadResult.setThreadid(threadId);
		downloadResult.setPosition(pos);
		downloadResult.setNickID(nickID);
		downloadResult.setUid(uid);
		downloadResult.setInfoID(infoID);
		downloadResult.setVideoType(videoType);
		this.downloadAdapter.open();
		this.downloadAdapter.updatePositionByInfoID(downloadResult);
		this.downloadAdapter.close();
	}

	/**
	 * Copies the current downloadSize and this download's identifying keys into the given
	 * attachment row, leaving the state the caller set.
	 */
	protected void updateTAttach(TAttachResult tattach) {
		tAttachAdapter.open();
		tattach.setDownloadsize(downloadSize + "");
		tattach.setState(tattach.getState());
		tattach.setDownloadpath(downloadUrl);
		tattach.setNickID(nickID);
		tattach.setUid(uid);
		tattach.setInfoID(infoID);
		tattach.setVideoType(videoType);
		tAttachAdapter.updateTAttachByInfoID(tattach);
		tAttachAdapter.close();
	}

	/**
	 * Blocks the caller until every block finishes or a thread reports a connection failure, then
	 * returns the bytes downloaded.
	 */
	public int start(DownloadProgressListener listener) throws Exception {
		try {
			// Without a saved position for every thread, each thread starts at its block's start
			// offset; with block 251, thread 3 starts at 502.
			if (this.data.size() != this.threads.length) {
				this.data.clear();
				for (int i = 0; i < this.threads.length; i++) {
					this.data.put(i + 1, this.block * i);
				}
			}
			for (int i = 0; i < this.threads.length; i++) {
				int downLength = this.data.get(i + 1) - (this.block * i);
				// A block gets a null thread once its position has reached the block end or the
				// file end; for the last block, the file end comes first.
				if (downLength < this.block
						&& this.data.get(i + 1) < this.fileSize) {
					this.randOut[i] = new RandomAccessFile(this.saveFile, "rw");
					if (this.fileSize > 0) {
						// Each handle sets the full file length, so any thread can seek into its
						// block before earlier bytes exist.
						this.randOut[i].setLength(fileSize);
					}
					this.randOut[i].seek(this.data.get(i + 1));
					this.threads[i] = new DownloadThread(this, this.url,
							this.randOut[i], this.block, this.data.get(i + 1),
							i + 1);
					this.threads[i].setPriority(7);
					this.threads[i].start();
				} else {
					this.threads[i] = null;
				}
			}

			List<DownloadResult> lstDownloadResults = new ArrayList<DownloadResult>();
			for (Map.Entry<Integer, Integer> entry : this.data.entrySet()) {
				DownloadResult oDownloadResult = new DownloadResult();
				oDownloadResult.setThreadid(entry.getKey());
				oDownloadResult.setPosition(entry.getValue());
				oDownloadResult.setDownpath(downloadUrl);
				oDownloadResult.setNickID(nickID);
				oDownloadResult.setUid(uid);
				oDownloadResult.setInfoID(infoID);
				oDownloadResult.setVideoType(videoType);
				lstDownloadResults.add(oDownloadResult);
			}

			// Deleting and then inserting replaces every saved position row for this download with
			// the current map.
			this.downloadAdapter.open();
			// delete data
			this.downloadAdapter.deleteByInfoID(nickID, uid, infoID, videoType);
			// insert data
			this.downloadAdapter.insert(lstDownloadResults);
			this.downloadAdapter.close();
			tAttachAdapter.open();
			TAttachResult tattach = tAttachAdapter.queryDataByInfoID(nickID,
					uid, infoID,videoType);
			// A fresh attachment row is inserted when none exists, or rebuilt when VideoUtils.isN
			// is true for the stored size or the size is "0"; otherwise only the state is reset to
			// 0 and the progress refreshed.
			if (tattach == null) {
				tattach = new TAttachResult();
				// Extension and name are split at the last dot; a name without a dot makes
				// lastIndexOf return -1, and substring(0, -1) then throws.
				tattach.setExtension(fileName.substring(fileName
						.lastIndexOf(".") + 1));
				tattach.setName(fileName.substring(0,
						fileName.lastIndexOf(".")));
				tattach.setSize(this.fileSize + "");
				tattach.setPath(getSaveFile().getPath());
				tattach.setDownloadsize(this.downloadSize + "");
				tattach.setPic(this.picPath);
				tattach.setState(0);
				tattach.setDownloadpath(this.downloadUrl);
				tattach.setResouceid("");
				tattach.setType(1);
				tattach.setNickID(nickID);
				tattach.setUid(uid);
				tattach.setInfoID(infoID);
				tattach.setVideoType(videoType);
				tattach.setPicPath(this.pic_url);
				tAttachAdapter.insert(tattach);
			} else {
				if (VideoUtils.isN(tattach.getSize())
						|| "0".equals(tattach.getSize())) {
					tattach = new TAttachResult();
					tattach.setExtension(fileName.substring(fileName
							.lastIndexOf(".") + 1));
					tattach.setName(fileName.substring(0,
							fileName.lastIndexOf(".")));
					tattach.setSize(this.fileSize + "");
					tattach.setPath(getSaveFile().getPath());
					tattach.setDownloadsize(this.downloadSize + "");
					tattach.setPic(this.picPath);
					tattach.setState(0);
					tattach.setDownloadpath(this.downloadUrl);
					tattach.setResouceid("");
					tattach.setType(1);
					tattach.setNickID(nickID);
					tattach.setUid(uid);
					tattach.setInfoID(infoID);
					tattach.setVideoType(videoType);
					tattach.setPicPath(this.pic_url);
					tAttachAdapter.updateTAttach(tattach);
				} else {
					tattach.setState(0);
					updateTAttach(tattach);
				}
			}
			tAttachAdapter.close();
			boolean notFinished = true;
			// Each pass checks every live thread. A thread still running keeps the loop going, and
			// one that reports a connection failure triggers stop, onConnectExcep and an exit
			// without the size callback.
			waitLoop: while (notFinished) {
				Thread.sleep(3000);
				notFinished = false;
				for (int i = 0; i < this.threads.length; i++) {
					if (this.threads[i] != null && !this.threads[i].isFinish()) {
						if (!this.threads[i].isConnect()) {
							Log.i(TAG, "connect failed");
							// 状态有问题
							stop();
							if (listener != null) {
								listener.onConnectExcep(this.downloadSize);
							}
							break waitLoop;
						}
						notFinished = true;
					}
				}

				if (listener != null) {
					listener.onDownloadSize(this.downloadSize);
				}

			}

			// Completion is judged by byte count alone. Equal totals delete the resume rows and
			// store state 1; otherwise state 2 is stored and onDownloadPaush fires, which also
			// happens after a connection failure.
			if (this.downloadSize == this.fileSize) {
				// retrun to download success
				this.downloadAdapter.open();
				// delete download records by infoID
				this.downloadAdapter.deleteByInfoID(nickID, uid, infoID, videoType);
				this.downloadAdapter.close();
				// update db's state to download success
				TAttachResult updateTAttachResult = new TAttachResult();
				updateTAttachResult.setDownloadsize(this.downloadSize + "");
				updateTAttachResult.setState(1);
				updateTAttachResult.setDownloadpath(downloadUrl);
				updateTAttachResult.setInfoID(infoID);
				updateTAttachResult.setVideoType(videoType);
				updateTAttach(updateTAttachResult);
				if (listener != null) {
					listener.onDownLoadFinish(this.downloadSize);
				}
			} else {
				TAttachResult updateTAttachResult = new TAttachResult();
				updateTAttachResult.setDownloadsize(this.downloadSize + "");
				updateTAttachResult.setState(2);
				updateTAttachResult.setDownloadpath(downloadUrl);
				updateTAttachResult.setInfoID(infoID);
				updateTAttachResult.setVideoType(videoType);
				updateTAttach(updateTAttachResult);
				if (listener != null) {
					listener.onDownloadPaush(this.downloadSize);
				}
			}
		} catch (Exception e) {
			print(e.toString());
			throw e;
		} finally {
			// The handles are closed whether start returns or throws.
			if (this.randOut != null) {
				for (int i = 0; i < this.randOut.length; i++) {
					if (this.randOut[i] != null) {
						this.randOut[i].close();
						this.randOut[i] = null;
					}
				}
			}
		}
		return downloadSize;
	}

	/**
	 * Asks each live thread to stop and saves its absolute position, its block start plus the
	 * bytes it read; thread 2 with block 251 and 149 bytes read saves 400. It then stores state 1
	 * if every byte arrived, else 2.
	 */
	public void stop() {
		for (int i = 0; i < this.threads.length; i++) {
			if (this.threads[i] != null) {
				this.threads[i].stopDownload();
				update(
						this.threads[i].getThreadId(),
						this.threads[i].getBlock()
								* (this.threads[i].getThreadId() - 1)
								+ this.threads[i].getDownLength());
			}
		}
		int state = 2;
		if (this.fileSize == this.downloadSize) {
			state = 1;
		}
		// update
		TAttachResult updateTAttachResult = new TAttachResult();
		updateTAttachResult.setDownloadsize(this.downloadSize + "");
		updateTAttachResult.setState(state);
		updateTAttachResult.setDownloadpath(downloadUrl);
		updateTAttachResult.setInfoID(infoID);
		updateTAttachResult.setVideoType(videoType);
		updateTAttach(updateTAttachResult);
	}

	/**
	 * Reads header fields by index until getHeaderField returns null; the LinkedHashMap keeps
	 * server order, and a repeated key keeps only its last value.
	 */
	public static Map<String, String> getHttpResponseHeader(
			HttpURLConnection http) {
		Map<String, String> header = new LinkedHashMap<String, String>();
		for (int i = 0;; i++) {
			String mine = http.getHeaderField(i);
			if (mine == null) {
				break;
			}
			header.put(http.getHeaderFieldKey(i), mine);
		}
		return header;
	}

	public static void printResponseHeader(HttpURLConnection http) {
		Map<String, String> header = getHttpResponseHeader(http);
		for (Map.Entry<String, String> entry : header.entrySet()) {
			// The status line has a null key, so it prints without a "key:" prefix.
			String key = entry.getKey() != null ? entry.getKey() + ":" : "";
			print(key + entry.getValue());
		}
	}

	private static void print(String msg) {
		Log.d(TAG, msg);
	}

}
