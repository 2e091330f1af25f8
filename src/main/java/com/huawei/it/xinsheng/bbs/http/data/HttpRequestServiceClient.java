/*
 * Wraps the forum and video-service calls the app makes, one static method per call; each builds a
 * query or request, sends it and returns the server's reply as a string, or a parsed integer code.
 * Many methods append userType and uid as "&name=value" pairs and hand the base address, module
 * query, action and pair string to HttpRequstData.getDecodeStr. They then pass the URL it returns
 * to HttpRequstData.doRequest. Posting methods instead give their fields to a doPost overload, and
 * the two video methods build the whole URL themselves for doRequest_video. Request exceptions are
 * logged and swallowed, so callers receive the empty string each method starts with, or 0 from the
 * int-returning methods, rather than an exception.
 */
package com.huawei.it.xinsheng.bbs.http.data;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.huawei.it.xinsheng.bbs.http.HttpRequstData;
import com.huawei.it.xinsheng.util.MyLog;
import com.huawei.it.xinsheng.util.SystemUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class HttpRequestServiceClient 
{
 	/**
 	 * Tag for every MyLog.e call in the class; apart from it, the methods share no state between
 	 * calls.
 	 */
 	private static final String TAG = "HttpRequestServiceClient";
    /**
     * 请求版本升级信息
     * @param content
     * @param version
     * @param device
     * @return
     */
    public static String UpdateInfo(Context content,String version,String device)
    {
    	// Each pair is written as "&name=value" because it follows the module query and the
    	// "&act=..." text given in the same call; version "3.1" and device "1" give
    	// "&version=3.1&device=1".
    	StringBuffer param=new StringBuffer();
    	param.append("&version="+version);
    	param.append("&device="+device);
    	String url=HttpRequstData.getDecodeStr("https://forum.example/cn/index.php", "?app=mobile&mod=Public",
				"&act=version", param.toString());
    	String returnData=new String();
		// MalformedURLException must be caught before IOException because it is a subclass. Either
		// failure skips the assignment, so the empty string created above is returned.
		try {
			returnData = HttpRequstData.doRequest(content,url);
		} catch (MalformedURLException e) {
			MyLog.e(TAG,e.toString());
			e.printStackTrace();
		} catch (IOException e) {
			MyLog.e(TAG,e.toString());
			e.printStackTrace();
		}
    	return returnData;
    }

    /**
     * 请求登录
     * @param content
     * @return
     */
    public static String requestInfo(Context content)
    {
    	// Login sends no extra pairs, so the fourth argument to getDecodeStr is the empty string.
    	String url=HttpRequstData.getDecodeStr("https://forum.example/cn/index.php", "?app=mobile&mod=Public",
				"&act=login", "");
    	String returnData=new String();
		try {
			returnData = HttpRequstData.doRequest(content,url);
		} catch (MalformedURLException e) {
			MyLog.e(TAG,e.toString());
			e.printStackTrace();
		} catch (IOException e) {
			MyLog.e(TAG,e.toString());
			e.printStackTrace();
		}
    	return returnData;
    }
    /**
     * 游客登录
     * @param content
     * @return
     */
    public static String requestGuestInfo(Context content)
    {
    	// The action text "gustlogin" is sent exactly as written; changing its spelling here
    	// changes which action the server is asked for.
    	String url=HttpRequstData.getDecodeStr("https://forum.example/cn/index.php", "?app=mobile&mod=Public",
    			"&act=gustlogin", "");
    	String returnData=new String();
		try {
			returnData = HttpRequstData.doRequest(content,url);
		} catch (MalformedURLException e) {
			MyLog.e(TAG,e.toString());
			e.printStackTrace();
		} catch (IOException e) {
			MyLog.e(TAG,e.toString());
			e.printStackTrace();
		}
    	return returnData;
    }
    
    
	/**
     * 获取帖吧类目
     */
    public static String requestTClass(Context content,int orguid,String userKey,int userType)
    {
    	// Same shape as requestTNick and requestTForumClass, where only module and action differ;
    	// here it is forum/topicClass. userType 1 and orguid 42 give "&userType=1&uid=42".
    	StringBuffer param=new StringBuffer();
    	param.append("&userType="+userType);
		param.append("&uid="+orguid);
    	String url=HttpRequstData.getDecodeStr("https://forum.example/cn/index.php", "?app=mobile&mod=forum",
    			"&act=topicClass", param.toString());
    	String returnData=new String();
		try {
			returnData = HttpRequstData.doRequest(content,url);
		} catch (MalformedURLException e) {
			MyLog.e(TAG,e.toString());
			e.printStackTrace();
		} catch (IOException e) {
			MyLog.e(TAG,e.toString());
			e.printStackTrace();
		}
    	return returnData;
    }
    
    /**
	 * 请求显示的匿名昵称
	 * @param content
	 * @param orguid
	 * @param userKey
	 * @param userType
	 * @return
	 */
    public static String requestTNick(Context content,int orguid,String userKey,int userType)
    {
    	// Asks the space module for its maskList action with the same two pairs as requestTClass.
    	StringBuffer param=new StringBuffer();
    	param.append("&userType="+userType);
		param.append("&uid="+orguid);
    	String url=HttpRequstData.getDecodeStr("https://forum.example/cn/index.php", "?app=mobile&mod=space",
    			"&act=maskList", param.toString());
    	String returnData=new String();
		try {
			returnData = HttpRequstData.doRequest(content,url);
		} catch (MalformedURLException e) {
			MyLog.e(TAG,e.toString());
			e.printStackTrace();
		} catch (IOException e) {
			MyLog.e(TAG,e.toString());
			e.printStackTrace();
		}
    	return returnData;
    }
    
    /**
     * 获取帖吧版块
     * @param content
     * @param orguid
     * @param userKey
     * @param userType
     * @return
     */
    public static String requestTForumClass(Context content,int orguid,String userKey,int userType)
    {
    	// Forum module, forumClass action; the reply string is returned unparsed for the caller to
    	// decode.
    	StringBuffer param=new StringBuffer();
    	param.append("&userType="+userType);
		param.append("&uid="+orguid);
    	String url=HttpRequstData.getDecodeStr("https://forum.example/cn/index.php", "?app=mobile&mod=forum",
    			"&act=forumClass", param.toString());
    	String returnData=new String();
		try {
			returnData = HttpRequstData.doRequest(content,url);
		} catch (MalformedURLException e) {
			MyLog.e(TAG,e.toString());
			e.printStackTrace();
		} catch (IOException e) {
			MyLog.e(TAG,e.toString());
			e.printStackTrace();
		}
    	return returnData;
    }
    
    /**
     * 修改昵称
     * @param content
     * @param orguid
     * @param userKey
     * @param userType
     * @param maskId 新选的ID
     * @return
     */
    public static String requestChangeNick(Context content,int orguid,String userKey,int userType,String maskId)
    {
    	// The new mask ID is sent under the lowercase key "maskid", while requestChangeForumFace
    	// and requestChangeTrueName send "maskId". Each action's key must keep the spelling used
    	// here.
    	StringBuffer param=new StringBuffer();
    	param.append("&userType="+userType);
		param.append("&uid="+orguid);
		param.append("&maskid="+maskId);
    	String url=HttpRequstData.getDecodeStr("https://forum.example/cn/index.php", "?app=mobile&mod=space",
    			"&act=setMask", param.toString());
    	String returnData=new String();
		try {
			returnData = HttpRequstData.doRequest(content,url);
		} catch (MalformedURLException e) {
			MyLog.e(TAG,e.toString());
			e.printStackTrace();
		} catch (IOException e) {
			MyLog.e(TAG,e.toString());
			e.printStackTrace();
		}
		return returnData;
    }
    
    /**
     * Pages through a topic's images via attach/topicImages. imageId goes out as attachid,
     * direction as way, and rowCount as the string passed in; imageId "9", tid "5", direction "1"
     * and rowCount "10" add "&attachid=9&tid=5&way=1&rowCount=10".
     */
    public static String requestLargeInmageInfos(Context context,int orguid,String userKey,
    		int userType,String imageId,String tid,String direction,String rowCount) {
    	StringBuffer params=new StringBuffer();
    	params.append("&userType="+userType);
    	params.append("&uid="+orguid);
    	params.append("&attachid="+imageId);
    	params.append("&tid="+tid);
    	params.append("&way="+direction);
    	params.append("&rowCount="+rowCount);
    	String url=HttpRequstData.getDecodeStr("https://forum.example/cn/index.php", "?app=mobile&mod=attach",
    			"&act=topicImages", params.toString());
    	// As in the other GET wrappers, a failed request leaves this empty string as the result.
    	String returnData=new String();
		try {
			returnData = HttpRequstData.doRequest(context,url);
		} catch (MalformedURLException e) {
			MyLog.e(TAG,e.toString());
			e.printStackTrace();
		} catch (IOException e) {
			MyLog.e(TAG,e.toString());
			e.printStackTrace();
		}
		return returnData;
	}
    
    /**
     * 添加昵称
     * @param content
     * @param orguid
     * @param userKey
     * @param userType
     * @param newNickName
     * @return
     */
    public static String requestAddNick(Context content,int orguid,String userKey,int userType,String newNickName)
    {
    	StringBuffer param=new StringBuffer();
    	// The nickname is percent-encoded as UTF-8 before it enters the query, so "a b" becomes
    	// "a+b" and non-ASCII characters survive. UTF-8 is a charset every Java platform must
    	// support, so the catch would otherwise only leave the raw name in place.
    	try {
			newNickName=URLEncoder.encode(newNickName,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			MyLog.e(TAG,e.toString());
		}
    	param.append("&userType="+userType);
    	param.append("&uid="+orguid);
    	param.append("&name="+newNickName);
    	String url=HttpRequstData.getDecodeStr("https://forum.example/cn/index.php", "?app=mobile&mod=space",
    			"&act=addMask", param.toString());
    	// Writes the full request URL to the Android log under the tag "test".
    	Log.i("test", url);
    	String returnData=new String();
		try {
			returnData = HttpRequstData.doRequest(content,url);
		} catch (MalformedURLException e) {
			MyLog.e(TAG,e.toString());
			e.printStackTrace();
		} catch (IOException e) {
			MyLog.e(TAG,e.toString());
			e.printStackTrace();
		}
    	return returnData;
    }
    
    /**
     * 检查剩余的空间
     * @param content
     * @param orguid
     * @param userKey
     * @param userType
     * @return
     */
    public static String requestCheckRemainSpace(Context content,int orguid,String userKey,int userType)
    {
    	// Attach module, checkUseAbleSpace action, with the same userType and uid pairs as the
    	// other per-user queries.
    	StringBuffer param=new StringBuffer();
    	param.append("&userType="+userType);
		param.append("&uid="+orguid);
    	String url=HttpRequstData.getDecodeStr("https://forum.example/cn/index.php", "?app=mobile&mod=attach",
    			"&act=checkUseAbleSpace", param.toString());
    	String returnData=new String();
		try {
			returnData = HttpRequstData.doRequest(content,url);
		} catch (MalformedURLException e) {
			MyLog.e(TAG,e.toString());
			e.printStackTrace();
		} catch (IOException e) {
			MyLog.e(TAG,e.toString());
			e.printStackTrace();
		}
    	return returnData;
    }
   
  
    /** 
     * 发帖
     * @param context
     * @param orguid
     * @param userKey
     * @param userType
     * @param title
     * @param content
     * @param hide
     * @param attachId
     * @param fid
     * @param tclass
     * @param maskId
     * @param maskName
     * @return
     */
    public static String requestWriteNewcard(Context context,int orguid,String userKey,int userType,String title,String content,
    		int hide,String attachId[],String fid,String tclass,String maskId,String maskName)
    {
    	// The pair string is empty because the post fields go through the long doPost overload:
    	// title, content, hide flag, attachment ID array, fid, tclass and mask. Argument order
    	// must match that overload.
    	String url=HttpRequstData.getDecodeStr("https://forum.example/cn/index.php", "?app=mobile&mod=forum",
				"&act=add", "");
    	String returnData=new String();
		try {
			returnData = HttpRequstData.doPost(context, url, orguid, userKey, userType, title, content,
					hide, attachId, fid, tclass,maskId, maskName);
		} catch (MalformedURLException e) {
			MyLog.e(TAG,e.toString());
			e.printStackTrace();
		} catch (IOException e) {
			MyLog.e(TAG,e.toString());
			e.printStackTrace();
		}
    	return returnData;
    }
    
    public static String requestChangeForumFace(Context context,int orguid,String userKey,int userType,String maskId,String attachId){
    	// Space module, updateFace action; maskId and attachId are single strings, so attachId
    	// "12" adds "&attachId=12" after "&maskId=...".
    	StringBuffer param=new StringBuffer();
    	param.append("&userType="+userType);
		param.append("&uid="+orguid);
		param.append("&maskId="+maskId);
		param.append("&attachId="+attachId);
    	String url=HttpRequstData.getDecodeStr("https://forum.example/cn/index.php", "?app=mobile&mod=space",
    			"&act=updateFace", param.toString());
    	String returnData=new String();
		try {
			returnData = HttpRequstData.doRequest(context,url);
		} catch (MalformedURLException e) {
			MyLog.e(TAG,e.toString());
			e.printStackTrace();
		} catch (IOException e) {
			MyLog.e(TAG,e.toString());
			e.printStackTrace();
		}
    	return returnData;
    }
    
    
    /***
     * 回复
     * @param context
     * @param orguid
     * @param userKey
     * @param userType
     * @param content
     * @param attachId
     * @param cardId
     * @param maskId
     * @param maskName
     * @return
     */
    public static  String requestReplycard(Context context,int orguid,String userKey,int userType,String content,
    		String attachId[],String cardId,String maskId,String maskName)
    {
    	// Reply uses the shorter doPost overload that takes content, the attachment ID array,
    	// cardId and mask data without title, hide, fid or tclass. Only the action differs from
    	// requestWriteNewcard.
    	String url=HttpRequstData.getDecodeStr("https://forum.example/cn/index.php", "?app=mobile&mod=forum",
				"&act=reply", "");
    	String returnData=new String();
		try {
			returnData = HttpRequstData.doPost(context, url, orguid, userKey, userType, 
					content, attachId, cardId,maskId,maskName);
		} catch (MalformedURLException e) {
			MyLog.e(TAG,e.toString());
			e.printStackTrace();
		} catch (IOException e) {
			MyLog.e(TAG,e.toString());
			e.printStackTrace();
		}
		
    	return returnData;
    }
    
	/**
	 * 视频评论回复
	 * @param method
	 * @param key
	 * @param nickId
	 * @param nickName
	 * @param nickImag
	 * @param infoId
	 * @param busiType
	 * @param content
	 * @param uid
	 * @param lang
	 * @param grade
	 * @return
	 */
	public static String requestReplyComment(String method,String key,String nickId,String nickName,String nickImag,
			String infoId,String busiType,String content,String uid,String lang,int grade) {
		// Only nickName and content are encoded. The encoding exception is caught as IOException,
		// its superclass, and only printed, which leaves any value not yet encoded in its raw
		// form.
		StringBuffer param=new StringBuffer();
		try {
			nickName=URLEncoder.encode(nickName, "UTF-8");
			content=URLEncoder.encode(content, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The first pair has no leading "&" because it follows the "?" added below, so method "m"
		// and key "k" begin the query "method=m&key=k". The nickImag argument is sent under the
		// key nickImg, and grade is written in decimal.
		param.append("method="+method);
		param.append("&key="+key);
		param.append("&nickId="+nickId);
		param.append("&nickName="+nickName);
		param.append("&nickImg="+nickImag);
		param.append("&infoId="+infoId);
		param.append("&busiType="+busiType);
		param.append("&content="+content);
		param.append("&uid="+uid);
		param.append("&lang="+lang);
		param.append("&grade="+grade);
		// The video servlet URL is assembled here in full without getDecodeStr, and
		// doRequest_video takes no Context.
		String url="https://video.example/video/IntegrationAssistantServlet?"+param.toString();
		String returnData=new String();
		try {
			returnData = HttpRequstData.doRequest_video(url);
		} catch (MalformedURLException e) {
			MyLog.e(TAG,e.toString());
			e.printStackTrace();
		} catch (IOException e) {
			MyLog.e(TAG,e.toString());
			e.printStackTrace();
		}
		return returnData;
	}
	
	/**
	 * 直播给主播留言
	 * @param method
	 * @param key
	 * @param nickId
	 * @param nickName
	 * @param nickImag
	 * @param infoId
	 * @param content
	 * @return
	 */
	public static String requestLiveReplyComment(String method,String key,String nickId,String nickName,String nickImag,
			String infoId,String content) {
		// Same encoding and URL building as requestReplyComment, but without busiType, uid, lang
		// or grade.
		StringBuffer param=new StringBuffer();
		try {
			nickName=URLEncoder.encode(nickName, "UTF-8");
			content=URLEncoder.encode(content, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
		}
		param.append("method="+method);
		param.append("&key="+key);
		param.append("&nickId="+nickId);
		param.append("&nickName="+nickName);
		param.append("&nickImg="+nickImag);
		param.append("&infoId="+infoId);
		param.append("&content="+content);
		String url="https://video.example/video/IntegrationAssistantServlet?"+param.toString();
		String returnData=new String();
		try {
			returnData = HttpRequstData.doRequest_video(url);
		} catch (MalformedURLException e) {
			MyLog.e(TAG,e.toString());
			e.printStackTrace();
		} catch (IOException e) {
			MyLog.e(TAG,e.toString());
			e.printStackTrace();
		}
		return returnData;
	}
    
	/**
	 * 关于我们
	 * @param content
	 * @return
	 */
	public static String requestAboutUs(Context content)
	{
		// param is never filled, so the about action is requested with an empty pair string.
		StringBuffer param=new StringBuffer();
		String url=HttpRequstData.getDecodeStr("https://forum.example/cn/index.php", "?app=mobile&mod=Public",
    			"&act=about", param.toString());
    	String returnData=new String();
		try {
			returnData = HttpRequstData.doRequest(content,url);
		} catch (MalformedURLException e) {
			MyLog.e(TAG,e.toString());
			e.printStackTrace();
		} catch (IOException e) {
			MyLog.e(TAG,e.toString());
			e.printStackTrace();
		}
    	return returnData;
    
	}
	
	/**
	 * 版本更新
	 * @param context
	 * @param versionCode 手机版本号
	 * @return
	 */
	public static String requestVersionUpdate(Context context,String versionCode) {
		// Same module and action as UpdateInfo, but the device value is fixed at 1; versionCode
		// "20" gives "&version=20&device=1".
		StringBuffer param=new StringBuffer();
		param.append("&version="+versionCode);
		param.append("&device="+1);
		String url=HttpRequstData.getDecodeStr("https://forum.example/cn/index.php", "?app=mobile&mod=Public",
    			"&act=version", param.toString());
    	String returnData=new String();
		try {
			returnData = HttpRequstData.doRequest(context,url);
		} catch (MalformedURLException e) {
			MyLog.e(TAG,e.toString());
			e.printStackTrace();
		} catch (IOException e) {
			MyLog.e(TAG,e.toString());
			e.printStackTrace();
		}
		return returnData;
	}
	/**
	 * 发布意见
	 * @param context
	 * @param orguid
	 * @param userKey
	 * @param userType
	 * @param versionCode
	 * @param maskId
	 * @param maskName
	 * @param content
	 * @return
	 */
	public static String requestPostSuggestion(Context context,int orguid,String userKey,int userType,String 
			versionCode,String maskId,String maskName,String content) {
		// Uses the doPost overload that receives versionCode, content, maskId and maskName in that
		// order; swapping content and versionCode would still compile because both are strings.
		String url=HttpRequstData.getDecodeStr("https://forum.example/cn/index.php", "?app=mobile&mod=common",
				"&act=suggest", "");
		String returnData=new String();
		try {
			returnData = HttpRequstData.doPost(context, url, orguid, userKey, userType, versionCode, content,
					 maskId, maskName);
		} catch (MalformedURLException e) {
			MyLog.e(TAG,e.toString());
			e.printStackTrace();
		} catch (IOException e) {
			MyLog.e(TAG,e.toString());
			e.printStackTrace();
		}
		return returnData;
	}
	
	/**
	 * 回复意见
	 * @param context
	 * @param orguid
	 * @param userKey
	 * @param userType
	 * @param suggestId
	 * @param maskId
	 * @param maskName
	 * @param content
	 * @return
	 */
	public static int repleyPostSuggestion(Context context,int orguid,String userKey,int userType,
			String suggestId,String maskId,String maskName,String content) {
		// code starts at 0 and stays 0 when the request fails or its reply holds no integer
		// "code", so callers cannot tell those cases apart from a server code of 0.
		int code=0;
		String url=HttpRequstData.getDecodeStr("https://forum.example/cn/index.php", "?app=mobile&mod=common",
				"&act=dosuggestReply", "");
		String returnData=new String();
		try {
			// doSugRepleyPost takes suggestId where requestPostSuggestion passes versionCode, with
			// content and mask data following in the same order.
			returnData = HttpRequstData.doSugRepleyPost(context, url, orguid, userKey, userType, suggestId, content,
					 maskId, maskName);
		} catch (MalformedURLException e) {
			MyLog.e(TAG,e.toString());
			e.printStackTrace();
		} catch (IOException e) {
			MyLog.e(TAG,e.toString());
			e.printStackTrace();
		}
		// If the request failed, the JSONObject constructor throws on the empty string and getInt
		// throws when "code" is absent, so 0 is returned. A reply of {"code":1} returns 1.
		try {
			code=new JSONObject(returnData).getInt("code");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return code;
	}
    /**
	 * 记录登录信息
	 * @param context
	 * @param orguid
	 * @param uname
	 * @param isok 是否登陆成功
	 * @param errorInfo
	 */
	public static void commitLoginInfos(Context context,int orguid,String uname,String isok,String errorInfo) {
		// get deviceid
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);           
		// getDeviceId reads the telephony device ID, which Android only returns to apps holding
		// READ_PHONE_STATE; the value is placed in the URL as returned.
		String deviceid = tm.getDeviceId();
		// get system version
		String systemCode = Build.VERSION.RELEASE;
		// get version code
		int versionCode =SystemUtils.getVersionCode(context,"com.huawei.it.xinsheng"); 
		// get version name
		String versionName =SystemUtils.getVersionName(context,"com.huawei.it.xinsheng");
		// uname is encoded only when it is non-null; a null uname is concatenated into the URL as
		// the text "null".
		if (uname != null) {
			try {
				uname=URLEncoder.encode(uname, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				MyLog.e(TAG,e.toString());
				e.printStackTrace();
			}
		}
		// The stats URL is built directly with device fixed at 4, and every value except uname is
		// appended as is. errorInfo is not part of the URL but goes to the three-argument doPost
		// overload.
		String url="https://forum.example/cn/public/mobileStats/stats.php?action="+
				"mobilelogin"+"&uid="+orguid+"&uname="+uname+"&device="+4+"&mobile_device="
				+deviceid+"&versionCode="+versionCode+"&versionName="+versionName+"&isok="+isok+"&systemCode="+systemCode;
		// Logs the stats URL, device ID included, under the tag "debug".
		Log.i("debug", url);
		// The reply from doPost is discarded and the method returns nothing, so a failed
		// submission is only logged.
		try {
			HttpRequstData.doPost(context, url,errorInfo);
		} catch (MalformedURLException e) {
			MyLog.e(TAG,e.toString());
			e.printStackTrace();
		} catch (IOException e) {
			MyLog.e(TAG,e.toString());
			e.printStackTrace();
		}
	}
	
	/**
	 * 设置实名
	 * @param content 上下文
	 * @param orguid
	 * @param userType
	 * @param status
	 * @param maskId
	 * @return
	 */
	public static int requestChangeTrueName(Context content,int orguid,int userType,int status,String maskId)
    {
    	// Sends status as an int: orguid 42, userType 0, status 1 and maskId "7" give
    	// "&uid=42&userType=0&status=1&maskId=7" for space/setTrueUserName.
    	StringBuffer param=new StringBuffer();
    	param.append("&uid="+orguid);
		param.append("&userType="+userType);
		param.append("&status="+status);
		param.append("&maskId="+maskId);
    	String url=HttpRequstData.getDecodeStr("https://forum.example/cn/index.php", "?app=mobile&mod=space",
    			"&act=setTrueUserName", param.toString());
    	String returnData=new String();
		try {
			returnData = HttpRequstData.doRequest(content,url);
		} catch (MalformedURLException e) {
			MyLog.e(TAG,e.toString());
			e.printStackTrace();
		} catch (IOException e) {
			MyLog.e(TAG,e.toString());
			e.printStackTrace();
		}
		// Parsed the same way as in repleyPostSuggestion: an empty or unparseable reply, or one
		// without "code", yields 0.
		int code=0;
		try {
			code=new JSONObject(returnData).getInt("code");
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	return code;
    }
	
}
