/*
 * Reads and writes the saved login, combining a local store reached through LoginHelper with a
 * group store shared through MDMShareStorageUtils. getLogin tries the local account first. It
 * falls back to the shared MDM store only when no local account exists and MDMUtils reports a
 * successful init. saveLogin writes the local copy and, for a password encrypted with the dynamic
 * public key, mirrors it into the shared store. clear empties both stores.
 */
package com.huawei.hae.lark.mdm;

import com.huawei.hae.mcloud.bundle.base.login.Login;
import com.huawei.hae.mcloud.bundle.base.login.LoginHelper;
import com.huawei.hae.mcloud.bundle.base.login.model.storage.Storage;
import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.hae.mcloud.bundle.base.util.EncryptUtils;
import com.huawei.hae.mcloud.bundle.base.util.StringUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;

public class ArmStorage extends Storage {

  /**
   * get user info from storage
   * 
   * @return Login
   */
  @Override
  public Login getLogin() {
    Login login = null;

    String userName = LoginHelper.getLocalAreaAccount();
    // A non-empty local account with an empty local password yields null without consulting MDM,
    // because the fallback sits only on the else branch.
    if (StringUtils.isNotEmpty(userName)) {
      String password = LoginHelper.getLocalAreaRsaPassword();
      if (StringUtils.isNotEmpty(password)) {
        // Flag "1" with fromMdm false marks a password already encrypted and held locally, so
        // saveLogin writes nothing back for it.
        login = new Login(userName, password, "1", false);
      }
    }
    else {
      if (MDMUtils.isInitMdmSuccess()) {
        login = getLogin(login); // 从MDM SSO 中获取用户名、密码
      }
    }
    return login;
  }

  /**
   * Returns the login it was given (null from getLogin) unless the shared account is non-empty. A
   * sync tag of "1" means saveLoginInfo mirrored an encrypted copy; any other tag sends the lookup
   * to the plain-password items.
   */
  private Login getLogin(Login login) {
    String rsaPasswordSynTag = MDMShareStorageUtils.getHW_W3_MDM_MCLOUD_PASSWORD_SYN();
    String userName = MDMShareStorageUtils.getHW_W3_ACCOUNT();
    if (StringUtils.isNotEmpty(userName)) {
      if ("1".equals(rsaPasswordSynTag)) {
        String password = MDMShareStorageUtils.getHW_W3_RSA_MCLOUD_PASSWORD();
        if (StringUtils.isNotEmpty(password)) {
          // fromMdm true makes saveLogin copy this already encrypted password into local storage
          // unchanged.
          login = new Login(userName, password, "1", true);
        }
      }
      else {
        login = getLoginFromMdmInfo(login, userName);
      }
    }
    return login;
  }

  /**
   * Prefers the W3 password and falls back to the AD one. Both carry flag "0", so a later
   * saveLogin encrypts them with the dynamic key before storing.
   */
  private Login getLoginFromMdmInfo(Login login, String userName) {
    String password = MDMShareStorageUtils.getHW_W3_MDM_PASSWORD();
    if (StringUtils.isEmpty(password)) {
      password = MDMShareStorageUtils.getHW_AD_MDM_PASSWORD();
      if (StringUtils.isNotEmpty(password)) {
        login = new Login(userName, password, "0", false);
      }
    }
    else {
      login = new Login(userName, password, "0", false);
    }
    return login;
  }

  /**
   * save userInfo to storage
   * 
   * @param login
   * @param dynamicPubKey
   */
  @Override
  public void saveLogin(Login login, String dynamicPubKey) {
    if (login.isFromMdm()) {
      save2local(login.getUserName(), login.getPassword());
    }
    else {
      if ("0".equals(login.getPubKeyFlag())) {
        // With an empty key the login is only logged, and both stores stay unchanged.
        if (StringUtils.isNotEmpty(dynamicPubKey)) {
          saveLoginInfo(login, dynamicPubKey);
        }
        else {
          MLog.p("Login", "[ArmStorage.put] service has error:dynamicPubKey is null");
        }
      }
    }
  }

  private void saveLoginInfo(Login login, String dynamicPubKey) {
    // The local store and the RSA item keep only the encrypted form, while the W3 and AD MDM items
    // receive the plain password.
    String encryptPwd = EncryptUtils.encryptAndURLEncoder(dynamicPubKey, login.getPassword());
    save2local(login.getUserName(), encryptPwd);

    // 如果MDM初始化成功，同时通过MDM存储
    if (MDMUtils.isInitMdmSuccess()) {
      MDMShareStorageUtils.setHW_W3_ACCOUNT(login.getUserName());
      MDMShareStorageUtils.setHW_W3_MDM_PASSWORD(login.getPassword());
      MDMShareStorageUtils.setHW_AD_MDM_PASSWORD(login.getPassword());
      MDMShareStorageUtils.setHW_W3_RSA_MCLOUD_PASSWORD(encryptPwd);
      // A sync tag of "1" routes the next getLogin to the encrypted copy instead of the plain
      // items; the MJET tag and password are reset alongside.
      MDMShareStorageUtils.setHW_W3_MDM_MCLOUD_PASSWORD_SYN("1");
      MDMShareStorageUtils.setHW_W3_MDM_MJET_PASSWORD_SYN("0");
      MDMShareStorageUtils.setHW_W3_RSA_MJET_PASSWORD("");
      MDMShareStorageUtils.setHW_LAST_WRITE_APP(AppUtils.getContext().getPackageName());
    }
  }

  /**
   * clear userInfo
   * 
   */
  @Override
  public void clear() {
    long timeStamp = System.currentTimeMillis();
    clearLocalData(timeStamp);
    clearMDMData(timeStamp);
  }

  private void clearLocalData(long timeStamp) {
    LoginHelper.clear(timeStamp);
  }

  private void clearMDMData(long timeStamp) {
    MDMShareStorageUtils.clear(timeStamp);
  }

  /**
   * 保存用户名称和加密后的密码
   * 
   * @param userName
   * @param encryptPwd
   */
  private void save2local(String userName, String encryptPwd) {
    LoginHelper.saveLocalAreaAccount(userName);
    LoginHelper.saveLocalAreaRsaPassword(encryptPwd);
  }
}
