/*
 * Writes one ranged piece of a download into a local file and reports progress, pause, finish or
 * failure to an IDownloadReceiveListener. Once the base class accepts the Content-Range,
 * receiveBPDownloadResult checks its inputs and settles the save path and file size.
 * dealDownloadResult then streams the body into writeToLocalFile, which seeks to the start of the
 * piece and writes it in 64 KB chunks. mCompleteSize is the running byte count: it starts from the
 * DownloadInfo value and is copied back into that object on failure, pause and finish.
 */
package com.huawei.mjet.request.download.breakpoints.receiver;

import android.content.Context;

import com.huawei.mjet.request.download.model.DownloadInfo;
import com.huawei.mjet.request.download.model.LoadInfo;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.error.MPErrorMsgEnum;
import com.huawei.mjet.request.method.MPHttpMethod;
import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.mjet.utility.Commons;
import com.huawei.mjet.utility.FileUtils;
import com.huawei.hae.mcloud.bundle.log.LogTools;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.Map;

public class BPDownloaderReceiver extends AbsBPDownloadReceiver {
    
    /** 日志标识 */
    private final String LOG_TAG = this.getClass().getSimpleName();

    /**
     * 应用上下文
     */
    public Context context;
    
    /*
     * 补齐文件的开始结束位置
     */
    public DownloadInfo info;
    
    /**
     * 下载文件信息
     */
    public LoadInfo loadInfo;
    
    /**
     * 每次写文件已完成大小
     */
    public long mCompleteSize;
    
    /**
     * 下载监听类
     */
    public IDownloadReceiveListener mReceiveListener;

    public BPDownloaderReceiver(Context context, DownloadInfo downloadInfo, LoadInfo loadInfo, IDownloadReceiveListener downloadReceiveListener, IHttpErrorHandler httpErrorHandler) {
        super(context, httpErrorHandler);
        // The application context is kept, and the error-message lookups in dealDownloadResult use
        // it.
        this.context = context.getApplicationContext();
        this.info = downloadInfo;
        this.loadInfo = loadInfo;
        // The count continues from the bytes already recorded in the DownloadInfo, so both
        // progress and the out-of-range limit include them.
        this.mCompleteSize = downloadInfo.getCompleteSize();
        this.mReceiveListener = downloadReceiveListener;
    }
    
    @Override
    public String getExpectContentRange() {
        // A piece from 100 to 199 gives "100-199", the text the base class compares with the
        // server's Content-Range.
        return info.getStartPos() + "-" + info.getEndPos();
    }
    
    @Override
    public boolean isContentRangeCorrect(Map<String, List<String>> headers) {
        // Split downloads, and any case where loadInfo is missing, keep the base class's exact
        // start-end match; only a single-thread download uses the looser check below.
        if (loadInfo == null || loadInfo.getThreadCount() != 1) {
            return super.isContentRangeCorrect(headers);
        }
        
        String contentRange = getContentRange(headers);
        contentRange = contentRange.replace("bytes ", "");
        String expectStartPos = info.getStartPos() + "-";
        LogTools.p(LOG_TAG, "[Method:isContentRangeCorrect] contentRange:" + contentRange + ",expectStartPos:" + expectStartPos);
        // Only the start has to match, because a single-thread piece later takes the file size as
        // its end. With start 500, "500-9999/10000" passes and "0-9999/10000" fails.
        if (contentRange.startsWith(expectStartPos)) {
            return true;
        } else {
            LogTools.e(LOG_TAG, "[Method:isContentRangeCorrect] server return contentRange is occur error,contentRange:" + contentRange);
        }
        return false;
    }
    
    @Override
    public void onRequestError(int errorCode, String errMsg) {
        // Base-class errors, such as missing range support, go through the same listener path as
        // write failures.
        failedDownload(errorCode, errMsg);
    }
    
    /**
     * 接收断点续传结果：获取文件总大小(服务器端)，并写入本地文件
     */
    @Override
    public MPHttpResult receiveBPDownloadResult(MPHttpMethod httpRequest, MPHttpResult mpHttpResult) {
        if (httpRequest == null) {
            return mpHttpResult;
        }
        // All three must exist before anything is written; if any is missing, UNKNOW_EXCEPTION is
        // reported and the file is not touched.
        if (info == null || loadInfo == null || this.getBindRunable() == null) {
            LogTools.e(LOG_TAG, "[Method:writeToFile]  info or loadInfo or runable is null...");
            String errorMsg = MPErrorMsgEnum.getErrorMsg(getContext(), MPErrorMsgEnum.UNKNOW_EXCEPTION);
            failedDownload(MPErrorMsgEnum.UNKNOW_EXCEPTION.code, errorMsg);
            return mpHttpResult;
        }
        
        if (loadInfo.getSavePath() == null || "".equals(loadInfo.getSavePath())) {
            LogTools.e(LOG_TAG, "[Method:writeToFile]  savepath is null ...");
            String errorMsg = MPErrorMsgEnum.getErrorMsg(getContext(), MPErrorMsgEnum.DOWNLOAD_SAVE_PATH_IS_NULL);
            failedDownload(MPErrorMsgEnum.DOWNLOAD_SAVE_PATH_IS_NULL.code, errorMsg);
            return mpHttpResult;
        }

        // The path is settled before writing, so a directory save path gets the server file name,
        // and the file is created under that name.
        dealFileSavePath(loadInfo, httpRequest.getHeaderFields());
        long fileSize = getFileSize(httpRequest.getHeaderFields());
        if (fileSize != loadInfo.getFileSize()) {
            loadInfo.setFileSize(fileSize);
        }
        // A single-thread download takes the whole file, so its end becomes the server's total
        // size, or -1 when no size could be read.
        if (loadInfo.getThreadCount() == 1) {
            info.setEndPos(fileSize);
        }
        
        // 保存SSO的COOKIE
        Commons.saveSSOCookie(getContext(), httpRequest);
        
        mpHttpResult = dealDownloadResult(httpRequest, mpHttpResult);
        
        return mpHttpResult;
    }

    public MPHttpResult dealDownloadResult(MPHttpMethod httpRequest, MPHttpResult mpHttpResult) {
        InputStream is = null;
        try {
            LogTools.p(LOG_TAG, "[Method:receiveDownloadResult]  This service support breakpoint download..");
            is = httpRequest.getInputStream();
            
            // The start position of the piece decides where in the file the bytes of this stream
            // land.
            writeToLocalFile(is, loadInfo.getSavePath(), info.getStartPos(), info.getEndPos());
        } catch (IOException e) {
            LogTools.e(LOG_TAG, e.getMessage(), e);
            String errorMsg = MPErrorMsgEnum.getErrorMsg(context, MPErrorMsgEnum.IOEXCEPTION);
            failedDownload(MPErrorMsgEnum.IOEXCEPTION.code, errorMsg);
        } finally {
            // The stream is closed on success and on failure; if closing fails, a second
            // IOEXCEPTION error is reported.
            try {
                if (null != is) {
                    is.close();
                    is = null;
                }
            } catch (IOException e) {
                LogTools.e(LOG_TAG, e.getMessage(), e);
                String errorMsg = MPErrorMsgEnum.getErrorMsg(context, MPErrorMsgEnum.IOEXCEPTION);
                failedDownload(MPErrorMsgEnum.IOEXCEPTION.code, errorMsg);
            }
        }
        return mpHttpResult;
    }
    
    /**
     * 计算下载进度
     */
    public final void countProgress(int readByteCount) {
        // mCompleteSize keeps the running total, while the listener is given only the byte count
        // of this chunk.
        mCompleteSize += readByteCount;
        if (null != mReceiveListener) {
            mReceiveListener.downloading(readByteCount);
        }
    }
    
    /**
     * 下载异常
     */
    public final void failedDownload(int errorCode, String errorMsg) {
        if (null != info) {
            // The bytes written so far are stored along with the error code, so the DownloadInfo
            // given to onError shows how far the piece got; if info is null, nothing is reported.
            info.setCompleteSize(mCompleteSize);
            info.setErrorCode(errorCode);
            if (null != mReceiveListener) {
                mReceiveListener.onError(info, errorMsg);
            } else {
                LogTools.e(LOG_TAG, "[Method:failedDownload]  mReceiveListener is null,Please set ReceiveListener on Construct..");
            }
        }
    }
    
    /**
     * 下载任务被取消时，需要暂停下载
     */
    public final boolean isDownloadPaused() {
        boolean needPause = false;
        // A missing runnable never counts as canceled. On cancellation, pause handling runs here,
        // before the caller drops the chunk it has just read.
        if (null != this.getBindRunable() && this.getBindRunable().isCanceled()) {
            needPause = true;
        }
        if (needPause) {
            downloadPaused();
        }
        return needPause;
    }
    
    /**
     * 下载流中的数据超出所需范围
     */
    public boolean isStreamOutOfRange() {
        boolean outOfRange = false;
        // The limit is the starting count plus end minus start. Start 100, end 199 and a starting
        // count of 0 give 99, so after more than 99 bytes are counted the next chunk is refused
        // and SERVER_EXCEPTION is reported.
        long realEndPos =  info.getEndPos() - info.getStartPos() + info.getCompleteSize();
        if (mCompleteSize >  realEndPos) {
            outOfRange = true;
        }
        if (outOfRange) {
            LogTools.e(LOG_TAG, "[Method:isStreamOutOfRange]  comleteSize is more than need...mCompleteSize:" + mCompleteSize + ",needSize:" + realEndPos);
            String errorMsg = MPErrorMsgEnum.getErrorMsg(getContext(), MPErrorMsgEnum.SERVER_EXCEPTION);
            failedDownload(MPErrorMsgEnum.SERVER_EXCEPTION.code, errorMsg);
        }
        return outOfRange;
    }
    
    private File getFileOfPath(String path) throws IOException {
        File newFle = new File(path);
        // A missing file is created with mode 644 (owner read/write, others read); an existing
        // file is reused, so bytes already in it outside this piece stay.
        if (!newFle.exists()) {
            FileUtils.createFile(path);
            FileUtils.chmodFile(newFle.getAbsolutePath(), "644");
        }
        return newFle;
    }
    
    /**
     * 下载流写入文件
     * @param is 下载流
     * @param path 本地文件路径
     * @param startPos 写入的起始位置
     * @param endPos 结束位置
     */
    public void writeToLocalFile(InputStream is, String path, long startPos, long endPos) throws IOException {
        RandomAccessFile threadfile = null;
        try {
            File newFle = this.getFileOfPath(path);
            // In "rwd" mode each content write goes to storage synchronously. Seeking to startPos
            // lets several pieces write into one shared file.
            threadfile = new RandomAccessFile(newFle, "rwd");
            threadfile.seek(startPos);
            LogTools.p(LOG_TAG, "[Method:writeToFile]  seek file position:" + startPos + " start to write...");
            
            byte data[] = new byte[1024 * 64];// 缓冲区
            int readLen = 0;// 读取的长度
            while (-1 != (readLen = is.read(data))) {
                // The check runs after a read and before the write, so the chunk read when
                // cancellation is seen is neither written nor counted.
                if (isDownloadPaused()) {   // 下载任务被暂停
                    break;
                }
                // 数据超出所需范围时停止写入，不视为下载完成
                if (isStreamOutOfRange()) {
                    // Returning here skips finishDownload, but the finally block still closes the
                    // file.
                    return;
                }
                threadfile.write(data, 0, readLen);// 写入文件
                countProgress(readLen);
            }
            // 收尾，表明文件下载完成
            finishDownload();
        } catch (IOException e) {
            throw e;
        } finally {
            try {
                if (null != threadfile) {
                    threadfile.close();
                    threadfile = null;
                }
            } catch (IOException e) {
                LogTools.e(LOG_TAG, e.getMessage(), e);
                String errorMsg = MPErrorMsgEnum.getErrorMsg(getContext(), MPErrorMsgEnum.IOEXCEPTION);
                failedDownload(MPErrorMsgEnum.IOEXCEPTION.code, errorMsg);
            }
        }
    }
    
    /**
     * 文件下载完成
     */
    public void finishDownload() {
        // This runs only when no runnable is bound or it was not canceled, so a paused download
        // that left the loop does not also report finish.
        if (null == this.getBindRunable() || (null != this.getBindRunable() && !this.getBindRunable().isCanceled())) {
            LogTools.p(LOG_TAG, "[Method:writeToFile]  download over.....Is finish? ");
            if (null != info) {
                if (null != mReceiveListener) {
                    // The final count is stored before onFinish, so the listener sees the
                    // completed size.
                    info.setCompleteSize(mCompleteSize);
                    mReceiveListener.onFinish(info);
                } else {
                    LogTools.e(LOG_TAG, "[Method:finishDownload]  mReceiveListener is null,Please set ReceiveListener on Construct..");
                }
            }
        }
    }
    
    /**
     * 下载被暂停
     */
    public final void downloadPaused() {
        // The count is saved into info before onPause; a receiver built later from this info
        // starts its count at this value.
        info.setCompleteSize(mCompleteSize);
        LogTools.p(LOG_TAG, "[Method:writeToFile]  pause download,and completeSize:" + mCompleteSize);
        if (null != mReceiveListener) {
            mReceiveListener.onPause(info);
        }
    }
    
    public IDownloadReceiveListener getDownloadReceiveListener() {
        return mReceiveListener;
    }
    
    /**
     * 下载状态监听接口
     */
    public interface IDownloadReceiveListener {
        /**
         * 下载中
         * @param readBytes 本次读取的字节数
         */
        public void downloading(int readBytes);

        /**
         * 下载完成
         * @param downloadInfo 下载信息
         */
        public void onFinish(DownloadInfo downloadInfo);

        /**
         * 下载暂停
         * @param downloadInfo 下载信息
         */
        public void onPause(DownloadInfo downloadInfo);

        /**
         * 下载出错
         * @param downloadInfo 下载信息
         * @param errorMsg 错误信息
         */
        public void onError(DownloadInfo downloadInfo, String errorMsg);
    }

}
