/*
 * Saves the outcome of a multi-role login. It records the result and lets the previous user's data
 * be cleared when no AES key is stored or a different user has logged in. It then either stores
 * the name and password, encrypting the password with AES unless RSA passwords are configured, or
 * clears the saved password. In both cases it ends by saving the user info locally.
 */
package com.huawei.mjet.login.multiform.multi;

import android.content.Context;

import com.huawei.mjet.core.encode.MPEncode;
import com.huawei.mjet.login.multiform.intranet.MPDealIntranetLogin;
import com.huawei.mjet.login.multiform.model.MPLoginResult;
import com.huawei.mjet.login.multiform.model.MPLoginUserInfo;
import com.huawei.mjet.utility.Commons;

/**
 * 处理多角色登录结果。 
 */
public class MPDealMultiRoleLogin extends MPDealIntranetLogin{

	public MPDealMultiRoleLogin(Context context) {
		super(context);
	}

	@Override
	public void saveUserAndPassword(MPLoginResult loginResult) {
		setLoginResult(loginResult);
		MPLoginUserInfo loginUserInfo = loginResult.getLoginUserInfo();
		
		
		//AES KEY为空或登录用户已切换时，清除上一个用户的数据
		if (null != loginUserInfo
				&&("".equals(Commons.getAESKey(getContext())) || !(
				new MPMultiRoleLoginManager(getContext(), null, null).getSavedLoginName()
						.equals(loginUserInfo.getUserName())))) {
			// The check reads the saved login name through a throwaway manager. In this class
			// clearLastUserData has an empty body, so nothing is cleared unless a subclass
			// overrides it.
			clearLastUserData(getContext(), loginUserInfo.getUserName());
		}
		
		//如果保存用户名，密码信息
		if (getLoginSetting().isSaveUserAndPassword()) {
			super.saveRSAPassword(loginUserInfo);
			
			if (!getLoginSetting().isRSAPassword()) {
				String userPassword = loginUserInfo.getUserPassword();
				// The plaintext password is replaced in the user info by its AES encryption under
				// the user's own key. The share save below therefore receives the encrypted value.
				loginUserInfo.setUserPassword(MPEncode.getAESEncryptLocal((loginUserInfo.getUserAESKey()), userPassword));
			}
			saveUserAndPasswordForShare(getContext(),loginUserInfo);//保存用户名密码信息到shareSdk配置文件中
		}
		else {
			// When saving is turned off, any password stored from an earlier login is removed.
			MPMultiRoleLoginManager mpLoginManager=new MPMultiRoleLoginManager(getContext(), null);
			mpLoginManager.clearSavedUserPassword();
		}
		
		super.saveUserInfoForLocal(loginUserInfo);
	}

   @Override
   public void clearLastUserData(Context context,String newUserName) {
   }

}
