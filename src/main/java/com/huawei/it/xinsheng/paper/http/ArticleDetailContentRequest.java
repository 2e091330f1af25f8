/*
 * Loads one news article's detail through the showNewsInfo method, shows it in
 * ArticleDetailsActivity and then reports the view to a counting request. The constructor prepares
 * a day or night loading dialog and reads the user's uid and name from shared preferences.
 * requestNewsPaperContentResult builds a GET request that XSRequestDao runs with a private
 * handler. The handler shows the dialog when the request starts and dismisses it on success,
 * request error or network error. On a usable reply it parses the JSON, passes the result to
 * activity.updateComment and starts a background thread that calls CountRequest with the cached
 * user data.
 */
package com.huawei.it.xinsheng.paper.http;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Message;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.paper.activity.ArticleDetailsActivity;
import com.huawei.it.xinsheng.app.paper.bean.NewsArticlDetailResult;
import com.huawei.it.xinsheng.paper.http.obj.ArticleDetailJsonObject;
import com.huawei.it.xinsheng.ui.UploadProgressDialog;
import com.huawei.it.xinsheng.xscomponent.request.XSRequestDao;
import com.huawei.it.xinsheng.xscomponent.request.XSRequestExcute;
import com.huawei.it.xinsheng.xscomponent.request.bean.RequestParams;
import com.huawei.it.xinsheng.xscomponent.request.http.bean.XSHttpResult;
import com.huawei.it.xinsheng.xscomponent.request.http.handle.XSResponseUIHandle;

import org.json.JSONObject;

/**
 * 新闻文章详情内容请求
 */
public class ArticleDetailContentRequest {
    public static final String TAG = ArticleDetailContentRequest.class.getName();

    /** 请求参数中的文章ID字段常量 */
    public static final String HTTP_REQUEST_PARAM_ARTICLEID = "&infoId=";

    /** 请求参数中的文章分类ID字段常量 */
    public static final String HTTP_REQUEST_PARAM_CATEID = "&cateId=6323";

    /** 请求参数中的文章子分类ID字段常量 */
    public static final String HTTP_REQUEST_PARAM_SORTID = "&sortId=1";

    /** 请求参数中的用户ID字段常量 */
    public static final String HTTP_REQUEST_PARAM_USERID = "&userId=";

    private int userId;
    private int sortId;
    private int infoId;
    private int cateId;

    private ArticleDetailsActivity activity = null;

    /**
     * Sentinel that optInt returns when the reply has no numeric code, distinct from the server's
     * 0.
     */
    final int defaultValue = -100;
    final int errorValue = 0;
    final String defalutMsg = "服务无返回错误响应数据";
    /** 显示的弹出框界面 */
    private UploadProgressDialog dialog = null;
    
    /**
     * Both are read once in the constructor and used only by the counting thread; uid defaults to
     * -1 and userName to an empty string when absent.
     */
    private int uid;
    private String userName;

    public ArticleDetailContentRequest(ArticleDetailsActivity activity) {
        this.activity = activity;
        // getDis_mode() must return non-null, since equals is called on it; "1" picks the
        // night-styled dialog.
        if (activity.getDis_mode().equals("1")) {
            dialog = UploadProgressDialog.createNightDialog(activity);
        } else {
            dialog = UploadProgressDialog.createDialog(activity);
        }
        // Touches outside the dialog do not close it, so it stays up until a handler callback
        // dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setLoadingText(activity.getResources().getString(R.string.loading));
        // The "uid" and "cell" values read here are later sent with the article view count.
        SharedPreferences sp = activity.getSharedPreferences("com.huawei.user", 32768);
        uid = sp.getInt("uid", -1);
        userName = sp.getString("cell", "");
    }

    /**
     * 显示新闻文章详情
     * 
     * @param cateId
     *            文章分类id
     * @param sortId
     *            文章子分类id
     * @param infoId
     *            文章id
     * @param userId
     *            用户id
     */
    public void requestNewsPaperContentResult(int cateId, int sortId, int infoId, String userId) {

        // Unlike the fixed constants, the caller's ids are used: cateId 6323, sortId 1, infoId 88
        // and user "u1" give &cateId=6323&sortId=1&infoId=88&userId=u1.
        StringBuilder subParam = new StringBuilder("&cateId=").append(cateId).append("&sortId=").append(sortId).append(HTTP_REQUEST_PARAM_ARTICLEID)
                .append(infoId).append(HTTP_REQUEST_PARAM_USERID).append(userId);

        RequestParams params = initRequestParams(subParam.toString());
        ArticleDetailContentReuqestHandler handler = new ArticleDetailContentReuqestHandler();
        // 开始请求
        XSRequestExcute excute = XSRequestDao.getRequest(activity, activity.getResponseHandler(), handler, params);
        excute.excuteRequest(params);
    }

    @SuppressLint("HandlerLeak")
    private class ArticleDetailContentReuqestHandler extends XSResponseUIHandle {

        // 开始请求
        @Override
        public void startRequest() {
            // 显示遮罩
            dialog.show();
        }

        // 请求成功
        @Override
        public void requestSuccess(Object extendParam) {
            // Dismissed first so the dialog closes even when the reply is dropped below; the JSON
            // path repeats the dismiss after its branches.
            dialog.dismiss();

            if (extendParam == null) {
                return;
            }
            if (!(extendParam instanceof XSHttpResult)) {
                return;
            }
            XSHttpResult result = (XSHttpResult) extendParam;

            JSONObject responseJson = result.getResponseJSONResult();

            if (responseJson != null) {

                // A missing or non-numeric code becomes -100 and takes the unknown-data branch.
                int code = responseJson.optInt("code", defaultValue);

                String desc = responseJson.optString("desc", defalutMsg);

                Message msg = obtainMessage();
                // Codes -100 and 0 are posted as message 530; in those cases nothing is parsed and
                // no count is reported.
                if (code == defaultValue) {
                    msg.what = 530;
                    msg.obj = activity.getResources().getString(R.string.unknown_data);
                    sendMessage(msg);
                } else if (code == errorValue) {
                    msg.what = 530;
                    msg.obj = desc;
                    sendMessage(msg);
                } else {
                    // 解析结果数据，并更新显示
                    final NewsArticlDetailResult oResult = ArticleDetailJsonObject.parseNewsArticlDetailResultResponse(responseJson);
                    // Every code other than -100 and 0 reaches here, so the reply is parsed and
                    // shown even when the code is not 1.
                    activity.updateComment(oResult);
                    
                    // 上报文章访问计数
                    Thread counthread = new Thread(){
                        @Override
                        public void run() {

                            // A uid of 0 is sent as "-1" and any other value as is, e.g. uid 57
                            // gives "57" and the default -1 stays "-1".
                            String uidStr = String.valueOf(uid == 0 ? -1 : uid);
                            String infoIdStr = String.valueOf(oResult.getInfoId());

                            // The article id and title come from the parsed result, and the entry
                            // is tagged with the same method name as the request.
                            CountRequest.commitPalyRequestCount(uidStr, userName, infoIdStr, oResult.getTitle(), "showNewsInfo");
                        }
                        
                        
                    };
                    // The thread is neither kept nor joined, so the handler returns without
                    // waiting for the count request.
                    counthread.start();
                    

                }

                // 隐藏掉 progress
                dialog.dismiss();
            }

        }

        // 添加 进度
        @Override
        public void publishProgress(int progress) {

        }

        @Override
        public void showNetworkError() {
            // Network failures close the dialog and show a fixed toast rather than a server
            // message.
            dialog.dismiss();
            activity.showToastMsg(activity.getResources().getString(R.string.paper_no_connection_prompt));
        }

        // 取消请求
        @Override
        public void cancelRequest(AsyncTask task) {

        }

        // 请求失败
        @Override
        public void requestError(int code, Object extendParam) {
            // The dialog is closed before the null check, so it goes away even when no toast
            // follows.
            dialog.dismiss();
            if (extendParam == null) {
                return;
            }

            activity.showToastMsg(extendParam.toString());

        }
    }

    /**
     * Prefixes &method=showNewsInfo to the given tail; a null tail gets the fixed sortId and
     * cateId constants plus empty infoId and userId keys instead.
     */
    private RequestParams initRequestParams(String subparam) {
        RequestParams params = new RequestParams();

        params.setNetworkType("http");

        if (subparam != null) {

            params.setRequestParam(new StringBuilder("&method=showNewsInfo").append(subparam).toString());
        } else {

            params.setRequestParam(new StringBuilder("&method=showNewsInfo").append(HTTP_REQUEST_PARAM_SORTID).append(HTTP_REQUEST_PARAM_CATEID)
                    .append(HTTP_REQUEST_PARAM_ARTICLEID).append(HTTP_REQUEST_PARAM_USERID).toString());
        }

        // Sent as GET, so every parameter rides in the query string after the request URL.
        params.setRequestType("GET");
        params.setRequestUrl("http://news.example/paper/NewspaperMobileServlet?");
        return params;
    }
}
