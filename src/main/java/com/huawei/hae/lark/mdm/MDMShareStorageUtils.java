/*
 * Wraps the IDeskService share-storage API as getters and setters, each reading or writing one
 * named item in the group named by HW_SSO_GROUP. Every call fetches the VPN API for the app
 * context anew, so nothing is cached here. ArmStorage uses the account, password and sync-tag
 * items to hand a login between apps in the group, and clear resets them. setGroupByEnv rewrites
 * the group name, so it must run before any read or write meant for a non-production group.
 */
package com.huawei.hae.lark.mdm;

import android.text.TextUtils;

import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;
import com.huawei.idesk.sdk.IDeskService;

public class MDMShareStorageUtils {
  private static final String ENVIRONMENT_PRO = "pro";

  /**
   * Not final: setGroupByEnv replaces it, and every accessor reads the current value, so items
   * written before and after that call land in different groups.
   */
  private static String HW_SSO_GROUP = "HW_SSO_GROUP";

  private static String HW_DEVICE_ID = "HW_DEVICE_ID";

  private static String HW_W3_ACCOUNT = "HW_W3_ACCOUNT";

  private static String HW_W3_MDM_PASSWORD = "HW_W3_MDM_PASSWORD";

  private static String HW_W3_RSA_MCLOUD_PASSWORD = "HW_W3_RSA_MCLOUD_PASSWORD";

  private static String HW_W3_RSA_MJET_PASSWORD = "HW_W3_RSA_MJET_PASSWORD";

  private static String HW_W3_MDM_MCLOUD_PASSWORD_SYN = "HW_W3_MDM_MCLOUD_PASSWORD_SYN";

  private static String HW_W3_MDM_MJET_PASSWORD_SYN = "HW_W3_MDM_MJET_PASSWORD_SYN";

  private static String HW_AD_MDM_PASSWORD = "HW_AD_MDM_PASSWORD"; // 明文密码，用于MDM同步

  private static String HW_LAST_WRITE_APP = "HW_LAST_WRITE_APP";

  private static String HW_W3_MDM_MTOKEN = "HW_W3_MDM_MTOKEN";

  private MDMShareStorageUtils() {

  }

  /**
   * Example: environment "sit" turns the group into "sit_HW_SSO_GROUP". An empty value, or "pro"
   * in any letter case, leaves it unchanged. Each further call with a non-production environment
   * adds another prefix, giving "sit_sit_HW_SSO_GROUP".
   */
  public static void setGroupByEnv() {
    String env = AppUtils.getRuntimeEnvironment();
    if (!TextUtils.isEmpty(env) && !ENVIRONMENT_PRO.equalsIgnoreCase(env)) {
      HW_SSO_GROUP = env + "_" + HW_SSO_GROUP;
      MLog.p("Login", "ssoGroupId = " + HW_SSO_GROUP);
    }
  }

  /**
   * The token lives in the same group as the login items, but clear does not reset it.
   */
  public static void setMToken(String mToken) {
    IDeskService.iDeskVpnApi(AppUtils.getContext()).iDesk_shareStorage_SetGroupItem(HW_SSO_GROUP,
        HW_W3_MDM_MTOKEN, mToken);
  }

  public static String getMToken() {
    return IDeskService.iDeskVpnApi(AppUtils.getContext()).iDesk_shareStorage_GetGroupItem(HW_SSO_GROUP,
        HW_W3_MDM_MTOKEN);
  }

  public static void setHW_W3_ACCOUNT(String value) {
    IDeskService.iDeskVpnApi(AppUtils.getContext()).iDesk_shareStorage_SetGroupItem(HW_SSO_GROUP, HW_W3_ACCOUNT, value);
  }

  public static String getHW_W3_ACCOUNT() {
    return IDeskService.iDeskVpnApi(AppUtils.getContext()).iDesk_shareStorage_GetGroupItem(HW_SSO_GROUP, HW_W3_ACCOUNT);
  }

  public static void setHW_W3_MDM_PASSWORD(String value) {
    IDeskService.iDeskVpnApi(AppUtils.getContext()).iDesk_shareStorage_SetGroupItem(HW_SSO_GROUP, HW_W3_MDM_PASSWORD,
        value);
  }

  public static String getHW_W3_MDM_PASSWORD() {
    return IDeskService.iDeskVpnApi(AppUtils.getContext()).iDesk_shareStorage_GetGroupItem(HW_SSO_GROUP,
        HW_W3_MDM_PASSWORD);
  }

  public static void setHW_W3_RSA_MJET_PASSWORD(String value) {
    IDeskService.iDeskVpnApi(AppUtils.getContext()).iDesk_shareStorage_SetGroupItem(HW_SSO_GROUP, HW_W3_RSA_MJET_PASSWORD,
        value);
  }

  public static void setHW_W3_RSA_MCLOUD_PASSWORD(String value) {
    IDeskService.iDeskVpnApi(AppUtils.getContext()).iDesk_shareStorage_SetGroupItem(HW_SSO_GROUP,
        HW_W3_RSA_MCLOUD_PASSWORD, value);
  }

  public static String getHW_W3_RSA_MCLOUD_PASSWORD() {
    return IDeskService.iDeskVpnApi(AppUtils.getContext()).iDesk_shareStorage_GetGroupItem(HW_SSO_GROUP,
        HW_W3_RSA_MCLOUD_PASSWORD);
  }

  public static void setHW_DEVICE_ID(String value) {
    IDeskService.iDeskVpnApi(AppUtils.getContext()).iDesk_shareStorage_SetGroupItem(HW_SSO_GROUP, HW_DEVICE_ID, value);
  }

  public static String getHW_DEVICE_ID() {
    return IDeskService.iDeskVpnApi(AppUtils.getContext()).iDesk_shareStorage_GetGroupItem(HW_SSO_GROUP, HW_DEVICE_ID);
  }

  public static void setHW_W3_MDM_MCLOUD_PASSWORD_SYN(String value) {
    IDeskService.iDeskVpnApi(AppUtils.getContext()).iDesk_shareStorage_SetGroupItem(HW_SSO_GROUP,
        HW_W3_MDM_MCLOUD_PASSWORD_SYN, value);
  }

  public static void setHW_W3_MDM_MJET_PASSWORD_SYN(String value) {
    IDeskService.iDeskVpnApi(AppUtils.getContext()).iDesk_shareStorage_SetGroupItem(HW_SSO_GROUP,
        HW_W3_MDM_MJET_PASSWORD_SYN, value);
  }

  public static String getHW_W3_MDM_MCLOUD_PASSWORD_SYN() {
    return IDeskService.iDeskVpnApi(AppUtils.getContext()).iDesk_shareStorage_GetGroupItem(HW_SSO_GROUP,
        HW_W3_MDM_MCLOUD_PASSWORD_SYN);
  }

  public static void setHW_AD_MDM_PASSWORD(String value) {
    IDeskService.iDeskVpnApi(AppUtils.getContext()).iDesk_shareStorage_SetGroupItem(HW_SSO_GROUP, HW_AD_MDM_PASSWORD,
        value);
  }

  public static String getHW_AD_MDM_PASSWORD() {
    return IDeskService.iDeskVpnApi(AppUtils.getContext()).iDesk_shareStorage_GetGroupItem(HW_SSO_GROUP,
        HW_AD_MDM_PASSWORD);
  }

  public static void setHW_LAST_WRITE_APP(String value) {
    IDeskService.iDeskVpnApi(AppUtils.getContext()).iDesk_shareStorage_SetGroupItem(HW_SSO_GROUP, HW_LAST_WRITE_APP,
        value);
  }

  public static String getHW_LAST_WRITE_APP() {
    return IDeskService.iDeskVpnApi(AppUtils.getContext()).iDesk_shareStorage_GetGroupItem(HW_SSO_GROUP,
        HW_LAST_WRITE_APP);
  }

  /**
   * True only when both the account and the encrypted password are non-empty; the plain-password
   * items and the sync tag are not checked.
   */
  public static boolean hasUsernameAndRsaPwd() {
    return !TextUtils.isEmpty(getHW_W3_ACCOUNT())
        && !TextUtils.isEmpty(MDMShareStorageUtils.getHW_W3_RSA_MCLOUD_PASSWORD());
  }

  /**
   * Does nothing unless MDMUtils reports a successful init, so otherwise the values stay in the
   * shared group.
   */
  public static void clear(long timestamp) {
    if (MDMUtils.isInitMdmSuccess()) {
      MLog.p("Login", "MDMShareStorageUtils.clear");
      // Items are overwritten with empty strings rather than removed. ArmStorage treats empty as
      // absent, and the "0" sync tags send its next read to the plain-password items, which are
      // now empty too, so it returns null.
      setHW_W3_ACCOUNT("");
      setHW_W3_MDM_PASSWORD("");
      setHW_AD_MDM_PASSWORD("");
      setHW_W3_RSA_MCLOUD_PASSWORD("");
      setHW_W3_MDM_MCLOUD_PASSWORD_SYN("0");
      setHW_W3_RSA_MJET_PASSWORD("");
      setHW_W3_MDM_MJET_PASSWORD_SYN("0");
      setHW_DEVICE_ID("");
      // Records the app name, whereas ArmStorage.saveLoginInfo records the package name under the
      // same key.
      setHW_LAST_WRITE_APP(AppUtils.getAppName());
    }
  }
}
