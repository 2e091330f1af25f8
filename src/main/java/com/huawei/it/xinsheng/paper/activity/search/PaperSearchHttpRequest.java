/*
 * Sends newspaper searches for PaperSearchActivity and routes the results back to it. Both send
 * methods build a query string from a PaperSearchType. initRequestParams wraps it as a GET to a
 * fixed servlet with the method set to searchNewspaper. XSRequestDao then runs it with the
 * activity's handler and a fresh inner handler. The inner handler reads the JSON "code". -100 and
 * 0 post message 530 with a text; 1 parses the results, shows them and dismisses the dialog. Any
 * other code, a missing body or a network error dismisses the dialog and toasts.
 */
package com.huawei.it.xinsheng.paper.activity.search;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Message;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.paper.bean.PaperSeachListBean;
import com.huawei.it.xinsheng.paper.bean.PaperSearchType;
import com.huawei.it.xinsheng.paper.http.obj.PaperSearchJsonObject;
import com.huawei.it.xinsheng.util.MyLog;
import com.huawei.it.xinsheng.xscomponent.request.XSRequestDao;
import com.huawei.it.xinsheng.xscomponent.request.XSRequestExcute;
import com.huawei.it.xinsheng.xscomponent.request.bean.RequestParams;
import com.huawei.it.xinsheng.xscomponent.request.http.bean.XSHttpResult;
import com.huawei.it.xinsheng.xscomponent.request.http.handle.XSResponseUIHandle;
import com.huawei.it.xinsheng.util.SystemUtils;

import org.json.JSONObject;

public class PaperSearchHttpRequest {
    
    public static final String TAG = PaperSearchHttpRequest.class.getName();
    public static final int DING_ARTICLE = 1;
    
    public static final int DING_COMMENT = 2;
    
    public static final String HTTP_REQUEST_PARAM_ARTICLEID = "&infoId=";
    public static final String HTTP_REQUEST_PARAM_CATEID = "&cateId=6323";
    public static final String HTTP_REQUEST_PARAM_SORTID = "&sortId=1";
    public static final String HTTP_REQUEST_PARAM_USERID = "&userId=";

    
    
    private PaperSearchActivity activity = null;
    
    
    /**
     * These values are compared with the response's "code". -100 is also the value used when
     * "code" is missing, so a missing code takes the default branch.
     */
    final int defaultValue = -100;
    final int errorValue = 0;
    final int successValue = 1;
    /**
     * Fallback description text; requestSuccess repeats the same literal as the optString default.
     */
    final String defalutMsg = "服务无返回错误响应数据";

    private int commentType = 0;
    
    private int infoId;   
    
    private int userId;
    
    private int cateId;
    
    private int sortId;
    
    public PaperSearchHttpRequest(PaperSearchActivity activity) {
        super();
        this.activity = activity;        
    }
    
    /**
     * Simple search. Only the search content is encoded with SystemUtils.unicodeUTF8, and it is
     * trimmed after encoding; the other values are appended as they are. For example, searchType 1
     * and showPage 2 give "&searchType=1&searchContent=…&sortId=…&showPage=2&userId=…".
     */
    public void sendRequestData(PaperSearchType type) {
        MyLog.v(TAG, "send request");
        
        StringBuilder returnBuider = new StringBuilder();
        returnBuider.append("&searchType=").append(type.getSearchType())
        .append("&searchContent=").append(SystemUtils.unicodeUTF8(type.getSearchContent()).trim())
        .append("&sortId=").append(type.getSortId())
        .append("&showPage=").append(type.getShowPage())
        .append("&userId=").append(type.getUserId());
        
        RequestParams params = this.initRequestParams(returnBuider.toString());
        
        SearchReuqestHandler reuqestHandler = new SearchReuqestHandler();
        
        // The request factory gets the activity's response handler as well as this request's own
        // SearchReuqestHandler.
        XSRequestExcute excute = XSRequestDao.getRequest(this.activity, this.activity.getResponseHandler(), reuqestHandler, params);
        
        excute.excuteRequest(params);
        
    }
    
    /**
     * Advanced search. The title, content, author and key are trimmed and then encoded, the
     * reverse of sendRequestData. The category range is only trimmed, and the times and page are
     * appended unchanged. commentType is reset to 0 first.
     */
    public void sendHighSearchRequestData(PaperSearchType type){        
        commentType = 0;
        MyLog.v(TAG, "send request");
        StringBuilder returnBuider = new StringBuilder();
        returnBuider.append("&searchType=").append(type.getSearchType())
        .append("&title=").append(SystemUtils.unicodeUTF8(type.getTitle().trim()))
        .append("&searchContent=").append(SystemUtils.unicodeUTF8(type.getSearchContent().trim()))
        .append("&author=").append(SystemUtils.unicodeUTF8(type.getAuthor().trim()))
        .append("&searchKey=").append(SystemUtils.unicodeUTF8(type.getSearchKey().trim()))
        .append("&userId=").append(type.getUserId())
        .append("&sortId=").append(type.getSortId())
        .append("&cateIdFrom=").append(type.getCateIdFrom().trim())
        .append("&cateIdTo=").append(type.getCateIdTo().trim())
        .append("&searchStartTime=").append(type.getSearchStartTime())
        .append("&searchEndTime=").append(type.getSearchEndTime())
        .append("&showPage=").append(type.getShowPage());
        
        RequestParams params = this.initRequestParams(returnBuider.toString());
        
        SearchReuqestHandler reuqestHandler = new SearchReuqestHandler();
        
        XSRequestExcute excute = XSRequestDao.getRequest(this.activity, activity.getResponseHandler(), reuqestHandler, params);
        
        excute.excuteRequest(params);
    }
    
    /**
     * Every request goes over http as a GET to the same servlet. A null urlParam leaves the
     * request parameter unset instead of sending the method name alone.
     */
    private RequestParams initRequestParams(String urlParam) {

        RequestParams params = new RequestParams();

        params.setNetworkType("http");
        
        if(urlParam != null) {
            params.setRequestParam("&method=searchNewspaper" +urlParam);
        }
        
        params.setRequestType("GET");

        params.setRequestUrl("http://app.example/paper/NewspaperMobileServlet?");
        return params;
    }
    
    
    @SuppressLint("HandlerLeak")
    private class SearchReuqestHandler extends XSResponseUIHandle {

        @Override
        public void startRequest() {
            
        }

        @Override
        public void requestSuccess(Object obj) {
            
            // Null or non-XSHttpResult results are ignored, with no dialog dismissal and no
            // message.
            if(obj != null && obj instanceof XSHttpResult) {
                
                XSHttpResult result = (XSHttpResult)obj;
                MyLog.v(TAG, "返回数据    " + result.getResponseResult().toString());
                
                JSONObject jsonObject = result.getResponseJSONResult();
                    
                if(jsonObject != null) {
                        
                    // A missing "code" reads as -100 and a missing "desc" as the fallback text.
                    int code = jsonObject.optInt("code", -100);
                    String desc = jsonObject.optString("desc", "服务无返回错误响应数据");
                    Message msg = this.obtainMessage();
                    
                    // Codes -100 and 0 both send message 530 through this handler. -100 carries
                    // the localized unknown_data text and 0 carries the server's desc. Neither
                    // branch dismisses the dialog here.
                    if (code == defaultValue) {
                        
                        msg.what = 530;
                        msg.obj = PaperSearchHttpRequest.this.activity.getResources().getString(R.string.unknown_data);
                        
                        this.sendMessage(msg);
                        
                    } else if (code == errorValue) {
                        
                        msg.what = 530;
                        msg.obj = desc;
                        this.sendMessage(msg);
                    } else if(code == successValue) {
                        // On success the results are parsed and shown before the dialog is
                        // dismissed.
                        PaperSeachListBean bean = PaperSearchJsonObject.parsePaperSearchResultResponse(jsonObject);

                        PaperSearchHttpRequest.this.activity.onShowSearchResultLayout(bean);
                        PaperSearchHttpRequest.this.activity.dismisDialog();
                    } else {
                        // Any code other than -100, 0 or 1 is treated as unknown data.
                        activity.dismisDialog();
                        activity.showToastMsg(activity.getResources().getString(R.string.unknown_data));
                    }
                    
                } else {
                    // A body that did not parse as JSON gets the same unknown-data toast.
                    activity.dismisDialog();
                    activity.showToastMsg(activity.getResources().getString(R.string.unknown_data));
                }
            
            } 
        }

        @Override
        public void publishProgress(int arg0) {
            
        }

        @Override
        public void showNetworkError() {
            // Shows the localized no-connection text after dismissing the dialog.
            activity.dismisDialog();
            activity.showToastMsg(activity.getResources().getString(R.string.paper_no_connection_prompt));
        }

        @Override
        public void requestError(int errCode, Object msg) {
            // The dialog is dismissed even when msg is null; a toast shows only when msg is
            // present.
            activity.dismisDialog();
            if(msg != null) {
                activity.showToastMsg(msg.toString());
            }
        }

        @Override
        public void cancelRequest(AsyncTask arg0) {
            
        }
        
    }


    

}
