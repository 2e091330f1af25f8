/*
 * Static bridge to an EDM bundle reached through EDMBundle.Proxy, used for downloading and
 * uploading documents. Each call passes a request callback with an empty body and an
 * IMBusAccessCallback stub that reads the first result map. Download results are mapped by their
 * status value and go directly to the IEDMDownloadListener under the docId from entityMap. Upload
 * results are mapped by their flag value into a new DocVO, which is posted to the main thread
 * before the IUploadListener is called.
 */
package com.huawei.mjet.mcloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.hae.mcloud.rt.mbus.access.Callback;
import com.huawei.hae.mcloud.rt.mbus.access.CallbackResults;
import com.huawei.hae.mcloud.rt.mbus.access.IMBusAccessCallback;
import com.huawei.mjet.EDMBundle;
import com.huawei.mjet.request.edm.download.IEDMDownloadListener;
import com.huawei.mjet.request.edm.upload.IUploadListener;
import com.huawei.mjet.request.edm.upload.model.DocVO;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class EDMBundleFunction {

    /**
     * Bound to the main looper when the class loads; listenPostToMainThread runs the upload
     * callbacks through it.
     */
    private static Handler mHandle = new Handler(Looper.getMainLooper());
    private static final String LOG_TAG = EDMBundleFunction.class.getName();
    private static final String EDM_STATUS = "status";
    private static final String EDM_DOCID = "docId";
    private static final String EDM_FLAG = "flag";

    public static void callEDMDownload(Context context, String url, String saveDir, final HashMap<String, Object> entityMap, final IEDMDownloadListener listener) {

        Callback<String> callback = new Callback<String>() {

            @Override
            public void callResult(boolean success, String result) {

            }
        };

        IMBusAccessCallback imbusCallback = new IMBusAccessCallback.Stub() {

            @Override
            public void onResult(CallbackResults results) throws RemoteException {
                // The listener is called directly from this callback, not posted to the main
                // thread as the upload path does.
                Map<String, Object> resultMap = (Map<String, Object>) results.getResults()[0];
                Log.e(LOG_TAG, "resultMap = " + resultMap);
                if (resultMap != null && resultMap.containsKey(EDM_STATUS)) {
                    int status = (Integer) resultMap.get(EDM_STATUS);
                    // Status 3 and status 1 both report success. Status 2 reports progress only
                    // when both progress and fileSize are present. Any other value goes to the
                    // failure path.
                    if (status == 3) {

                        // String.valueOf turns a missing docId into the text "null".
                        listener.downloadSuccess(String.valueOf(entityMap.get(EDM_DOCID)));

                    } else if (status == 2) { // progress
                        if (resultMap.containsKey("progress") && resultMap.containsKey("fileSize")) {
                            int progress = (Integer) resultMap.get("progress");
                            long fileSize = (Long) resultMap.get("fileSize");
                            listener.downloadProgress(String.valueOf(entityMap.get(EDM_DOCID)), progress, fileSize);
                        }
                    } else if (status == 1) { // finished
                        // 完成信息
                        listener.downloadSuccess(String.valueOf(entityMap.get(EDM_DOCID)));
                    } else {// failed
                        processEDMDownloadFail(resultMap, listener, entityMap);
                    }
                }
            }
        };

        EDMBundle.Proxy.asInterface().edmDownloadFileAsync(callback, context, url, entityMap, saveDir, imbusCallback);
    }

    public static void callEDMUpload(Context context, final String filePath, final String docType, String uploadType, int partitionSize, final IUploadListener listener) {

        Callback<String> callback = new Callback<String>() {

            @Override
            public void callResult(boolean isSuccess, String result) {

            }
        };
        IMBusAccessCallback imbusCallback = new IMBusAccessCallback.Stub() {

            @Override
            public void onResult(CallbackResults results) throws RemoteException {

                if (results != null) {
                    Map<String, Object> result = (HashMap<String, Object>) results.getResults()[0];

                    if (result != null) {
                        Log.e("resultmap ", result.toString());
                        LogTools.getInstance().e(LOG_TAG, "result = " + result.toString());
                        if (result.containsKey(EDM_FLAG)) {
                            // Flag 0 means failure, 1 progress and 2 success; other flags are
                            // ignored. Each branch builds a new DocVO named after the last element
                            // of filePath.
                            int flag = (Integer) result.get(EDM_FLAG);
                            if (flag == 0) {
                                DocVO docVO = new DocVO();
                                docVO.setDocName(new File(filePath).getName());
                                docVO.setFilePath(filePath);
                                String errorCode = (String) result.get("errorCode");
                                // errorCode must have an integer after its third character:
                                // "MEM05" gives 5.
                                docVO.setErrorCode(Integer.valueOf(errorCode.substring(3, errorCode.length())));
                                docVO.setErrorMsg((String) result.get("errorMessage"));

                                listenPostToMainThread(docVO, listener, 0);

                            } else if (flag == 1) {
                                int progress = (Integer) result.get("progress");
                                DocVO docVO = new DocVO();
                                docVO.setDocName(new File(filePath).getName());
                                docVO.setUpload_progress(progress);
                                docVO.setFilePath(filePath);
                                docVO.setDocId(String.valueOf(result.get("docId")));

                                // Progress is posted with flag -1, which reaches the default case
                                // of the switch.
                                listenPostToMainThread(docVO, listener, -1);
                            } else if (flag == 2) {
                                DocVO docVO = new DocVO();
                                docVO.setDocName(new File(filePath).getName());
                                docVO.setUpload_progress(100);
                                docVO.setFilePath(filePath);
                                docVO.setDocId(String.valueOf(result.get("docId")));

                                docVO.setDocVersion((String) result.get("docVersion"));
                                docVO.setServerName((String) result.get("serverName"));
                                listenPostToMainThread(docVO, listener, 1);
                            }
                        }
                    }
                }
            }
        };
        EDMBundle.Proxy.asInterface().startEdmUploadAsync(callback, context, filePath, uploadType, docType, imbusCallback);

    }

    private static void listenPostToMainThread(final DocVO docVO, final IUploadListener listener, final int flag) {
        // Listener methods run later on the main thread, in the order they were posted, not on the
        // thread that delivered the result.
        mHandle.post(new Runnable() {

            @Override
            public void run() {
                switch (flag) {
                    case 0:
                        listener.uploadFailure(docVO);
                        break;

                    case 1:
                        listener.uploadSucceed(docVO);
                        break;

                    default:
                        listener.uploadProgress(docVO);
                        break;
                }
            }
        });

    }

    private static void processEDMDownloadFail(Map<String, Object> resultMap, final IEDMDownloadListener listener, final HashMap<String, Object> entityMap) {
        String errorCode = (String) resultMap.get("errorCode");
        // The numeric code is the part after the first three characters: "MEM05" gives 5.
        int code = Integer.valueOf(errorCode.substring(3, errorCode.length()));
        String message = (String) resultMap.get("errorMessage");
        String errorDesc = "";
        // Codes are matched ignoring case. An unlisted code leaves the description empty, so the
        // text passed on begins with ':'.
        if ("MEM01".equalsIgnoreCase(errorCode)) {
            errorDesc = "no network";
        } else if ("MEM03".equalsIgnoreCase(errorCode)) {
            errorDesc = "http error";
        } else if ("MEM04".equalsIgnoreCase(errorCode)) {
            errorDesc = "get token failed";
        } else if ("MEM05".equalsIgnoreCase(errorCode)) {
            errorDesc = "server error";
        } else if ("MEM06".equalsIgnoreCase(errorCode)) {
            errorDesc = "not login";
        } else if ("MEM07".equalsIgnoreCase(errorCode)) {
            errorDesc = "edm site not found";
        } else if ("MEM09".equalsIgnoreCase(errorCode)) {
            errorDesc = "cookie error";
        } else if ("MEM51".equalsIgnoreCase(errorCode)) {
            errorDesc = "other error";
        }
        // Here docId is cast rather than converted with String.valueOf, so it must be a String or
        // null.
        listener.downloadFailure((String) entityMap.get(EDM_DOCID), code, errorDesc + ":" + message);
    }

}
