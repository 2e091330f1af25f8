/*
 * Sends a user's dingType vote on one comment and, on success, raises the count shown in a
 * TextView set by setCommentReputationView. requestAddReputationResult builds the
 * dingType/userId/infoId/commentId fragment. initRequestParams wraps it in a GET RequestParams for
 * the same addReputation method the article vote uses. XSRequestDao.getRequest attaches the
 * activity's response handler and an inner handler. The inner handler shares the
 * tvw_add_reputation field with the outer object, which the success path reads and rewrites.
 */
package com.huawei.it.xinsheng.paper.http;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.paper.activity.ArticleDetailsActivity;
import com.huawei.it.xinsheng.paper.bean.CommentReputaionBean;
import com.huawei.it.xinsheng.xscomponent.request.XSRequestDao;
import com.huawei.it.xinsheng.xscomponent.request.XSRequestExcute;
import com.huawei.it.xinsheng.xscomponent.request.bean.RequestParams;
import com.huawei.it.xinsheng.xscomponent.request.http.bean.XSHttpResult;
import com.huawei.it.xinsheng.xscomponent.request.http.handle.XSResponseUIHandle;

import org.json.JSONObject;

public class AddCommentReputationRequest
{
	
	// 服务器请求参数
	public static final String HTTP_REQUEST_PARAM_CATEID ="&cateId=6323";
	public static final String HTTP_REQUEST_PARAM_SORTID = "&sortId=1";
	public static final String HTTP_REQUEST_PARAM_ARTICLEID = "&infoId=";
	public static final String HTTP_REQUEST_PARAM_USERID = "&userId=";
	/**
	 * The reply-code constants work as in the article vote: -100 when "code" is missing, 0 for an
	 * error and 1 for success.
	 */
	private int userId;
	private int cateId;
	private int sortId;
	private int infoId;
    // 默认-100，失败0，成功1
    final int defaultValue 	= -100;
    final int errorValue 	= 0;
    final int successValue 	= 1;
    final String defalutMsg = "服务无返回错误响应数据";
 
    public static final String TAG = AddCommentReputationRequest.class.getName();
    
    // 获取上下文对象
    private ArticleDetailsActivity activity = null;
    
    /**
     * Its tag is expected to hold the comment's CommentReputaionBean; the success path updates
     * both the bean count and the text.
     */
    private TextView tvw_add_reputation;
    
    /**
     * Must be called before a successful reply with sign other than 1 arrives, because that path
     * calls getTag on this view.
     */
    public void setCommentReputationView(TextView tvw_add_reputation)
    {
    	this.tvw_add_reputation = tvw_add_reputation;
    }
    
	/**
	 * Every handler callback dereferences this activity, so it must be non-null.
	 */
	public AddCommentReputationRequest(ArticleDetailsActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * 请求服务器为评论增加顶/踩
	 */
	public void requestAddReputationResult(int dingtype, String userId, int commentId, int infoId)
	{   
		// For dingtype 1, userId "42", commentId 3 and infoId 9 the fragment is
		// "&dingType=1&userId=42&infoId=9&commentId=3". The commentId separates it from an article
		// vote on the same method.
		StringBuilder str = new StringBuilder();
		
		str.append("&dingType="+ dingtype);
		str.append("&userId="+ userId);
		str.append("&infoId="+ infoId);
		str.append("&commentId="+ commentId);
		
		// 获取请求参数
		RequestParams params = initRequestParams(str.toString());
		
		// 创建请求管理器
		AddReputationReuqestHandler requestHandler = new AddReputationReuqestHandler();
		
		// 获取请求管理对象
		XSRequestExcute excute = XSRequestDao.getRequest(activity,
				activity.getResponseHandler(), requestHandler, params);
		
		// 执行请求操作
		excute.excuteRequest(params);
	}
	
	
	/**
	 * 初始化请求数据，网络请求参数
	 * 
	 */
	private RequestParams initRequestParams(String builder)
	{
		// 获取参数对象
		RequestParams params = new RequestParams();
		
		// 网络请求类型
		params.setNetworkType("http");
		
		// 设置联网请求查询参数
		if (builder != null)
		{
			StringBuilder strBuilder = new StringBuilder();
			// Same method name as the article vote, e.g.
			// "&method=addReputation&dingType=1&userId=42&infoId=9&commentId=3".
			strBuilder.append("&method=addReputation");
			strBuilder.append(builder);		
			params.setRequestParam(strBuilder.toString());
		}
		else
		{
			params.setRequestParam("&method=showNewsInfo"
					+ HTTP_REQUEST_PARAM_SORTID + HTTP_REQUEST_PARAM_CATEID
					+ HTTP_REQUEST_PARAM_ARTICLEID + HTTP_REQUEST_PARAM_USERID);
		}
		
		// 设置请求类型
		params.setRequestType("GET");
		
		// 设置请求地址
		params.setRequestUrl("http://newspaper.example/paper/NewspaperMobileServlet?");
		
		return params;

	}

	
	
	
	/**
	 * Non-static inner class, so it reaches both activity and tvw_add_reputation of the outer
	 * instance.
	 */
	@SuppressLint("HandlerLeak") private class AddReputationReuqestHandler extends XSResponseUIHandle
	{
		public AddReputationReuqestHandler()
		{
			super();
		}

		@Override
		public void startRequest()
		{
			
		}

		@Override
		public void requestSuccess(Object obj)
		{
			// A reply that is not an XSHttpResult, or has no JSON object, is dropped with no
			// feedback.
			if(null != obj && obj instanceof XSHttpResult)
			{
				// 获取网络请求返回结果对象
				XSHttpResult result = (XSHttpResult)obj;
				
				// 获取JSON类型结果
				JSONObject object = result.getResponseJSONResult();
				
				if(object != null)
				{
					// A missing "code" reads as -100, a missing "desc" as defalutMsg, and a
					// missing "sign" as 0.
					int 	code 	= object.optInt("code", defaultValue);
					String 	desc	= object.optString("desc", defalutMsg);
					int		sign	= object.optInt("sign", 0);
					
			        // 就是取UI线程的Handler,然后sendMessage即可
					Message msg = obtainMessage();
					    
					// Codes -100 and 0 send a what-530 Message, with the unknown_data text or the
					// server desc. Code 1 takes the success path, and any other code does nothing
					// visible.
					if(code == defaultValue)
					{
						msg.what = 530;
						msg.obj = activity.getResources().getString(R.string.unknown_data);
						sendMessage(msg);
								
					}
					else if(code == errorValue)
					{	
						msg.what = 530;
						msg.obj = desc;
						sendMessage(msg);
					} 
					else if (code == successValue)
					{
						Resources resources = activity.getResources();
						// sign 1 only shows the paper_is_ding_comment text; the view and the count
						// are left as they are.
						if(sign == 1){
							activity.showToastMsg(resources.getString(R.string.paper_is_ding_comment));
						}else{
							// If the tag is absent or not a CommentReputaionBean, nothing is
							// updated and no toast is shown. Otherwise the bean is changed in
							// place: a commentBravo of 4 becomes 5, and the text becomes
							// ding_per_left + "5" + ding_per_right. setTag then stores the same
							// bean again. The toast uses the paper_publish_comment_success string.
							if(tvw_add_reputation.getTag() != null && tvw_add_reputation.getTag() instanceof CommentReputaionBean){
								CommentReputaionBean bean = (CommentReputaionBean) tvw_add_reputation.getTag();
								bean.commentBravo++;
								StringBuilder strDing = new StringBuilder(resources.getString(R.string.ding_per_left));
								strDing.append(bean.commentBravo).append(resources.getString(R.string.ding_per_right));
								tvw_add_reputation.setText(strDing.toString());
								tvw_add_reputation.setTag(bean);
								activity.showToastMsg(resources.getString(R.string.paper_publish_comment_success));
							}
						}
					}
				
				}
				
			}
		}

		@Override
		public void publishProgress(int size)
		{
			
		}

		@Override
		public void showNetworkError()
		{
			// With no connection only this prompt appears and the count is left unchanged.
			activity.showToastMsg(activity.getResources().getString(R.string.paper_no_connection_prompt));
		}

		@Override
		public void requestError(int code, Object obj)
		{
			// The error code is not read; a non-null obj's text is shown as a toast.
			if(obj != null)
			{
				activity.showToastMsg(obj.toString());
			}
		}

		@Override
		public void cancelRequest(AsyncTask task)
		{
			
		}
	
	}

}
