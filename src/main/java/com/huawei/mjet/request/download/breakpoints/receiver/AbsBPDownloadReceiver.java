/*
 * Screens a download response for range support before a subclass handles it.
 * receiveDownloadResult compares the server's Content-Range with the range the subclass says it
 * asked for, through getExpectContentRange. A match passes the request to receiveBPDownloadResult,
 * and a mismatch reports NOT_SUPPORT_BREAKPOINT through onRequestError. The header helpers let
 * subclasses turn a directory save path into a file path, read the total file size and take the
 * file name from Content-Disposition.
 */
package com.huawei.mjet.request.download.breakpoints.receiver;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.mjet.request.download.model.LoadInfo;
import com.huawei.mjet.request.download.receiver.AbsDownloadReceiver;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.error.MPErrorMsgEnum;
import com.huawei.mjet.request.method.MPHttpMethod;
import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.hae.mcloud.bundle.log.LogTools;

import java.util.List;
import java.util.Map;

public abstract class AbsBPDownloadReceiver extends AbsDownloadReceiver {
    
    /**
     * 日志标识
     */
    public final String LOG_TAG = this.getClass().getSimpleName();
    
    /**
     * Content-Disposition头域中的文件名标识
     */
    public final String FILE_NAME_FLAG = "attachment;filename=";
    
    public AbsBPDownloadReceiver(Context context, IHttpErrorHandler httpErrorHandler) {
        super(context, httpErrorHandler);
    }
    
    @Override
    public MPHttpResult receiveDownloadResult(MPHttpMethod httpRequest, MPHttpResult mpHttpResult) {
        // A null request is returned unchanged, and no error is reported.
        if (httpRequest == null) {
            return mpHttpResult;
        }
        // Support is judged only from the Content-Range header, through isContentRangeCorrect,
        // which subclasses may override.
        boolean supportBreakPoints = isSupportBreakDownload(httpRequest.getHeaderFields());
        if (supportBreakPoints) {
            receiveBPDownloadResult(httpRequest, mpHttpResult);
        } else {
            String errorMsg = MPErrorMsgEnum.getErrorMsg(this.getContext(), MPErrorMsgEnum.NOT_SUPPORT_BREAKPOINT);
            LogTools.e(LOG_TAG, "[Method:receiveDownloadResult]  " + errorMsg);
            onRequestError(MPErrorMsgEnum.NOT_SUPPORT_BREAKPOINT.code, errorMsg);
        }
        // The result object is returned as passed in on both branches; outcomes reach callers
        // through the subclass or through onRequestError.
        return mpHttpResult;
    }
    
    /**
     * 保存路径为目录时，在savePath后追加服务器返回的文件名
     */
    public void dealFileSavePath(LoadInfo loadInfo, Map<String, List<String>> headers) {
        // For example, "/sdcard/dl/" with a server name "a.zip" becomes "/sdcard/dl/a.zip"; an
        // empty name leaves the path as it was.
        if (loadInfo.getSavePath().endsWith("/")) {
            // 重置保存路径
            String serverFileName = this.getFileName(headers);
            LogTools.i(LOG_TAG, "[Method:receiveDownloadResult]  serverFileName:" + serverFileName + ",original savePath:" + loadInfo.getSavePath());
            loadInfo.setSavePath(loadInfo.getSavePath() + serverFileName);
            LogTools.i(LOG_TAG, "[Method:receiveDownloadResult]  filePath:" + loadInfo.getSavePath());
        }
    }
    
    /**
     * 获取内容长度，优先取MEAP_File_Size头域，没有时取Content-Length
     */
    public String getContentLength(Map<String, List<String>> headers) {
        // The headers are read in order: MEAP_File_Size 5000 with Content-Length 1 gives "5000",
        // and Content-Length is read only when the first header is empty.
        String contentLength = getHeaderField("MEAP_File_Size", headers);
        if (TextUtils.isEmpty(contentLength)) {
            contentLength = getHeaderField("Content-Length", headers);
        }
        LogTools.p(LOG_TAG, "[Method:getContentLength]  contentLength:" + contentLength);
        return contentLength;
    }
    
    /**
     * 获取Content-Range头域
     */
    public String getContentRange(Map<String, List<String>> headers) {
        String contentRange = getHeaderField("Content-Range", headers);
        LogTools.p(LOG_TAG, "[Method:getContentRange]  contentRange:" + contentRange);
        return contentRange;
    }
    
    /**
     * 获取文件真实大小
     */
    public long getFileSize(Map<String, List<String>> headers) {
        long fileSize = -1;
        if (headers == null) {
            LogTools.p(LOG_TAG, "[Method:getFileSize]  headers is null..");
            return fileSize;
        }
        
        // Content-Range has the form "bytes 0-0/5000", where the text after the slash is the total
        // size; with no slash, sizeStr stays empty and the length headers are tried.
        String contentRange = getContentRange(headers);
        String[] values = {};
        String sizeStr = "";
        if (contentRange.indexOf("/") != -1) {
            values = contentRange.split("/");
            if (values.length > 1) {
                sizeStr = values[1];
            }
        }
        if (TextUtils.isEmpty(sizeStr)) {
            // 文件总大小优先放在MEAP_File_Size头域里面
            sizeStr = getContentLength(headers);
        }
        
        // Only an all-digit string is parsed. A total of "*" keeps -1, because a non-empty sizeStr
        // skips the fallback to the length headers.
        if (!TextUtils.isEmpty(sizeStr) && TextUtils.isDigitsOnly(sizeStr)) {
            fileSize = Long.valueOf(sizeStr);
        }
        
        return fileSize;
    }
    
    /**
     * 检查服务器端是否支持断点续传
     */
    public boolean isSupportBreakDownload(Map<String, List<String>> headers) {
        return this.isContentRangeCorrect(headers);
    }

    public String getFileName(Map<String, List<String>> headers) {
        String serverFileName = "";
        if (headers != null) {
            serverFileName = getHeaderField("Content-Disposition", headers);
            // Only the exact text "attachment;filename=" is removed, so
            // "attachment;filename=docs/a.zip" becomes "docs/a.zip" before the directory part is
            // cut off.
            serverFileName = serverFileName.replace(FILE_NAME_FLAG, "");
            serverFileName = getBaseFileName(serverFileName);
            LogTools.p(LOG_TAG, "[Method:getFileName]  serverFileName:" + serverFileName);
        }
        return serverFileName == null ? "" : serverFileName;
    }

    /**
     * 去掉文件名中的目录部分，只保留最后一级名称
     */
    private String getBaseFileName(String name) {
        if (name == null) {
            return null;
        }
        // Both kinds of slash count as separators. With neither present, index is -1 and the whole
        // name is kept; "x\\y/z.txt" gives "z.txt".
        int index = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        String baseName = name.substring(index + 1);
        // A bare "." or ".." names a directory and not a file, so it becomes empty and nothing is
        // appended to the save path.
        if (".".equals(baseName) || "..".equals(baseName)) {
            return "";
        }
        return baseName;
    }
    
    /**
     * 检查contentRange是否正确（server返回的内容范围）
     */
    public boolean isContentRangeCorrect(Map<String, List<String>> headers) {
        boolean correct = true;
        
        String contentRange = getContentRange(headers);
        // Removing "bytes " leaves "start-end/total", and its first part must equal the expected
        // text exactly; "100-199/1000" passes when "100-199" is expected.
        contentRange = contentRange.replace("bytes ", "");
        if (contentRange.indexOf("/") != -1) {
            String[] values = contentRange.split("/");
            if (values.length > 1) {
                String expectContentRange = this.getExpectContentRange();
                String startAndEndPos = values[0];
                LogTools.p(LOG_TAG, "[Method:isContentRangeCorrect] startAndEndPos:" + startAndEndPos + ",expectContentRange:" + expectContentRange);
                if (!startAndEndPos.equals(expectContentRange)) {
                    correct = false;
                }
            } else {
                correct = false;
            }
        } else {
            // Without a slash, the header is not in start-end/total form, so range support is
            // denied.
            correct = false;
        }
        if (!correct) {
            LogTools.e(LOG_TAG, "[Method:isContentRangeCorrect] server return contentRange is occur error,contentRange:" + contentRange);
        }
        return correct;
    }

    /**
     * 根据实际情况返回client请求的contentRange（即：本地文件指针范围）
     */
    public abstract String getExpectContentRange();
    
    /**
     * 接收断点续传结果
     */
    public abstract MPHttpResult receiveBPDownloadResult(MPHttpMethod httpRequest, MPHttpResult mpHttpResult);
    
}
