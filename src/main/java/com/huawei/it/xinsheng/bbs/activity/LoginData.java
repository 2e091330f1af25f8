/*
 * Runs the startup sequence after login for an Activity. It checks the session with the server,
 * using the user request when the stored userType is 1 and the guest request otherwise, and saves
 * the returned keys in the "com.huawei.user" preferences. It then steps through a chain of handler
 * messages that download category, nickname, medal and forum-class lists into local database
 * tables. Each stage does its network and database work on a new worker thread and posts the next
 * message id back to myHandler: CODE_SUCCESS, then NICK_LIST (userType 1 only), then
 * FORUMCLASS_LIST. The chain ends on the honor, guide or main screen, or on the customer login
 * screen with loginstatus "-1". The sp field, isRequestData, maskId and medalId carry state
 * between stages.
 */
package com.huawei.it.xinsheng.bbs.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.welcomepage.GuideActivity;
import com.huawei.it.xinsheng.bbs.bean.ForumClassResultObject;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.ForumHeadClassResult;
import com.huawei.it.xinsheng.bbs.bean.MedalListResult;
import com.huawei.it.xinsheng.bbs.bean.MedalListResultObject;
import com.huawei.it.xinsheng.lib.publics.publics.config.TBoardBlockResult;
import com.huawei.it.xinsheng.bbs.bean.TClassResultObject;
import com.huawei.it.xinsheng.bbs.bean.TNickListResult;
import com.huawei.it.xinsheng.bbs.bean.TNickListResultObject;
import com.huawei.it.xinsheng.bbs.http.data.HttpRequestServiceClient;
import com.huawei.it.xinsheng.bbs.http.obj.HonorMedalSearch;
import com.huawei.it.xinsheng.bbs.http.obj.TClassResultSearch;
import com.huawei.it.xinsheng.bbs.http.obj.TForumClassResultSearch;
import com.huawei.it.xinsheng.bbs.http.obj.TNickListResultSearch;
import com.huawei.it.xinsheng.db.TClassAdapter;
import com.huawei.it.xinsheng.db.TForumClassAdapter;
import com.huawei.it.xinsheng.db.TNickListAdapter;
import com.huawei.it.xinsheng.db.TSettingModuleAdapter;
import com.huawei.it.xinsheng.util.MyLog;
import com.huawei.it.xinsheng.util.SystemUtils;
import com.huawei.it.xinsheng.util.TimeUtils;
import com.huawei.it.xinsheng.video.util.VideoKeyEncrypt;
import com.huawei.it.xinsheng.video.util.VideoUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class LoginData {
	private SharedPreferences sp;
	private SharedPreferences settingSp;
	/**
	 * Matches the server's success code 1 and doubles as a handler message id; CODE_FAILURE is 0,
	 * which is also the default what of a new Message.
	 */
	private final int CODE_SUCCESS = 1;//成功
	private final int CODE_FAILURE = 0;//失败
	private final int TIME_OUT = 7;
	private final int NICK_LIST = 10;
	private final int FORUMCLASS_LIST = 11;
	private static final String TAG = "LoginData";
	private TClassAdapter ldb;
	private TNickListAdapter nickListAdapter;
	private TForumClassAdapter forumClassAdapter ;
	private TSettingModuleAdapter settingModuleAdapter ;
	/**
	 * Last user type whose board blocks were written, loaded from the user preferences in
	 * updateBoardBlockDB; -1 when none is stored.
	 */
	private int old_userType = -1;
	/**
	 * Set by writeUserInfo; false lets the success and forum-class stages skip downloading lists
	 * already stored locally.
	 */
	private boolean isRequestData = true;
	private Activity activity;
	/**
	 * Carried from the NICK_LIST stage to FORUMCLASS_LIST; an empty medalId means no honor screen,
	 * which always holds for non-type-1 users since they never reach NICK_LIST.
	 */
	private String maskId = "";
	private String medalId = "";
	
	public LoginData(Activity activity){
		this.activity = activity;
	}
	/**
	 * Closes and clears the four adapters; the FORUMCLASS_LIST stage calls it once the next screen
	 * has been chosen.
	 */
	public void dofinish(){
		ldb.close();
		nickListAdapter.close();
		forumClassAdapter.close();
		settingModuleAdapter.close();
		nickListAdapter = null;
		ldb  = null;
		forumClassAdapter = null;
		settingModuleAdapter = null;
	}
	/**
	 * The adapters are opened here before any stage writes to them, and sp is set before a request
	 * thread starts because writeVideoInfo uses it directly.
	 */
	public void DoRequestData(TClassAdapter ldb,TNickListAdapter nickListAdapter,TForumClassAdapter forumClassAdapter,TSettingModuleAdapter settingModuleAdapter){
		this.ldb = ldb;
		this.ldb.open();
		this.nickListAdapter = nickListAdapter;
		this.nickListAdapter.open();
		this.forumClassAdapter = forumClassAdapter;
		this.forumClassAdapter.open();
		this.settingModuleAdapter = settingModuleAdapter;
		this.settingModuleAdapter.open();
		sp  = activity.getSharedPreferences("com.huawei.user", Context.MODE_APPEND);
		// userType 1, also the default when unset, takes the user request with uid and userKey;
		// any other value takes the guest request.
		int type = sp.getInt("userType", 1);	
		if(type == 1){
			validateInfo();
		}else{
			requestGuestInfo();
		}				
	}
	/**
	 * 验证工号信息
	 */
	private boolean validateInfo(){
		// Returns true once the request thread has started and false when offline; the outcome
		// arrives later as a handler message.
		boolean qualified = false;
		if(!SystemUtils.isNetworkConnected(activity)){
			// Message 500 shows the no-connection toast and finishes the activity three seconds
			// later.
			myHandler.sendEmptyMessage(500);
		}else if(SystemUtils.isNetworkConnected(activity)){
			qualified = true;
			new Thread(){
				@Override
				public void run() {
					Message msg = new Message();
					long time1 = System.currentTimeMillis();
					Log.i(TAG, "the time1=" + time1);
					String result = HttpRequestServiceClient.requestInfo(activity);
					// A missing or empty response sends no message at all.
					if (result != null && !"".equals(result)) {
						try {
							JSONObject obj = new JSONObject(result);
							// A code other than 0 or 1 leaves msg.what at its default 0, so the
							// handler treats it as CODE_FAILURE with no desc.
							int code = obj.getInt("code");
							switch (code) {
							case 0:
								msg.what = CODE_FAILURE;
								Bundle bundle = new Bundle();
								bundle.putString("desc", obj.getString("desc"));
								msg.setData(bundle);
								break;
							case 1:
								msg.what = CODE_SUCCESS;
								JSONObject resObj = obj.getJSONObject("result");
								// Both preference writes finish before the message is sent, so the
								// CODE_SUCCESS stage reads the new uid, userKey and isRequestData.
								writeVideoInfo(resObj.getString("videoKey"));
								writeUserInfo(resObj.getString("userKey"), resObj.getInt("uid"),resObj.getInt("contentVersion"));
							}
							myHandler.sendMessage(msg);
						} catch (JSONException e) {
							MyLog.i(TAG, e.toString());
							// A malformed body or missing field also ends in CODE_FAILURE, but
							// without desc in the message data.
							myHandler.sendEmptyMessage(CODE_FAILURE);
						}
					}
				}
			}.start();
		}else {
			myHandler.sendEmptyMessage(500);
		}
		return qualified;
	}
	/**非登录用户，请求服务器信息
	 * 
	 */
	private boolean requestGuestInfo(){
		// Same flow as validateInfo with the guest request; it stores an empty userKey and uid 0,
		// which the later list requests then send.
		boolean qualified = false;
		if(!SystemUtils.isNetworkConnected(activity)){
			myHandler.sendEmptyMessage(500);
		}else if(SystemUtils.isNetworkConnected(activity)){
			qualified = true;
			new Thread(){
				@Override
				public void run() {
					Message msg = new Message();
					long time1 = System.currentTimeMillis();
					Log.i(TAG, "the time1=" + time1);
					String result = HttpRequestServiceClient.requestGuestInfo(activity);
					if (result != null && !"".equals(result)) {
						try {
							JSONObject obj = new JSONObject(result);
							int code = obj.getInt("code");
							switch (code) {
							case 0:
								msg.what = CODE_FAILURE;
								Bundle bundle = new Bundle();
								bundle.putString("desc", obj.getString("desc"));
								msg.setData(bundle);
								break;
							case 1:
								msg.what = CODE_SUCCESS;
								JSONObject resObj = obj.getJSONObject("result");
								writeVideoInfo(resObj.getString("videoKey"));
								writeUserInfo("", 0, resObj.getInt("contentVersion"));
							}
							myHandler.sendMessage(msg);
						} catch (JSONException e) {
							MyLog.i(TAG, e.toString());
							myHandler.sendEmptyMessage(CODE_FAILURE);
						}
					}
				}
			}.start();
		}else {
			myHandler.sendEmptyMessage(500);
		}
		return qualified;
	}
	/**
	 * 将工号信息写入到文件
	 * @param userKey
	 * @param uid
	 * @param contentVersion
	 */
	private void writeUserInfo(String userKey,int uid,int contentVersion) {
		// Reloads the same preferences DoRequestData opened, so the stored cell, old_cell and
		// contentVersion are from earlier logins.
		sp=activity.getSharedPreferences("com.huawei.user",Context.MODE_APPEND);
		String cell = sp.getString("cell", "");
		String old_cell = sp.getString("old_cell", "");
		Editor ed = sp.edit();
		ed.putString("userKey", userKey);
		ed.putInt("uid", uid);
		int oldVersion = sp.getInt("contentVersion", 0);
		
		boolean isUpdateCheck = sp.getBoolean("update_check", true);
		// Local lists are kept only when the stored version is at least the server's, the cell is
		// unchanged and update_check is false; e.g. stored 5, server 5, same cell, update_check
		// false gives isRequestData false, while server 6 stores 6 and sets it true.
		if(oldVersion >= contentVersion 
		   && cell.equals(old_cell)
		   && !isUpdateCheck)
		{
			isRequestData = false;
		}else {
			ed.putInt("contentVersion", contentVersion);
			// Recording the current cell as old_cell makes the next login compare against it.
			ed.putString("old_cell", cell);
			isRequestData = true;
		}
		ed.commit();
	}
	/**
	 * Dispatches on the looper of the thread that constructed LoginData; each stage starts a
	 * worker and hands off by posting the next message id back here.
	 */
	private Handler myHandler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch(msg.what){				
				case TIME_OUT: // 超时
					toastInfo(activity.getResources().getString(
							R.string.login_overtime));
					break;				 
				case CODE_SUCCESS:
					new Thread() {
						@Override
						public void run() {
							long time2 = System.currentTimeMillis();
							Log.i(TAG, "the time2=" + time2);
							// Reports a successful login, type "1", before the list downloads; it
							// is skipped when offline.
							if (SystemUtils.isNetworkConnected(activity)) {
								HttpRequestServiceClient.commitLoginInfos(
										activity, sp.getInt("uid", -1),
										sp.getString("cell", ""), "1", "");
							}

							// When writeUserInfo found the stored lists current, the category
							// download and table replacement are skipped and the chain moves
							// straight on.
							if (isRequestData) {
								TClassResultSearch tclass = new TClassResultSearch();
								TClassResultObject obj = tclass.getAllTCLassListObj(activity,sp.getInt("uid", 1),sp.getString("userKey", ""),sp.getInt("userType", 1));
								// An empty category list counts as a failed login: loginstatus
								// becomes "-1" and the customer login screen replaces this
								// activity.
								if (obj.getResultList().size() > 0) {
									if (ldb == null) {
										ldb = new TClassAdapter(activity);
										ldb.open();
									}
									// Clearing before inserting replaces the whole table rather
									// than merging.
									ldb.deleteAllData();
									ldb.insertTClassResult(obj.getResultList());
									int type = sp.getInt("userType", 1);
									if (type == 1) {
										sendEmptyMessage(NICK_LIST);
									} else {
										sendEmptyMessage(FORUMCLASS_LIST);
									}
								} else {
									Intent intent = new Intent(activity,CustomerLoginActivity.class);
									Editor ed = sp.edit();
									ed.putString("loginstatus", "-1");
									ed.commit();
									activity.startActivity(intent);
									activity.finish();
								}
							} else {
								int type = sp.getInt("userType", 1);
								if (type == 1) {
									sendEmptyMessage(NICK_LIST);
								} else {
									sendEmptyMessage(FORUMCLASS_LIST);
								}
							}
						}
					}.start();
					break;
				case NICK_LIST:
					new Thread(){
						@Override
						public void run() {
							long time3 = System.currentTimeMillis();
							Log.i(TAG, "the time3=" + time3);
							TNickListResultSearch tnick = new TNickListResultSearch();
							// Nicknames are downloaded on every login that reaches this stage,
							// whatever isRequestData holds.
							TNickListResultObject obj = tnick.getAllTNickListObj(activity,sp.getInt("uid", 1),sp.getString("userKey", ""),sp.getInt("userType", 1));
							if(obj.getResultList().size()>0){
								if (nickListAdapter == null) {
									nickListAdapter = new TNickListAdapter(activity);
									nickListAdapter.open();
								}
								nickListAdapter.deleteAllData();
								nickListAdapter.insertTNickResult(obj.getResultList());
								//根据MaskId请求荣誉勋章
								maskId = getMaskId(obj);
								HonorMedalSearch honor = new HonorMedalSearch();
								MedalListResultObject result = honor.getAllMedalListObj(activity, 
										sp.getInt("uid", 1),sp.getInt("userType", 1),maskId);
								if(result.getListResult().size()>0){
									medalId = ((MedalListResult) result.getListResult().get(0)).getMedal_id();
								}
								sendEmptyMessage(FORUMCLASS_LIST); 
							}else{
								Intent intent = new Intent(activity,CustomerLoginActivity.class);
								Editor ed = sp.edit();
								ed.putString("loginstatus", "-1");
								ed.commit();
								activity.startActivity(intent);
								activity.finish();
							}
						}
					}.start();
					break;
				case FORUMCLASS_LIST:
					new Thread(){
						@Override
						public void run() {
							long time4 = System.currentTimeMillis();
							Log.i(TAG, "the time4=" + time4);
							int type = sp.getInt("userType", 1);
							if(isRequestData){
								TForumClassResultSearch tforumclass = new TForumClassResultSearch();
								ForumClassResultObject obj = tforumclass.getAllTForumClassObj(activity, sp.getInt("uid", 1),sp.getString("userKey", ""),sp.getInt("userType", 1));
								if (obj.getResultList().size() > 0) {
									forumClassAdapter.deleteAllData();
									forumClassAdapter.insertTForumClassResult(obj.getResultList());
									settingSp=activity.getSharedPreferences("com.huawei.setting", Context.MODE_APPEND);
									// Must run before isFirstLoginLog is cleared below, because
									// updateBoardBlockDB reads that flag to decide whether to
									// rebuild the board blocks.
									updateBoardBlockDB(obj, settingSp,sp.getInt("userType", 1));
									// 停止服务
									VideoUtils.stopService(activity);	
									
									// The honor screen takes priority and receives maskId and
									// medalId.
									if(type == 1 && !"".equals(medalId)){
										Intent intent = new Intent(activity,HonorGetActivity.class);
										intent.putExtra("maskId", maskId);
										intent.putExtra("medalId", medalId);
										activity.startActivity(intent);
										activity.finish();
									}else{
										// The first login opens the guide screen and clears the
										// flag so later logins go to the main screen; this branch
										// leaves the activity running.
										if(settingSp.getBoolean("isFirstLoginLog", true)){
											Editor editor = settingSp.edit();
											editor.putBoolean("isFirstLoginLog", false);
											editor.commit();
											
											Intent intent = new Intent (activity,GuideActivity.class);
											activity.startActivity(intent);
											activity.overridePendingTransition(R.anim.alpha_scale_translate_rotate, R.anim.my_alpha_action);
										}else{
											Intent intent = new Intent (activity,MainActivity.class);
											activity.startActivity(intent);
											activity.overridePendingTransition(R.anim.alpha_scale_translate_rotate, R.anim.my_alpha_action);
											activity.finish();								
										}
									}
									dofinish();
									long time5 = System.currentTimeMillis();
									Log.i(TAG, "the time5=" + time5);
								}else{
									Intent intent = new Intent (activity,CustomerLoginActivity.class);
									Editor ed = sp.edit();
									ed.putString("loginstatus", "-1");
									ed.commit();
									activity.startActivity(intent);
									activity.finish();
								}
							}else{
								// 停止服务
								VideoUtils.stopService(activity);
								// With current local data there is no guide check; the choice is
								// only between the honor and main screens.
								if(type == 1 && !"".equals(medalId)){
									Intent intent = new Intent(activity,HonorGetActivity.class);
									intent.putExtra("maskId", maskId);
									intent.putExtra("medalId", medalId);
									activity.startActivity(intent);
									activity.finish();
								}else{
									Intent intent = new Intent (activity,MainActivity.class);
									activity.startActivity(intent);
									activity.overridePendingTransition(R.anim.alpha_scale_translate_rotate, R.anim.my_alpha_action);
									activity.finish();									
								}
								dofinish();
							}
						}
					}.start();
					break;
					
				case CODE_FAILURE://失败
					// Null when the failure message was sent empty, after a parse error or an
					// unexpected code.
					final String desc = msg.getData().getString("desc");
					if(SystemUtils.isNetworkConnected(activity)){
						/**
						 * 保存登录错误日志
						 */
						new Thread() {
							@Override
							public void run() {
								// Reports the failure as type "2" with the description, defaulting
								// uid to 0 where the success report defaults to -1.
								HttpRequestServiceClient.commitLoginInfos(activity, sp.getInt("uid",0),sp.getString("cell",""),"2",desc);
							}
						}.start();
					}
					toastInfo(desc);
					Intent intent = new Intent(activity,CustomerLoginActivity.class);
					Editor ed = sp.edit();
					ed.putString("loginstatus", "-1");
					ed.commit();
					activity.startActivity(intent);
					activity.finish();
					break;
				case 500:
					toastInfo(activity.getResources()
							.getString(R.string.no_connection_prompt));
					// The 3000 ms wait runs on a worker thread so the handler's thread stays free
					// while the toast shows.
					new Thread() {
						@Override
						public void run() {
							try {
								sleep(3000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							activity.finish();
						}
					}.start();
					break;
			}
		}
		
	};
	
	/**
	 * Returns the mask id of the first entry whose status is "1", or "" when none matches or the
	 * object is null; that empty value is still passed to the medal request.
	 */
	private String getMaskId(TNickListResultObject object){
		if(object != null){
			ArrayList<TNickListResult> listResults = object.getResultList();
			Iterator<TNickListResult> iterator = listResults.iterator();
			while(iterator.hasNext()){
				TNickListResult result = iterator.next();
				if(result.getStatus().equals("1")){
					return result.getMaskId();
				}
			}
			return "";
		}else{
			return "";
		}
	}
	
	/**
	 * The sp parameter is the settings preferences holding isFirstLoginLog, while this.sp is the
	 * user preferences holding old_userType.
	 */
	private void updateBoardBlockDB(ForumClassResultObject object,SharedPreferences sp,int userType){
		ArrayList<ForumHeadClassResult> lstResult;
		ArrayList<TBoardBlockResult> lstBResult;
		lstResult = object.getResultList();
		lstBResult = new ArrayList<TBoardBlockResult>();
		// Only top-level classes (parent_id 0) become blocks, numbered from 1 in list order:
		// parent ids 0, 4, 0 give two blocks at positions 1 and 2, each with state 0 and the
		// current time string.
		int position=1;
		int parent_id;
		for(ForumHeadClassResult re:lstResult){
			parent_id = re.getParent_id();
			if(parent_id==0){
				TBoardBlockResult result = new TBoardBlockResult();
				result.setFid(re.getFid());
				result.setfName(re.getName());
				result.setnState(0);
				result.setnPosition(position);
				result.setfTime(TimeUtils.getStringDate());
				lstBResult.add(result);
				position++;
			}
		}
		
		boolean bFirstLoad;
		// Without settings preferences this counts as a first load.
		if(sp==null){
			bFirstLoad = true;
		}else{
			bFirstLoad = sp.getBoolean("isFirstLoginLog", true);
		}
		if(settingModuleAdapter==null){
			settingModuleAdapter = new TSettingModuleAdapter(activity);
			settingModuleAdapter.open();
		}
		// On first load, or when the user type differs from the stored one, the block table is
		// cleared and refilled and the type recorded; otherwise each block goes through
		// insertUpdate without clearing.
		if(bFirstLoad){
			settingModuleAdapter.deleteAllData();
			settingModuleAdapter.insertBoardBlockResult(lstBResult);
			Editor ed = this.sp.edit();
			ed.putInt("old_userType", userType);
			ed.commit();
		}else{
			old_userType = this.sp.getInt("old_userType", -1);
			if(old_userType != userType){
				settingModuleAdapter.deleteAllData();
				settingModuleAdapter.insertBoardBlockResult(lstBResult);
				Editor ed = this.sp.edit();
				ed.putInt("old_userType", userType);
				ed.commit();
			}else{
				for(TBoardBlockResult r:lstBResult){
					settingModuleAdapter.insertUpdate(r);
				}
			}
		}
	}
	
	/**
	 * 将视屏加解密的key写入到文件
	 * @param videoKey
	 */
	public void writeVideoInfo(String videoKey) {
		// Stores the key after VideoKeyEncrypt.getEncryptKey transforms it, relying on sp being
		// set as DoRequestData does before starting a request.
		String keyValue = VideoKeyEncrypt.getEncryptKey(videoKey);	
		Editor editor = sp.edit();
		editor.putString("videokey", keyValue);
		editor.commit();
	}
	private void toastInfo(String str) {
		Toast.makeText(activity, str, Toast.LENGTH_LONG).show();
	}
}
