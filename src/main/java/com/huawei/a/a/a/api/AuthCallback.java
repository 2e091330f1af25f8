package com.huawei.a.a.a.api;

public interface AuthCallback {

  /**
   * refresh cookie response
   */
  void onResponse(String responseStr);

  /**
   * refresh cookie failure
   */
  void onFailure(int code);
}
