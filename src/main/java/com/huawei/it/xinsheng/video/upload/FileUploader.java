/*
 * Uploads one local file over several threads, each sending its own byte range, and resumes from
 * positions the server reports. The constructor splits the file into ranges in getUploadCheck and
 * fetches each thread's resume position, so it must run before start. start launches an
 * UploadThread for each unfinished range and polls them every two seconds. Workers add
 * acknowledged bytes to uploadSize through append, while update and stop record positions in the
 * data map and the database. The track record is keyed by fileUid, with state 0 for started, 1 for
 * complete and 2 for interrupted.
 */
package com.huawei.it.xinsheng.video.upload;

import android.content.Context;

import com.huawei.it.xinsheng.bbs.bean.UploadResult;
import com.huawei.it.xinsheng.lib.publics.publics.bean.UploadTrackResult;
import com.huawei.it.xinsheng.db.UploadAdapter;
import com.huawei.it.xinsheng.db.UploadTrackAdapter;
import android.util.Log;
import com.huawei.it.xinsheng.video.bean.UploadCheck;
import com.huawei.it.xinsheng.video.http.obj.VideoUploadResult;
import com.huawei.it.xinsheng.video.util.VideoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 多线程断点续传文件上传类
 * 
 */
public class FileUploader {
	private static final String TAG = "FileUploader";
	// 已上传的文件大小
	private long uploadSize = 0;
	// 原始文件大小
	private long fileSize = 0;
	/**
	 * One slot per thread id minus one; a slot stays null when that range was already complete at
	 * start, and both stop and the wait loop skip null slots.
	 */
	private UploadThread[] threads;
	/**
	 * Keys are 1-based thread ids, values are absolute file offsets; start fills it from the
	 * server results and update overwrites entries when threads stop.
	 */
	private Map<Integer, Long> data = new ConcurrentHashMap<Integer, Long>();// 现在传输到的位置
																				// [threadID:position]
	private RandomAccessFile[] randOut;// 证对读写的操作的类
	private String fileUid = "";
    private UploadTrackResult oUploadTrackResult;
	private String clientPath;// 本地地址
	private UploadTrackAdapter uploadTrackAdapter;// 数据库操作函数
	private UploadAdapter uploadAdapter;// 数据库操作函数
	private File clientFile;// 上传的本地文件
	// 每个线程要传输的文件大小
	private List<Long> lstBlock;
	/**
	 * Resume results returned for the check request, one per thread; null means the request
	 * failed, and start then refuses to run.
	 */
	private ArrayList<UploadResult> lstUploadResults;

	/**
	 * 初始化上传参数，并获取各个线程的断点信息
	 * 
	 * @param context
	 * @param oUploadTrackResult
	 *            上传记录
	 * @param threadNum
	 *            传输上传的线程数
	 * @param oUploadListener
	 *            校验结果监听
	 */
	public FileUploader(Context context, UploadTrackResult oUploadTrackResult,
			int threadNum, UploadCheckListener oUploadListener)
			throws Exception {
		this.clientPath = oUploadTrackResult.getClientpath();
		this.uploadAdapter = new UploadAdapter(context);
		this.uploadTrackAdapter = new UploadTrackAdapter(context);
         this.threads = new UploadThread[threadNum];
		 this.randOut = new RandomAccessFile[threadNum];
		clientFile = new File(clientPath);
		this.oUploadTrackResult = oUploadTrackResult;
		try {
			// A bad size fails the check here; getUploadCheck later replaces fileSize with the
			// size read from the local file.
			fileSize = Integer.parseInt(this.oUploadTrackResult.getSize());
		} catch (Exception lException) {
			oUploadListener.checkFail(lException.toString());
			throw new RuntimeException("Unkown file size!");
		}
		try {
			UploadCheck uploadCheck = this.getUploadCheck(threadNum);
			if (null == uploadCheck) {
				throw new RuntimeException("get UploadCheck param fail! ");
			}
			lstUploadResults = VideoUploadResult.getUploadResultObject(
					uploadCheck, lstBlock);
			// If the server returns nothing for a fileUid saved from an earlier attempt, the check
			// is sent once more without it so a new upload can begin.
			if (null == lstUploadResults
					&& VideoUtils.notN(uploadCheck.getFileUid())) {
				uploadCheck.setFileUid(null);
				lstUploadResults = VideoUploadResult.getUploadResultObject(
						uploadCheck, lstBlock);
			}
			oUploadListener.checkSucceed();
		} catch (Exception exception) {
			oUploadListener.checkFail(exception.toString());
			// The listener hears of the failure first, then the caller gets the same exception.
			throw exception;
		}
	}

	// 开启上传
	/**
	 * 有多个线程就，就上传输的文件分成多少份block
	 * 
	 * @param listener
	 * @throws Exception
	 * @return
	 */
	public long start(UploadProgressListener listener) throws Exception {
		try {
			if (null == lstUploadResults) {
				throw new RuntimeException("get netWork data fail");
			}
			int offset = 0;// 偏移量
			data.clear();
			for (UploadResult uploadResult : lstUploadResults) {
				fileUid = uploadResult.getFileUid();
				data.put(uploadResult.getThreadid(),
						uploadResult.getPosition());
				Log.i(TAG, "uploadtrace:" + uploadResult.getThreadid() + ":"
						+ uploadResult.getPosition());
				// uploadSize is reset here and then rebuilt below from the length each thread had
				// already sent.
				uploadSize = 0;
			}
			for (int threadID = 0; threadID < threads.length; threadID++) {
				// Bytes already sent inside this thread's range are its stored position minus the
				// range start. For blocks [3,3,4], thread 2 at position 5 with offset 3 gives 2,
				// which is below 3, so thread 2 resumes at 5 with 2 bytes counted. Every thread id
				// from 1 to threadNum must be present in the results.
				long upLoadLength = data.get(threadID + 1) - offset;
				append(upLoadLength);
				if (upLoadLength < lstBlock.get(threadID)
						&& data.get(threadID + 1) < fileSize) {
					// 初始化一个指定大小的文件
					randOut[threadID] = new RandomAccessFile(clientFile, "rw");

					if (fileSize > 0) {
						randOut[threadID].setLength(fileSize);
					}
					// 设置开始位置,跳过已经上传的
					randOut[threadID].seek(data.get(threadID + 1));
					// Each worker gets its own file handle, so the threads' read positions stay
					// independent.
					threads[threadID] = new UploadThread(this,
							randOut[threadID], lstBlock.get(threadID),
							upLoadLength, threadID + 1, fileUid);
					threads[threadID].setPriority(7);
					threads[threadID].start();
				} else {
					// 如果上传的长度等于分块的长度表明线程上传已完成
					Log.i("uploadtrace", threadID + "is null???"
							+ upLoadLength + ":" + lstBlock.get(threadID)
							+ ":" + offset);
					threads[threadID] = null;
				}
				// offset is where the next thread's range starts, and it advances by every block
				// whether or not the thread was started.
				offset += lstBlock.get(threadID);
			}

			// The positions are saved after the threads have started and replace all rows stored
			// for this client path.
			List<UploadResult> lstToUploadResults = new ArrayList<UploadResult>();
			for (Map.Entry<Integer, Long> entry : data.entrySet()) {
				UploadResult uploadResult = new UploadResult();
				uploadResult.setThreadid(entry.getKey());
				uploadResult.setPosition(entry.getValue());
				uploadResult.setClientpath(clientPath);
				uploadResult.setFileUid(fileUid);
				lstToUploadResults.add(uploadResult);
			}
			// 首先删数据库中以前的信息，在插入新的信息
			uploadAdapter.open();
			uploadAdapter.deleteByClientpath(clientPath);
			uploadAdapter.insert(lstToUploadResults);
			uploadAdapter.close();

			// 查询数据库里的上传记录
			uploadTrackAdapter.open();
			UploadTrackResult tattach = null;
			tattach = uploadTrackAdapter
					.qureyDataByFileUid(fileUid);
			// With no track record for this fileUid, the caller's record is inserted with state 0;
			// otherwise the existing record is reset to state 0.
			if (null == tattach) {
				// 添加数据库上传记录表信息
				oUploadTrackResult.setUploadsize("" + uploadSize);
				oUploadTrackResult.setState(0);// 初始化
				oUploadTrackResult.setClientpath(clientPath);
				oUploadTrackResult.setType(1);// 上传
				oUploadTrackResult.setFileUid(fileUid);
				uploadTrackAdapter.insert(oUploadTrackResult);
			} else {
				
				tattach.setState(0);// 初始化
				updateUploadTrack(tattach);
			}
			uploadTrackAdapter.close();

			// 循环判断所有线程是否完成上传,没有完成休眠2000毫秒
			boolean notFinished = true;
			// Polls every two seconds. The labelled break leaves the wait at the first unfinished
			// thread that has lost its connection, after stop has saved positions and the listener
			// has been told.
			waitLoop: while (notFinished) {
				Thread.sleep(2000);
				notFinished = false;
				for (int i = 0; i < threads.length; i++) {
					if (threads[i] != null && !threads[i].isFinish()) {
						notFinished = true;
						//如果线程没有连接（由于网络因素）直接退出while循环
						if(!threads[i].isConnect()){
							stop();
							listener.onConnectExcep(uploadSize,fileUid);
							break waitLoop;
						}

					}
				}
				if (listener != null){
					// 通知目前已经传输的数据总大小
					listener.onUploadSize(uploadSize,fileUid);
				}

			}
			tattach = new UploadTrackResult();
			// A full count removes the saved positions so a later run starts fresh and marks the
			// track complete (1); a count above fileSize is treated the same way; a short count
			// keeps the positions and marks it interrupted (2).
			if (uploadSize == fileSize ) {

				uploadAdapter.open();
				uploadAdapter.deleteByClientpath(clientPath);
				uploadAdapter.close();
				tattach.setUploadsize(""+uploadSize);
				tattach.setState(1);// 完成
				tattach.setClientpath(clientPath);
				updateUploadTrack(tattach);

			} else if(uploadSize > fileSize){
				
				uploadAdapter.open();
				uploadAdapter.deleteByClientpath(clientPath);
				uploadAdapter.close();
				tattach.setUploadsize(""+fileSize);
				tattach.setState(1);// 完成
				tattach.setClientpath(clientPath);
				updateUploadTrack(tattach);
			}
			else {
				tattach.setUploadsize(""+uploadSize);
				tattach.setState(2);// 中断
				tattach.setClientpath(clientPath);
				updateUploadTrack(tattach);
			}
		} catch (Exception e) {
			//保存当前已传输的上传信息
			UploadTrackResult tattach = new UploadTrackResult();		
			tattach.setUploadsize(""+uploadSize);
			tattach.setState(2);// 中断
			tattach.setClientpath(clientPath);
			updateUploadTrack(tattach);
			listener.onUploadSize(uploadSize,fileUid);
			print(e.toString());
			throw e;
		} finally {
			// The file handles the workers read from are closed here however the wait ended.
			if (null != randOut) {
				for (int i = 0; i < randOut.length; i++) {
					if (null != randOut[i]) {
						randOut[i].close();
						randOut[i] = null;
					}
				}
			}
		}
		return uploadSize;
	}

	// 停止上传
	public void stop() {
		// Each started worker is told to stop, and its resume position is saved as range start
		// plus sent bytes: for thread 2 with block 3 and 2 bytes sent, that is 3*1+2=5.
		for (int i = 0; i < threads.length; i++) {
			if (null != threads[i]) {
				threads[i].stopUpload();
				update(threads[i].getThreadId(),
						threads[i].getBlock() * (threads[i].getThreadId() - 1)
								+ threads[i].getUpLoadLength());
			}

		}
		int state = 2;// 中断
		if (fileSize == uploadSize) {
			state = 1;// 完成
		}
		UploadTrackResult tattach = new UploadTrackResult();
		tattach.setUploadsize(""+uploadSize);
		tattach.setState(state);
		tattach.setClientpath(clientPath);
		tattach.setFileUid(fileUid);
		updateUploadTrack(tattach);

	}

	/**
	 * Only the state comes from the argument; size, path and fileUid are overwritten from this
	 * uploader's current fields before the row matching fileUid is updated. Synchronized on this
	 * uploader like append.
	 */
	protected synchronized void updateUploadTrack(UploadTrackResult uploadTrack) {
		uploadTrackAdapter.open();
		uploadTrack.setUploadsize(""+ uploadSize);
		uploadTrack.setState(uploadTrack.getState());
		uploadTrack.setClientpath(clientPath);
		uploadTrack.setFileUid(fileUid);
		this.uploadTrackAdapter
				.updateUploadTrackByFileUid(uploadTrack);
		uploadTrackAdapter.close();
	}

	/**
	 * 初始化获取文件大小,发送服务器的参数
	 * 
	 * @return
	 * @throws IOException
	 */
	private UploadCheck getUploadCheck(int threadNum) throws IOException {

		// Builds the check request and fills lstBlock, which start relies on for range sizes.
		File f = new File(
				clientPath);
		
		if (!f.exists())
			throw new RuntimeException(clientPath + " not exists");
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(f);
			// fileSize is taken from the stream's available count, overriding the value parsed in
			// the constructor.
			fileSize = fis.available();
		} finally {
			if (null != fis)
				fis.close();
		}
		UploadCheck oUploadCheck = new UploadCheck();
		String sThreadIdList = "" + threadNum;
		String sThreadFileSizeList = "" + fileSize;
		lstBlock = new ArrayList<Long>();
		if (threadNum > 1) {
			ArrayList<Object> lstThreadIdList = new ArrayList<Object>();
			// Ranges are equal except the last, which takes the remainder: 10 bytes over 3 threads
			// gives 3, 3 and 10-2*3=4, while 9 bytes gives 3, 3 and 3.
			long blockSize = fileSize / threadNum;
			for (int i = 0; i < threadNum; i++) {
				lstThreadIdList.add(i + 1);
				if (i == threadNum - 1 && fileSize % threadNum != 0) {
					lstBlock.add(fileSize - (threadNum - 1) * blockSize);
					break;
				}
				lstBlock.add(blockSize);
			}
			sThreadIdList = VideoUtils.getNetParam(lstThreadIdList);
			sThreadFileSizeList = VideoUtils.getNetParamByLong(lstBlock);

		} else {
			// With one thread the id list is just the thread count and the size list is the whole
			// file size.
			lstBlock.add(fileSize);
		}
		oUploadCheck.setFileSize(fileSize);
		oUploadCheck.setClientFilePath(clientPath);
		oUploadCheck.setNickId(oUploadTrackResult.getNickId());
		oUploadCheck.setThreadSize(threadNum);
		oUploadCheck.setThreadIdList(sThreadIdList);
		oUploadCheck.setThreadFileSizeList(sThreadFileSizeList);
		uploadTrackAdapter.open();
		// A previous track for this path and nick id supplies its fileUid, so the server can
		// resume that upload.
		UploadTrackResult o = uploadTrackAdapter.qureyDataByNickID(
				clientPath, VideoUtils.getStringNotNull(oUploadTrackResult
						.getNickId()));
		if (null != o) {
			if (VideoUtils.notN(o.getFileUid())) {
				oUploadCheck.setFileUid(o.getFileUid());
			}
		}
		uploadTrackAdapter.close();
		return oUploadCheck;
	}

	public int getThreadSize() {
		return threads.length;
	}

	public File getClientFile() {
		return clientFile;
	}

	/**
	 * 获取文件大小
	 * 
	 * @return fileSize
	 */
	public long getFileSize() {
		return fileSize;
	}

	/**
	 * 累计已上传大小
	 * 
	 * @param size
	 */
	protected synchronized void append(long size) {
		// Called with resumed lengths at start and by each worker after every acknowledged chunk.
		uploadSize += size;
	}

	/**
	 * 更新指定线程上传的最后位置，也就是在数据库里面存储的长度
	 * 
	 * @param threadId
	 *            线程id
	 * @param pos
	 *            最后位置
	 */
	protected void update(int threadId, long pos) {
		// The in-memory map and the database row are both updated, so the current run and a later
		// one see the same position.
		this.data.put(threadId, pos);
		UploadResult uploadResult = new UploadResult();
		uploadResult.setClientpath(clientPath);
		uploadResult.setThreadid(threadId);
		uploadResult.setPosition(pos);
		uploadAdapter.open();
		this.uploadAdapter.updatePositionByClientpath(uploadResult);
		uploadAdapter.close();
	}

	/**
	 * 获取Http响应头字段
	 * 
	 * @param http
	 * @return
	 */
	public static Map<String, String> getHttpResponseHeader(
			HttpURLConnection http) {
		Map<String, String> header = new LinkedHashMap<String, String>();
		// Index 0 of HttpURLConnection is the status line with a null key; the loop stops at the
		// first index that has no value.
		for (int i = 0;; i++) {
			String mine = http.getHeaderField(i);
			if (mine == null)
				break;
			header.put(http.getHeaderFieldKey(i), mine);
		}
		return header;
	}

	/**
	 * 打印Http头字段
	 * 
	 * @param http
	 */
	public static void printResponseHeader(HttpURLConnection http) {
		Map<String, String> header = getHttpResponseHeader(http);
		for (Map.Entry<String, String> entry : header.entrySet()) {
			// A null key prints only the value.
			String key = entry.getKey() != null ? entry.getKey() + ":" : "";
			print(key + entry.getValue());
		}
	}

	private static void print(String msg) {
		Log.d(TAG, msg);
	}
}
