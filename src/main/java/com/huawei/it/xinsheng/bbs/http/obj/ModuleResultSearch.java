/*
 * Loads the topic list of one forum board (fid) with its filters and paging, and maps each JSON
 * row into a ModuleResult that carries its attachments as AttachResult beans. getAllModuleListObj
 * first sends a per-board page-view statistic through commitModuleCountResult, then fetches the
 * list through HttpRequestModuleClient. Parsing stops at the first missing field or malformed row
 * and keeps the rows already added. Errors are logged, not rethrown.
 */
package com.huawei.it.xinsheng.bbs.http.obj;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.AttachResult;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.ModuleResult;
import com.huawei.it.xinsheng.bbs.bean.ModuleResultObject;
import com.huawei.it.xinsheng.bbs.http.HttpRequstData;
import com.huawei.it.xinsheng.bbs.http.data.HttpRequestModuleClient;
import com.huawei.it.xinsheng.util.MyLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

public class ModuleResultSearch {

	private static final String TAG = "ModuleResultSearch";

	/**
	 * 获取数据模块的数据
	 */
	public ModuleResultObject getAllModuleListObj(Context context,
			int orguid, String userKey, int userType, int fid, int tclass,
			int orderby, int searchtype,int pageNum,int rowCount,String lastTidcTime,String lastTidrTime,String username,String nickName,String maskId) {
		//发送模块请求次数统计
		commitModuleCountResult(fid,orguid, username, nickName, maskId);
		
		ModuleResultObject csrObj = new ModuleResultObject();
		ArrayList<ModuleResult> returndata = new ArrayList<ModuleResult>();
		String resultStr = HttpRequestModuleClient.getmodulelist(context, orguid, userKey,
				userType,fid,tclass,orderby,searchtype,pageNum, rowCount,lastTidcTime,lastTidrTime);
		try {
			JSONObject jo = new JSONObject(resultStr);
			int code = jo.getInt("code");
			if (code == 1) {
				JSONArray rowsArr = jo.getJSONArray("result");
				if(rowsArr == null) return null;//如果rowsArr为空, 返回null
				int length = rowsArr.length();
				for (int i = 0; i < length; i++) {
					ModuleResult result = new ModuleResult();
					JSONObject rowObj = rowsArr.getJSONObject(i);
					// Every field up to lastRtime is required: getString throws when one is
					// missing. That exception is caught outside the loop, so it drops this row and
					// all later rows. View and reply counts are stored as strings.
					result.setTid(rowObj.getString("tid"));
					result.setTitle(rowObj.getString("title"));
					result.setSign(rowObj.getString("sign"));
					result.setMaskId(rowObj.getString("maskId"));
					
					result.setMaskName(rowObj.getString("maskName"));
					result.setBoardName(rowObj.getString("boardName"));
					result.setTclassName(rowObj.getString("tclassName"));
					result.setLastTidrTime(rowObj.getString("lastTidrTime"));
					result.setLastTidcTime(rowObj.getString("lastTidcTime"));
					result.setcTime(rowObj.getString("cTime"));
					result.setViewCount(rowObj.getString("viewCount"));
					result.setReplyCount(rowObj.getString("replyCount"));
					result.setContent(rowObj.getString("content"));
					result.setLastRtime(rowObj.getString("lastRtime"));
					result.setTrueUserName(rowObj.optString("trueUserName", ""));
					result.setIsPubUser(rowObj.optString("isPubUser", ""));
					
					
					// Each row must carry an "attach" array, which may be empty. Every attachment
					// field is required, and a missing one abandons the whole row as above.
					JSONArray attachArr = rowObj.getJSONArray("attach");
					int count = attachArr.length();
					ArrayList<AttachResult> attach = new ArrayList<AttachResult>();
					for (int j = 0; j < count; j++) {
						AttachResult tmpattach = new AttachResult();
						JSONObject attObj = attachArr.getJSONObject(j);
						tmpattach.setAttachId(attObj.getString("attachId"));
						tmpattach.setThumb_url(attObj.getString("thumb_url"));
						tmpattach.setUrl(attObj.getString("url"));
						tmpattach.setDownload(attObj.getString("download"));
						tmpattach.setExtension(attObj.getString("extension"));
						tmpattach.setSize(attObj.getString("size"));
						tmpattach.setName(attObj.getString("name"));
						tmpattach.setStatus(attObj.getString("status"));
						attach.add(tmpattach);
					}
					// The attachment list is built per row and attached before the row is added.
					result.setAttach(attach);
					
					returndata.add(result);
				}
			}
		} catch (Exception e) {
			MyLog.e(TAG,e.toString());
			e.printStackTrace();
		}
		csrObj.setResultList(returndata);
		return csrObj;
	}

	/**
	 * request module pv count
	 */
	public void commitModuleCountResult(int fid,int uid,String userName,String nickName,String maskId) {
		try {
			// fid appears three times. For example, fid 12 gives app=forum/list/12, ext2=12 and
			// url=mobile/forum/topiclist/12. uid is the orguid from getAllModuleListObj, and the
			// names are UTF-8 URL-encoded.
			String url = "http://bbs.example/cn/public/mobileStats/stats.php?action=trace&app=forum/list/"
					+fid
					+"&uid="+ uid+"&uname=" + URLEncoder.encode(userName,"utf-8")
					+"&maskName="+URLEncoder.encode(nickName,"utf-8")
					+"&ext1=forum"
					+"&ext2="+fid
					+"&ext3=0"
					+"&url=mobile/forum/topiclist/"
					+fid+"&source=4";
			// Checked encoding and I/O failures are printed only and do not block the list fetch
			// that follows.
			HttpRequstData.commitModuleCount(url);

		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

}
