/*
 * Receives the outcome of the resume check run by the uploader's constructor.
 */
package com.huawei.it.xinsheng.video.upload;

public abstract interface UploadCheckListener
{
  public abstract void checkSucceed();

  public abstract void checkFail(String reason);
}
