/*
 * Takes the HTTP result of a download request and routes it to abstract hooks that subclasses
 * implement. A status other than 200 or 206 goes to onRequestError, as does a successful status
 * whose response has a "format: json" header. Only a clean 200 or 206 response reaches
 * receiveDownloadResult. The receiver also keeps its own Context and the runnable bound to it;
 * MPDownloadRunnable binds itself before it executes the method. Two static helpers report free
 * space and whether external storage is mounted.
 */
package com.huawei.mjet.request.download.receiver;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.huawei.mjet.request.download.thread.AbsDownloadRunnable;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.error.MPErrorMsgEnum;
import com.huawei.mjet.request.method.MPHttpMethod;
import com.huawei.mjet.request.receiver.DefaultHttpReceiver;
import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.hae.mcloud.bundle.log.LogTools;

import java.util.List;
import java.util.Map;

public abstract class AbsDownloadReceiver extends DefaultHttpReceiver {
    
    private Context context;
    private AbsDownloadRunnable runable ;

    /**
     * this method is used for getting the available size(unit is bytes) on SDcard.
     * @param path the path of SDcard
     * @return long available size on SDcard
     */
    public static long getAvailableBytes(String path) {
        StatFs statFs = new StatFs(path);
        // Four blocks are held back from the count, so with 100 free blocks of 4096 bytes the
        // result is 96 * 4096 = 393216. With fewer than four free blocks the result is negative.
        long availableBytes = ((long) statFs.getAvailableBlocks() - 4L) * statFs.getBlockSize();
        return availableBytes;
    }
    

    /**
     * whether the SD card is writable.
     * @return boolean
     */
    public static boolean isSdcardWritable() {
        if (android.os.Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return true;
        } else {
            return false;
        }
    }
    
    public AbsDownloadReceiver(Context context, IHttpErrorHandler errorIF) {
        super(context, errorIF);
        this.context = context;
    }

    /**
     * This must be set before the HTTP method runs, or getBindRunable returns null while the
     * download is handled.
     */
    public void bindRunnable(AbsDownloadRunnable downLoadTask){
        runable = downLoadTask;
    }
    
    /**
     * 获取当前Receiver所绑定的Task的信息
     * @return AbsDownloadRunnable 返回下载的Task信息
     */
    public AbsDownloadRunnable getBindRunable(){
        return runable;
    }
    /**
     * 获取Context
     * @return Context 返回当前的Context
     */
    @Override
    public Context getContext(){
        return context;
    }
    
    /**
     * [Summary] Handling the request result ,can be override
     * @param httpMethod  http request
     * @param mPHttpResult  http result
     * @return MPHttpResult result after handing
     */
    @Override
    public MPHttpResult receiveHttpResult( MPHttpMethod httpMethod, MPHttpResult mPHttpResult){
        // Null input is passed back as it is, with no error callback.
        if(httpMethod == null || mPHttpResult == null){
            return mPHttpResult;
        }else{
            // Both 200 and 206 (a partial-content reply to a ranged request) count as success. Any
            // other status is reported through onRequestError with the result text and then also
            // handled by the parent receiver.
            if(mPHttpResult.getResponseCode() != 200 && mPHttpResult.getResponseCode() != 206){
                onRequestError(mPHttpResult.getResponseCode(),mPHttpResult.getResult().toString());
                return super.receiveHttpResult(httpMethod, mPHttpResult);
            }else{
                if(httpMethod.getHeaderFields() != null){
                    Map<String,List<String>> headers =  httpMethod.getHeaderFields();
                    LogTools.p(LOG_TAG, "[Method:receiveHttpResult] headers:"+headers.toString() );
                }
                // A success status can still carry an error body. The parent's result supplies the
                // code and message, or SERVER_EXCEPTION is reported if it returns null. The
                // original result is returned either way, and receiveDownloadResult is skipped.
                if(isHasError(httpMethod)){
                    MPHttpResult tempResult = super.receiveHttpResult(httpMethod, mPHttpResult);
                    if (null != tempResult) {
                        int error = tempResult.getResponseCode();
                        String msg = tempResult.getResult();
                        LogTools.e(LOG_TAG,"[Method:receiveHttpResult]"+"  occured error,code:"+error+",msg:"+msg );
                        onRequestError(error,msg);
                     } else {
                         onRequestError(MPErrorMsgEnum.SERVER_EXCEPTION.code,mPHttpResult.getResult().toString());
                     }
                    return mPHttpResult;
                }else{
                    return receiveDownloadResult(httpMethod,mPHttpResult);
                }
            }
            
        }
    }
    

    /**
     * [Summary] Handling the download result ,can be override
     * @param request  http request
     * @param result  http result
     * @return MPHttpResult result after handing
     */
    public abstract MPHttpResult receiveDownloadResult( MPHttpMethod request, MPHttpResult result);

    /**
     * Returns the first value for the key, or "" when the map is null, the key is absent or its
     * list is empty. This lets callers call equals without a null check.
     */
    public String getHeaderField(String key,Map<String,List<String>> headers){
        if (null != headers && headers.containsKey(key)) {
               if(headers.get(key).size()> 0){
                   return headers.get(key).get(0);
               }
        }
        return "";
    }
    
    /**
     * The match on "json" is exact and case-sensitive, and the header name is looked up as
     * "format" in the header map as given.
     */
    public boolean isHasError(MPHttpMethod httpMethod){
        if (getHeaderField("format",httpMethod.getHeaderFields()).equals("json")) {
           return true;
        } 
        return false;
    }
    
    public abstract void onRequestError(int code, String msg);
}
