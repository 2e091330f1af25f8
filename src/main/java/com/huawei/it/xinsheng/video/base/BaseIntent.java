/*
 * Wraps an Intent for one activity class and starts it from the stored Context. When the session
 * feature check passes, a set message or login flag replaces the launch with a toast and a login
 * screen. Set both fields before calling launch, because launch reads them at call time.
 */
package com.huawei.it.xinsheng.video.base;

import android.content.Context;
import android.content.Intent;

import com.huawei.it.xinsheng.main.util.LoginNavigator;
import com.huawei.it.xinsheng.main.util.Logger;
import com.huawei.it.xinsheng.main.util.StringUtils2;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.util.UserSession;

public class BaseIntent extends Intent{

	private boolean needLogin = false;
	private String message;
	private Context context;
	
	public BaseIntent(Context c,Class<?> cls) {
		super(c, cls);
		this.context = c;
	}
	
	/**
	 * With the check on, the target starts only if the message is empty and needLogin is false. A
	 * message and needLogin can both fire, toast first. Any exception is logged, not thrown, so
	 * callers get no failure signal.
	 */
	public void launch(){
		try {
			if(UserSession.isFeatureEnabled(context)){
				if(StringUtils2.isNotEmpty(message)){
					showMessage();
				}
				if(needLogin){
					goToLogin();
				}
				if(StringUtils2.isEmpty(message) && !needLogin){
					context.startActivity(this);
				}
			}else{
				context.startActivity(this);
			}
		} catch (Exception e) {
			Logger.error("BaseIntent", e.toString());
		}
	}
	
	private void showMessage(){
		ToastUtil.showToast((CharSequence) message);
	}
	
	private void goToLogin(){
		LoginNavigator.startLogin(context);
	}
	
	/**
	 * 	设置弹出消息提示框，如果弹出值为空并且needlogin设置为false，就不弹出提示框
	 */
	public void setMessage(String message) {
		this.message = message;
	}
	
	public void setNeedLogin(boolean needLogin) {
		this.needLogin = needLogin;
	}
}
