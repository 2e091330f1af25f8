/*
 * Receives an HTTP download response and writes its body to the save path in the LoadInfo,
 * reporting progress, success or failure to an IDownloadListener. receiveDownloadResult hands off
 * to dealDownloadResult, which reads the size and MD5 headers, checks free space and records the
 * download in DownloadDao. Then writeToLocalFile streams the body, calling downloadProgress for
 * each chunk and finishDownload once at the end. The shared fields mCompleteSize, lastProgress and
 * hasFileSize carry state across these calls. When the server sends no usable size, hasFileSize
 * turns false, which disables progress reports, database status writes and the byte-count check.
 */
package com.huawei.mjet.request.download.normal.receiver;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.mjet.datastorage.db.exception.DbException;
import com.huawei.mjet.request.download.IDownloadListener;
import com.huawei.mjet.request.download.database.DownloadDao;
import com.huawei.mjet.request.download.model.LoadInfo;
import com.huawei.mjet.request.download.receiver.AbsDownloadReceiver;
import com.huawei.mjet.request.download.utils.StringUtils;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.error.MPErrorMsgEnum;
import com.huawei.mjet.request.method.MPHttpMethod;
import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.mjet.utility.Commons;
import com.huawei.mjet.utility.FileUtils;
import com.huawei.hae.mcloud.bundle.log.LogTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

public class FileDownloadReceiver extends AbsDownloadReceiver {

	private final String LOG_TAG = getClass().getSimpleName();//日志文件标签
	
	private Context context ;
	private LoadInfo loadInfo ;
	private IDownloadListener mDownloadListener ;
	
	//数据库连接操作对象
	private DownloadDao dao = null ; 
	
	/**
	 * Grows only inside downloadProgress and is never reset, so it counts every byte written by
	 * this instance.
	 */
	private long mCompleteSize ; //已下载完成字节数
	
	private int lastProgress;//上一次的进度条
	
	/**
	 * Starts true and is cleared only in dealDownloadResult when the reported size is zero or
	 * below.
	 */
	private boolean hasFileSize = true ;//流量是否有文件长度信息
	
	public FileDownloadReceiver(Context context ,LoadInfo loadInfo, IDownloadListener downloadListener,IHttpErrorHandler errorHandler){
		super(context, errorHandler);
		this.context = context ;
		this.loadInfo = loadInfo ;
		this.mDownloadListener = downloadListener ;
	}
	
	/**
	 * 从Http Header信息中得到文件大小
	 * @param headerFields
	 * @return
	 * @throws NumberFormatException
	 */
	private long getFileSize(Map<String, List<String>> headerFields) throws NumberFormatException {
		// The custom header wins; when it is missing or empty, Content-Length is used, and 0 comes
		// back if neither is present. A non-numeric value throws NumberFormatException, which
		// dealDownloadResult reports as FAILED_GET_FILE_SIZE.
		String fileSizeStr = getHeaderField("MEAP_File_Size", headerFields);
		
		if (TextUtils.isEmpty(fileSizeStr)) {//如果header没有包含自定义的文件长度字段
			fileSizeStr = getHeaderField("Content-Length", headerFields);//找header字段中Content-Length
		}
		
		if(!TextUtils.isEmpty(fileSizeStr))
		{
			return Long.valueOf(fileSizeStr) ;
		}
		return 0L;
	}
	
	/**
	 * <b>Function: </b>保存文件下载信息 
	 * @param loadInfo
	 */
	private void saveLoadInfo (LoadInfo loadInfo){
		if(this.context != null && loadInfo != null ){
			
			if (dao == null) {
				dao = DownloadDao.getInstance(context);
			}
			
			try {
				
				String saveFilename = this.loadInfo.getSavePath();
				//判断本地是否已存在这个文件
				File file = new File(saveFilename);
				// A file left at the save path is deleted first. If that fails, the failure is
				// reported, the bound runnable is cancelled and nothing is stored in the database.
				if(file.exists()) {
					if(!FileUtils.deleteFile(saveFilename)){
						failedDownload(MPErrorMsgEnum.FAILED_DELETE_FILE.code, MPErrorMsgEnum.getErrorMsg(context, MPErrorMsgEnum.FAILED_DELETE_FILE));
						
						if(getBindRunable()!=null){
							getBindRunable().cancel();
						}
						
						return;
					}
				}
				
				//如果数据库表存在这个文件的下载信息，那么删除原来的，以最新的为准
				if(dao.isHasLoadInfors(this.loadInfo.getUrlstring(), this.loadInfo.getParams())) {
					//检查信息是否存在，如果存在，就先删除
					dao.deleteLoadInfo(this.loadInfo.getUrlstring(),this.loadInfo.getParams());
				}
				
				// Any earlier row for the same URL and params was removed above, so the new row is
				// stored with status 0 and the breakpoint flag set to 1.
				loadInfo.setDownloadStatus(0) ;
				
				loadInfo.setIsBreakPoints(1);
				
				dao.saveLoadInfo(loadInfo);// 将response header信息保存到数据库
				
			} catch (DbException e) {
				LogTools.e(LOG_TAG,e.getMessage(),e);
				
				if(getBindRunable()!=null){
					getBindRunable().cancel();
				}
				
				failedDownload(MPErrorMsgEnum.FAILED_LOCAL_DATABASE.code,MPErrorMsgEnum.getErrorMsg(context, MPErrorMsgEnum.FAILED_LOCAL_DATABASE));
			}
		}
		
	}
	
	/**
	 * <b>Function: </b>更新下载状态到数据中 
	 * @param status
	 */
	private void updateDownloadStatus(int status){
		if(this.context != null && this.loadInfo !=null){
			
			// The DAO is fetched lazily, because either this method or saveLoadInfo may be the
			// first to need it.
			if (dao == null) {
				dao = DownloadDao.getInstance(context);
			}
			
			loadInfo.setDownloadStatus(status);
			
			try {
				dao.updateLoadInfo(loadInfo);
			} catch (DbException e) {
				LogTools.e(LOG_TAG,e.getMessage(),e);
				failedDownload(MPErrorMsgEnum.FAILED_LOCAL_DATABASE.code,MPErrorMsgEnum.getErrorMsg(context, MPErrorMsgEnum.FAILED_LOCAL_DATABASE));
			}
		}
	}
	

	public MPHttpResult dealDownloadResult(MPHttpMethod method, MPHttpResult mPHttpResult) {
		
		Map<String, List<String>> headerFields = method.getHeaderFields();
		
		InputStream contentStream = null;
		
		long fileSize ;
		
		try {
			fileSize = getFileSize(headerFields);
			
			String md5Str = getMD5Str(headerFields);
			
			LogTools.p(LOG_TAG,"[Method:receiveDownloadResult]  normal download to request fileSize:"+fileSize);
			
			// A size of zero or below counts as unknown. The body is then streamed with no
			// free-space check and no database record.
			if(fileSize <= 0L){
				LogTools.e(LOG_TAG,"[Method:dealDownloadResult]  Server is not return the fileSize...");
				hasFileSize = false ;
				
				contentStream = method.getInputStream();

				// 下载文件
				writeToLocalFile(contentStream, loadInfo);
				
			}else{
				
				// The whole declared size must fit in the free bytes at the save path before
				// anything is written.
				if(fileSize > FileUtils.getFreeBytes(this.loadInfo.getSavePath()))
				{
					LogTools.e(LOG_TAG,MPErrorMsgEnum.getErrorMsg(context, MPErrorMsgEnum.USABLE_SPACE_NOT_ENOUGH));
					
					failedDownload(MPErrorMsgEnum.USABLE_SPACE_NOT_ENOUGH.code,MPErrorMsgEnum.getErrorMsg(context, MPErrorMsgEnum.USABLE_SPACE_NOT_ENOUGH));
					return mPHttpResult;
				}
				
				// Size and MD5 are stored on loadInfo before saveLoadInfo, so the saved row and
				// the later checks in finishDownload all see them.
				loadInfo.setFileSize(fileSize);
				
				loadInfo.setCheckStreamMD5(md5Str);
				
				saveLoadInfo(loadInfo) ;
				
				//获取stream
				contentStream = method.getInputStream();

				// 下载文件
				if(this.loadInfo.getSavePath() != null && !this.loadInfo.getSavePath().equals("")) {
					writeToLocalFile(contentStream, loadInfo);
				}else{
					failedDownload(MPErrorMsgEnum.DOWNLOAD_SAVE_PATH_IS_NULL.code,MPErrorMsgEnum.getErrorMsg(context, MPErrorMsgEnum.DOWNLOAD_SAVE_PATH_IS_NULL));
				}			
			}
		
		} catch (IOException e) {
			LogTools.e(LOG_TAG,e.getMessage(),e);
			failedDownload(MPErrorMsgEnum.IOEXCEPTION.code,MPErrorMsgEnum.getErrorMsg(context, MPErrorMsgEnum.IOEXCEPTION));
		} catch (NumberFormatException e) {
			LogTools.e(LOG_TAG,e.getMessage(),e);
			failedDownload(MPErrorMsgEnum.FAILED_GET_FILE_SIZE.code,MPErrorMsgEnum.getErrorMsg(context, MPErrorMsgEnum.FAILED_GET_FILE_SIZE));
		}finally{
			try {
				// The response stream is closed on every path, including after an early space
				// failure that left it null.
				if(contentStream != null){
					contentStream.close();
				}
			} catch (IOException e) {
				LogTools.e(LOG_TAG,e.getMessage(),e);
				failedDownload(MPErrorMsgEnum.IOEXCEPTION.code,MPErrorMsgEnum.getErrorMsg(context, MPErrorMsgEnum.IOEXCEPTION));
				
			}
		}
		return mPHttpResult;
	}

	public void downloadProgress(long size) { 
		
		//没有文件长度信息,不显示进度
		if(!hasFileSize )
		{
			return ;	
		}
		// Progress is an integer percentage, truncated by long division. For example, 4096 bytes
		// of a 10000-byte file gives 409600/10000 = 40.
		mCompleteSize += size ;
		if(this.loadInfo != null)
		{
			this.loadInfo.setCompleteSize(mCompleteSize);
			int progress = (int)(mCompleteSize*100/this.loadInfo.getFileSize());
			// The listener hears only when the percentage changes, and not once the bound runnable
			// is cancelled.
			if(progress != lastProgress){
				 LogTools.i(LOG_TAG, "[Method:downloadProgress] progress:"+progress);
				 
				 if(this.getBindRunable()==null || !this.getBindRunable().isCanceled())
				 {
					 if(mDownloadListener !=null)
					 {
						 mDownloadListener.downloadProgress(loadInfo.getUrlstring(),progress,this.loadInfo.getFileSize());
					 }
				 }
			}
			lastProgress = progress ;
		}
	}

	public void downloadSuccess() {
		LogTools.p(LOG_TAG,"[Method:downloadSuccess] download success....Yeah!!!"+loadInfo.getUrlstring());
		
		//更新下载状态
		if(hasFileSize)
		{
			// Status 2 is written before the cancel check, so a cancelled run still records it.
			updateDownloadStatus(2);
		}
		
		// This amounts to a bound runnable that is cancelled; in that case the listener is not
		// told of success.
		if(this.getBindRunable()!=null && (this.getBindRunable()==null || this.getBindRunable().isCanceled()))
		{
			LogTools.p(LOG_TAG,"[Method:downloadSuccess] runalbe is canceled...");
			return ;
		}
		
		if(mDownloadListener !=null){
			mDownloadListener.downloadSuccess(this.loadInfo.getUrlstring());
		}
	}

	public void failedDownload(int errno,String errStr) {
		LogTools.p(LOG_TAG,"[Method:failedDownload]");

		//更新数据库中文件的状态
		if(hasFileSize)
		{
			// Status 3 is written only when the size was known, because unknown-size downloads
			// have no saved row.
			updateDownloadStatus(3);	
		}
		
		if(mDownloadListener!=null && this.loadInfo!=null)
		{
			mDownloadListener.downloadFailure(loadInfo.getUrlstring(),errno,errStr);
		}
		
	}

	public void finishDownload() {
		LogTools.p(LOG_TAG,"[Method:finishDownload] download over ,is finish? "+loadInfo.getUrlstring()+",mCompleteSize:"+mCompleteSize);

		//判断文件是否下载完成了
		if(hasFileSize && mCompleteSize != loadInfo.getFileSize())
		{
			if(!isThreadCanceled()){
				failedDownload(MPErrorMsgEnum.IOEXCEPTION.code,MPErrorMsgEnum.getErrorMsg(context, MPErrorMsgEnum.IOEXCEPTION));
			}
			
			return ;
		}
		
		//检查文件Md5是否匹配
		if(!StringUtils.checkDownloadFileMD5Str(loadInfo.getSavePath(),loadInfo.getCheckStreamMD5())){
			failedDownload(MPErrorMsgEnum.FAILED_CHECK_FILE_MD5.code,MPErrorMsgEnum.getErrorMsg(context, MPErrorMsgEnum.FAILED_CHECK_FILE_MD5));
			return ;
		}
		
		downloadSuccess();
	}

	public String getMD5Str(Map<String, List<String>> headerFields){	
		// An empty string is returned when the headers are null or lack MD5String.
		String md5String = "";

		if (headerFields == null) {
			LogTools.p(LOG_TAG,"[Method:getMD5Str]  headers is null..");
			return md5String;
		}
		
		String headerValue = getHeaderField("MD5String", headerFields);
		
		LogTools.p(LOG_TAG,"[Method:getMD5Str]  md5String:"+headerValue);

		if(headerValue!=null){
			return headerValue;
		}	
		return md5String;	
	}

	public boolean isThreadCanceled() {
		// Always false while no runnable is bound.
		return (this.getBindRunable()!=null && this.getBindRunable().isCanceled());
	}

	public void onCanceled() {
		if(this.loadInfo!=null)
		{
			LogTools.p(LOG_TAG,"[Method:onCanceled] cancel download.."+loadInfo.getUrlstring());
		}else{
			LogTools.p(LOG_TAG,"[Method:onCanceled] cancel download..");
		}
		
		//更新下载状态
		if(hasFileSize)
		{
			// Status 6 marks the cancel only for downloads that have a saved row.
			updateDownloadStatus(6);
		}
	}

	@Override
	public void onRequestError(int errno, String errStr) {
		failedDownload(errno,errStr);	
	}
	
	@Override
	public MPHttpResult receiveDownloadResult(MPHttpMethod method, MPHttpResult mPHttpResult) {
		LogTools.p(LOG_TAG,"[Method:receiveDownloadResult]  start..");
		
		// With no method or loadInfo, nothing is downloaded and the result passes through
		// untouched. The SSO cookie is saved only after the body has been handled.
		if(method!=null && this.loadInfo!=null)
		{
			mPHttpResult = dealDownloadResult(method, mPHttpResult);
			Commons.saveSSOCookie(context,method);
			LogTools.p(LOG_TAG,"[Method:receiveDownloadResult] saveSSOCookie..");
			
		}
		
		return mPHttpResult;
	}
	
	

	
	/**
	 * 
	 * <b>Function: </b>下载文件
	 * @param contentStream
	 * @param loadInfo
	 */
	public void writeToLocalFile(InputStream contentStream, LoadInfo loadInfo) throws IOException {
		LogTools.p(LOG_TAG,"[Method:writeToLocalFile]");
		OutputStream fout = null ;
		try {
			String localFileName = loadInfo.getSavePath();		
			
			// identifies the exist of a  file       
			File file = new File(localFileName) ;
			
			if(!file.exists()){
				// A missing file is created first; if that yields null, the IOException below
				// aborts the write.
				file = FileUtils.createFile(file.getAbsolutePath());
			}
			
			if(file!=null)
			{
				// FileOutputStream in this mode replaces any earlier content instead of appending.
				fout = new FileOutputStream(file);
			}
			else
			{
				throw new IOException("Failed to create file....") ;
			}
			
		
			byte[] buffer = new byte[4096];
			
			int count ;
			
			while( (count = contentStream.read(buffer))!= -1 ){
				
				// The cancel check comes after the read but before the write, so the chunk just
				// read is dropped.
				if(isThreadCanceled()) {
					onCanceled(); 
					break;
				}
				
				fout.write(buffer, 0, count);
				
				//增加下载进度回调接口
				this.downloadProgress(count);
			}
			
			// Runs even after a cancel break, so finishDownload decides the outcome from the byte
			// count.
			finishDownload();
		} catch (IOException e) {
			 throw e;
		}finally{
			try {
				if(fout!=null)
				{
					// The file stream is closed whether the copy ends normally or by exception,
					// and a close error is passed on to dealDownloadResult.
					fout.close();
				}
			} catch (IOException e) {
				throw e ;
			}		
		}	
	}
}
