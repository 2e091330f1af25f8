/*
 * Sends guests, meaning users whose user type is 0, to the visitor login screen, and tells the
 * caller whether it did so.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;

public class GuestUtil {

  public static boolean ifGuestGoToLogin(Context context) {
    // 用户类型 0 为游客
    if (UserInfo.getUserType() == 0) {
      ActivitySkipUtils.customerLoginSkipVisitor(context);
      return true;
    }
    return false;
  }

}
