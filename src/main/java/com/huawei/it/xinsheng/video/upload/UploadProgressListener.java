/*
 * Receives byte counts from the upload poller and notice of lost connections.
 */
package com.huawei.it.xinsheng.video.upload;

public abstract interface UploadProgressListener
{
  public abstract void onUploadSize(long uploadSize,String fileUid);
  public abstract void onConnectExcep(long uploadSize,String fileUid);
}
