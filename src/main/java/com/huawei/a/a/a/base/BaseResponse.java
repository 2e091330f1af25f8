/*
 * Holds the common result fields, which each response reads from its bundle before its own
 * subclass fields.
 */
package com.huawei.a.a.a.base;

import android.os.Bundle;

public abstract class BaseResponse {
  public String transaction;
  public String openId;
  public int errCode;
  public String errStr;

  public void fromBundle(Bundle bundle) {
    // errCode is 0 when the key is missing.
    errCode = bundle.getInt("_wlapi_baseresp_errcode");
    errStr = bundle.getString("_wlapi_baseresp_errstr");
    transaction = bundle.getString("_wlapi_baseresp_transaction");
    openId = bundle.getString("_wlapi_baseresp_openId");
  }
}
