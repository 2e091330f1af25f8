/*
 * Sends a like request for a comment and, when the reply counts a new like, raises the like count
 * shown on a TextView. requestAddReputationResult builds the query tail, initRequestParams turns
 * it into a GET request with the addReputation method, and XSRequestDao runs it with a private
 * handler that receives the outcome. That handler reads the view and the comment result stored by
 * setCommentReputationView, so that call has to come before a reply arrives. Codes -100 and 0 are
 * posted as message 530 through the handler, while network failures and request errors are shown
 * as toasts on the owning activity.
 */
package com.huawei.it.xinsheng.paper.http;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.paper.bean.CommentReputaionBean;
import com.huawei.it.xinsheng.paper.bean.NewsPaperMoreCommentResult;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.xscomponent.request.XSRequestDao;
import com.huawei.it.xinsheng.xscomponent.request.XSRequestExcute;
import com.huawei.it.xinsheng.xscomponent.request.bean.RequestParams;
import com.huawei.it.xinsheng.xscomponent.request.http.bean.XSHttpResult;
import com.huawei.it.xinsheng.xscomponent.request.http.handle.XSResponseUIHandle;

import org.json.JSONObject;

/**
 * 评论点赞请求
 */
public class AddMoreCommentReputationRequest {
    public static final String TAG = AddMoreCommentReputationRequest.class.getName();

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

    private BaseActivity activity = null;

    /**
     * Sentinel that optInt returns when the reply has no numeric code, so it can be told apart
     * from the server's 0 and 1.
     */
    final int defaultValue = -100;
    final int errorValue = 0;
    final int successValue = 1;
    /**
     * Fallback desc used when the reply has none; it only reaches the user through the code-0
     * branch.
     */
    final String defalutMsg = "服务无返回错误响应数据";
    /**
     * Set by setCommentReputationView together with result; both stay null until then and are read
     * on the success path.
     */
    private TextView tvw_add_reputation;
    private NewsPaperMoreCommentResult result;

    public AddMoreCommentReputationRequest(BaseActivity activity) {
        this.activity = activity;
    }

    public void setCommentReputationView(TextView tvw_add_reputation, NewsPaperMoreCommentResult result) {
        this.tvw_add_reputation = tvw_add_reputation;
        this.result = result;
    }

    /**
     * 评论详情-》点赞
     * 
     * @param reputationType
     *            点赞类型
     * @param userId
     *            用户id
     * @param commentId
     *            评论id
     * @param infoId
     *            文章id
     */
    public void requestAddReputationResult(int reputationType, String userId, int commentId, int infoId) {

        // Example: type 2, user "u1", article 9 and comment 5 give
        // &dingType=2&userId=u1&infoId=9&commentId=5; the userId string is appended as is.
        StringBuilder subParam = new StringBuilder("&dingType=");
        subParam.append(reputationType).append(HTTP_REQUEST_PARAM_USERID).append(userId).append(HTTP_REQUEST_PARAM_ARTICLEID).append(infoId)
                .append("&commentId=").append(commentId);

        RequestParams params = initRequestParams(subParam.toString());
        // A new handler is made per call, so each request reports to its own instance.
        AddReputationReuqestHandler handler = new AddReputationReuqestHandler();
        // 开始请求
        XSRequestExcute excute = XSRequestDao.getRequest(activity, activity.getResponseHandler(), handler, params);

        // The same params object is handed to the executor that XSRequestDao returned; the outcome
        // arrives later through the handler's callbacks.
        excute.excuteRequest(params);
    }

    @SuppressLint("HandlerLeak")
    private class AddReputationReuqestHandler extends XSResponseUIHandle {

        // 开始请求
        @Override
        public void startRequest() {
        }

        // 请求成功
        @Override
        public void requestSuccess(Object extendParam) {

            // Anything other than a non-null XSHttpResult is dropped silently, with no toast and
            // no view change.
            if (extendParam == null) {
                return;
            }
            if (!(extendParam instanceof XSHttpResult)) {
                return;
            }
            XSHttpResult result = (XSHttpResult) extendParam;

            JSONObject responseJson = result.getResponseJSONResult();

            if (responseJson != null) {

                // A missing or non-numeric code falls back to -100 and is treated as unknown data
                // below.
                int code = responseJson.optInt("code", defaultValue);

                String desc = responseJson.optString("desc", defalutMsg);

                // sign defaults to 0, so a reply without it takes the count-update path.
                int sign = responseJson.optInt("sign", 0);

                Message msg = obtainMessage();
                // Codes -100 and 0 are posted as message 530 carrying text; any code other than
                // -100, 0 and 1 gives no visible result.
                if (code == defaultValue) {
                    msg.what = 530;
                    msg.obj = activity.getResources().getString(R.string.unknown_data);
                    sendMessage(msg);
                } else if (code == errorValue) {
                    msg.what = 530;
                    msg.obj = desc;
                    sendMessage(msg);
                } else {
                    if (code == successValue) {

                        Resources resouce = activity.getResources();
                        // With sign 1 only the already-liked toast is shown and the count is left
                        // as it is.
                        if (sign == 1) {
                            // 已经赞过
                            activity.showToastMsg(resouce.getString(R.string.paper_is_ding_comment));
                        } else {
                            // The count lives in the view's tag; if the tag is not a
                            // CommentReputaionBean, nothing is updated and no success toast
                            // appears.
                            if (tvw_add_reputation.getTag() != null && tvw_add_reputation.getTag() instanceof CommentReputaionBean) {
                                CommentReputaionBean bean = (CommentReputaionBean) tvw_add_reputation.getTag();
                                // Example: commentBravo 4 becomes 5, the text becomes the left
                                // string, 5, then the right string, and "5" is copied into result
                                // so both hold the same count.
                                bean.commentBravo++;
                                StringBuilder strDing = new StringBuilder(resouce.getString(R.string.ding_per_left));
                                strDing.append(bean.commentBravo).append(resouce.getString(R.string.ding_per_right));
                                tvw_add_reputation.setText(strDing.toString());
                                tvw_add_reputation.setTag(bean);
                                AddMoreCommentReputationRequest.this.result.setCommentBravo("" + bean.commentBravo);
                                activity.showToastMsg(resouce.getString(R.string.paper_publish_comment_success));
                            }
                        }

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

            // Network failures give a fixed toast rather than the server's message.
            activity.showToastMsg(activity.getResources().getString(R.string.paper_no_connection_prompt));
        }

        // 取消请求
        @Override
        public void cancelRequest(AsyncTask task) {

        }

        // 请求失败
        @Override
        public void requestError(int code, Object extendParam) {

            // A null error payload yields no toast; otherwise its toString is shown as is.
            if (extendParam == null) {
                return;
            }

            activity.showToastMsg(extendParam.toString());

        }
    }

    /**
     * Prefixes &method=addReputation to the given tail; a null tail gets the fixed sortId and
     * cateId constants plus empty infoId and userId keys instead.
     */
    private RequestParams initRequestParams(String subparam) {
        RequestParams params = new RequestParams();

        params.setNetworkType("http");

        if (subparam != null) {

            params.setRequestParam(new StringBuilder("&method=addReputation").append(subparam).toString());
        } else {

            params.setRequestParam(new StringBuilder("&method=addReputation").append(HTTP_REQUEST_PARAM_SORTID).append(HTTP_REQUEST_PARAM_CATEID)
                    .append(HTTP_REQUEST_PARAM_ARTICLEID).append(HTTP_REQUEST_PARAM_USERID).toString());
        }

        // Sent as GET, so every parameter rides in the query string after the request URL.
        params.setRequestType("GET");
        params.setRequestUrl("http://news.example/paper/NewspaperMobileServlet?");
        return params;
    }
}
