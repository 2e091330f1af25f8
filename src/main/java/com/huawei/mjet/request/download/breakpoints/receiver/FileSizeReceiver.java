/*
 * Handles the response to a size probe; a Content-Range of exactly "0-0" counts as range support.
 * The save path is then resolved, and the total size and the MD5String header are read. A positive
 * size goes to FileSizeGetListener.succeedGetFileSize; a size of zero or less, or missing range
 * support, goes to failedGetFileSize.
 */
package com.huawei.mjet.request.download.breakpoints.receiver;

import android.content.Context;

import com.huawei.mjet.request.download.model.LoadInfo;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.error.MPErrorMsgEnum;
import com.huawei.mjet.request.method.MPHttpMethod;
import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.hae.mcloud.bundle.log.LogTools;

import java.util.List;
import java.util.Map;

public class FileSizeReceiver extends AbsBPDownloadReceiver {
    
    /** 日志标识 **/
    private final String LOG_TAG = this.getClass().getSimpleName();

    /*** 文件大小监听接口 */
    public FileSizeGetListener listener;

    /**
     * 下载信息
     */
    public LoadInfo loadInfo;

    public FileSizeReceiver(Context context, LoadInfo loadInfo, IHttpErrorHandler httpErrorHandler, FileSizeGetListener fileSizeGetListener) {
        super(context, httpErrorHandler);
        this.listener = fileSizeGetListener;
        this.loadInfo = loadInfo;
    }
    
    @Override
    public String getExpectContentRange() {
        // A response with "bytes 0-0/5000" passes the base-class check; any other start or end is
        // treated as no range support.
        return "0-0";
    }
    
    @Override
    public void onRequestError(int errorCode, String errMsg) {
        // With no listener, errors from the base class and from a bad size are dropped without a
        // report.
        if (null != listener) {
            listener.failedGetFileSize(errorCode, errMsg);
        }
    }
    
    @Override
    public MPHttpResult receiveBPDownloadResult(MPHttpMethod httpRequest, MPHttpResult mpHttpResult) {
        Map<String, List<String>> headers = httpRequest.getHeaderFields();
        
        // loadInfo is updated here, so a directory save path already includes the server file name
        // by the time the size is reported.
        this.dealFileSavePath(loadInfo, headers);
        
        long fileSize = this.getFileSize(headers);
        // 获取文件MD5值
        String md5String = this.getMD5Str(headers);
        // Both -1 from an unreadable size and 0 from an empty file take the error branch.
        if (fileSize > 0) {
            if (null != listener) {
                listener.succeedGetFileSize(fileSize, md5String);
            } else {
                LogTools.e(LOG_TAG, "[Method:receiveDownloadResult]  Please set FileSizeGetListener..");
            }
        } else {
            String errorMsg = MPErrorMsgEnum.getErrorMsg(this.getContext(), MPErrorMsgEnum.FAILED_GET_FILE_SIZE);
            LogTools.e(LOG_TAG, "[Method:receiveDownloadResult]  " + errorMsg + ",fileSize:" + fileSize);
            this.onRequestError(MPErrorMsgEnum.FAILED_GET_FILE_SIZE.code, errorMsg);
        }
        return mpHttpResult;
    }

    /**
     * 获取服务器md5值
     */
    public String getMD5Str(Map<String, List<String>> headers) {
        String md5String = "";
        if (headers == null) {
            LogTools.p(LOG_TAG, "[Method:getMD5Str]  headers is null..");
            return md5String;
        }
        
        md5String = getHeaderField("MD5String", headers);
        LogTools.p(LOG_TAG, "[Method:getMD5Str]  md5String:" + md5String);
        
        // An absent header gives an empty string, so this method never hands null to the listener.
        return md5String == null ? "" : md5String;
    }

    /**
     * 获取文件大小回调接口
     */
    public interface FileSizeGetListener {
        /**
         * 获取文件size成功
         */
        public void succeedGetFileSize(long fileSize, String md5);

        /**
         * 获取文件size失败
         */
        public void failedGetFileSize(int errCode, String errMsg);
    }
}
