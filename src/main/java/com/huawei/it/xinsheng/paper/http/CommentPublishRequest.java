/*
 * Publishes a new comment or a reply to a comment on an article and reports the outcome to
 * CommentPublishActivity. Both public methods put the commenter, article id, visibility flags and
 * device in the query string and the comment text in a POST body. initRequestParams then adds the
 * publishComment method, and XSRequestDao runs the request with a private handler. The handler
 * shows the activity's progress when the request starts, calls onCommentSuccess for code 1, and
 * calls onCommentFailed for network errors and for request errors with a payload. Codes -100 and 0
 * are posted as message 530 through the handler instead of reaching the activity callbacks.
 */
package com.huawei.it.xinsheng.paper.http;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Message;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.paper.activity.CommentPublishActivity;
import com.huawei.it.xinsheng.xscomponent.request.XSRequestDao;
import com.huawei.it.xinsheng.xscomponent.request.XSRequestExcute;
import com.huawei.it.xinsheng.xscomponent.request.bean.RequestParams;
import com.huawei.it.xinsheng.xscomponent.request.http.bean.XSHttpResult;
import com.huawei.it.xinsheng.xscomponent.request.http.handle.XSResponseUIHandle;
import com.huawei.it.xinsheng.xscomponent.utility.StringUtils;
import com.huawei.it.xinsheng.util.SystemUtils;

import org.json.JSONObject;

/**
 * 评论发布
 */
public class CommentPublishRequest {
    public static final String TAG = CommentPublishRequest.class.getName();

    /** 请求参数中的文章ID字段常量 */
    public static final String HTTP_REQUEST_PARAM_ARTICLEID = "&infoId=";

    /** 请求参数中的文章分类ID字段常量 */
    public static final String HTTP_REQUEST_PARAM_CATEID = "&cateId=6323";

    /** 请求参数中的文章子分类ID字段常量 */
    public static final String HTTP_REQUEST_PARAM_SORTID = "&sortId=1";

    /** 请求参数中的用户ID字段常量 */
    public static final String HTTP_REQUEST_PARAM_USERID = "&userId=";

    /** 点文章 */
    public static final int DING_ARTICLE = 1;

    /** 点评论 */
    public static final int DING_COMMENT = 2;

    private int userId;
    private int sortId;
    private int infoId;
    private int cateId;
    
    private CommentPublishActivity activity = null;

    /**
     * Sentinel that optInt returns when the reply has no numeric code, distinct from the server's
     * 0 and 1.
     */
    final int defaultValue = -100;
    final int errorValue = 0;
    final int successValue = 1;
    final String defalutMsg = "服务无返回错误响应数据";
    
    /**
     * Set to 0 by requestCommentPublishResult and to 1 by requestCommentReplyResult before each
     * request is built.
     */
    private int commentType = 0;
    
    public CommentPublishRequest(CommentPublishActivity activity) {
        this.activity = activity;
    }

    /**
     * 请求发布评论
     * 
     * @param commentUser
     *            评论者
     * @param content
     *            评论内容
     * @param articleId
     *            文章id
     * @param isHideContent
     *            isHideContent 参数值
     * @param isHideDegree
     *            isHideDegree 参数值
     * @param device
     *            device 参数值
     */
    public void requestCommentPublishResult(String commentUser, String content, int articleId, int isHideContent, int isHideDegree, int device) {
        commentType = 0;
        StringBuilder subParam = new StringBuilder("&commentUser=");
        // commentUser goes through SystemUtils.unicodeUTF8; the numbers are appended directly,
        // e.g. article 12, flags 0 and 1 and device 2 give
        // &infoId=12&isHideContent=0&isHideDegree=1&device=2 after the user part.
        subParam.append(SystemUtils.unicodeUTF8(commentUser)).append(HTTP_REQUEST_PARAM_ARTICLEID).append(articleId).append("&isHideContent=")
                .append(isHideContent).append("&isHideDegree=").append(isHideDegree).append("&device=").append(device);

        // The comment text goes in the POST body as comment=..., not in the query string, and also
        // passes through unicodeUTF8.
        StringBuilder postStringB = new StringBuilder("comment=");
        postStringB.append(SystemUtils.unicodeUTF8(content));
        
        // Query tail and body are kept separate here, and initRequestParams attaches the body only
        // when it is non-empty.
        RequestParams params = initRequestParams(subParam.toString(), postStringB.toString());
        CommentPublishReuqestHandler handler = new CommentPublishReuqestHandler();
        // 开始请求
        XSRequestExcute excute = XSRequestDao.getRequest(activity, activity.getResponseHandler(), handler, params);

        excute.excuteRequest(params);
    }
    
    /**
     * 请求回复评论
     * 
     * @param commentUser
     *            评论者
     * @param content
     *            评论内容
     * @param articleId
     *            文章id
     * @param isHideContent
     *            isHideContent 参数值
     * @param isHideDegree
     *            isHideDegree 参数值
     * @param device
     *            device 参数值
     * @param commentId
     *            被回复的评论id
     * @param sortId
     *            文章子分类id
     */
    public void requestCommentReplyResult(String commentUser, String content, int articleId, int isHideContent, int isHideDegree, int device,int commentId,int sortId) {
    	// Differs from a new comment only by commentType 1 and the trailing &commentId and &sortId
    	// keys; the method name stays publishComment.
    	commentType = 1;
        StringBuilder subParam = new StringBuilder("&commentUser=");
        subParam.append(SystemUtils.unicodeUTF8(commentUser)).append(HTTP_REQUEST_PARAM_ARTICLEID).append(articleId).append("&isHideContent=")
                .append(isHideContent).append("&isHideDegree=").append(isHideDegree).append("&device=").append(device).append("&commentId=").append(commentId).
                append("&sortId=").append(sortId);

        StringBuilder postStringB = new StringBuilder("comment=");
        postStringB.append(SystemUtils.unicodeUTF8(content));
        
        RequestParams params = initRequestParams(subParam.toString(), postStringB.toString());
        // Each call gets a fresh handler, so overlapping requests report through separate
        // instances.
        CommentPublishReuqestHandler handler = new CommentPublishReuqestHandler();
        // 开始请求
        XSRequestExcute excute = XSRequestDao.getRequest(activity, activity.getResponseHandler(), handler, params);

        excute.excuteRequest(params);
    }

    @SuppressLint("HandlerLeak")
    private class CommentPublishReuqestHandler extends XSResponseUIHandle {

        // 开始请求
        @Override
        public void startRequest() {
        	// Progress is shown through the activity rather than through a dialog held by this
        	// class.
        	activity.showProgress();
        }

        // 请求成功
        @Override
        public void requestSuccess(Object extendParam) {

            // Anything other than a non-null XSHttpResult is dropped silently, so neither activity
            // callback fires.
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
                // Codes -100 and 0 are posted as message 530 carrying text instead of calling
                // onCommentFailed.
                if (code == defaultValue) {
                    msg.what = 530;
                    msg.obj = activity.getResources().getString(R.string.unknown_data);
                    sendMessage(msg);
                } else if (code == errorValue) {
                    msg.what = 530;
                    msg.obj = desc;
                    sendMessage(msg);
                } else {
                    // Only code 1 counts as success; any other code outside -100 and 0 produces no
                    // callback at all.
                    if (code == successValue) {
                        activity.onCommentSuccess();
                    }
                }

            }

        }

        // 添加 进度
        @Override
        public void publishProgress(int progress) {

        }

        @Override
        public void showNetworkError() {
            // Network failures are passed to the same failure callback as request errors, with a
            // fixed message.
            activity.onCommentFailed(activity.getString(R.string.no_connection_prompt));
        }

        // 取消请求
        @Override
        public void cancelRequest(AsyncTask task) {

        }

        // 请求失败
        @Override
        public void requestError(int code, Object extendParam) {

            // A null error payload returns without calling onCommentFailed.
            if (extendParam == null) {
                return;
            }

            activity.onCommentFailed(extendParam.toString());

        }
    }

    /**
     * Prefixes &method=publishComment to the query tail; a null tail gets the fixed sortId and
     * cateId constants plus empty infoId and userId keys instead.
     */
    private RequestParams initRequestParams(String subparam,String postString) {
        RequestParams params = new RequestParams();

        params.setNetworkType("http");

        if (subparam != null) {

            params.setRequestParam(new StringBuilder("&method=publishComment").append(subparam).toString());
        } else {

            params.setRequestParam(new StringBuilder("&method=publishComment").append(HTTP_REQUEST_PARAM_SORTID).append(HTTP_REQUEST_PARAM_CATEID)
                    .append(HTTP_REQUEST_PARAM_ARTICLEID).append(HTTP_REQUEST_PARAM_USERID).toString());
        }
        
        // Both callers pass a body that starts with comment=, so the body is attached for them.
        if(!StringUtils.isEmptyOrNull(postString))
        {
        	params.setRequestSubParam(postString);
        }
        // Sent as POST, so the comment body travels apart from the query parameters carried in the
        // URL.
        params.setRequestType("POST");
        params.setRequestUrl("http://news.example/paper/NewspaperMobileServlet?");
        return params;
    }
    
   
}
