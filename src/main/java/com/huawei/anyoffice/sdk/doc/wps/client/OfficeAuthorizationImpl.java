/*
 * Answers the office app's authorization query by writing a fixed credential into the first slot
 * of the caller's array and returning 0.
 */
package com.huawei.anyoffice.sdk.doc.wps.client;

import android.os.RemoteException;

import cn.norvavio.moffice.client.OfficeAuthorization;

public class OfficeAuthorizationImpl extends OfficeAuthorization.Stub {

  protected MyOfficeClientService service;

  public OfficeAuthorizationImpl(MyOfficeClientService service) {
    this.service = service;
  }

  @Override
  public int getAuthorization(String[] credential) throws RemoteException {
    credential[0] = "AUTHORIZATION_PLACEHOLDER";
    return 0;
  }
}
