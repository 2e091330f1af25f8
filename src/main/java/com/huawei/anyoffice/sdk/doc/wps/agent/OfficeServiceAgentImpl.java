/*
 * Implements the office app's agent binder interface. getClients reports a single client
 * descriptor: a one-element JSON array naming this app's package plus a fixed client-service
 * suffix, with full access and a fixed authorization value. isValidPackage returns false for every
 * package and signature. The descriptor's package prefix comes from the running context. If that
 * lookup throws, the SDK option flag picks one of two fixed prefixes instead.
 */
package com.huawei.anyoffice.sdk.doc.wps.agent;

import android.os.RemoteException;

import cn.norvavio.moffice.agent.OfficeServiceAgent;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.doc.wps.client.OfficeServiceClientImpl;
import com.huawei.anyoffice.sdk.log.Log;

public class OfficeServiceAgentImpl extends OfficeServiceAgent.Stub {
  private static final String OBREVO_JSON_DATA = "[{ \"name\" : \"com.huawei.obrevo.client.MyOfficeClientService\", \"type\" : \"Package-ID\","
          + "\"id\" : \"cn.norvavio.moffice.client\", \"Security-Level\" : \"Full-access\", \"Authorization\"  : \"AUTHORIZATION_PLACEHOLDER\" },"
          + "]";

  private static final String WORKS_JSON_DATA = "[{ \"name\" : \"com.huawei.works.client.MyOfficeClientService\", \"type\" : \"Package-ID\","
          + "\"id\" : \"cn.norvavio.moffice.client\", \"Security-Level\" : \"Full-access\", \"Authorization\"  : \"AUTHORIZATION_PLACEHOLDER\" },"
          + "]";

  private static final String TAG = OfficeServiceClientImpl.class.getSimpleName();

  protected AgentMessageService service;

  public OfficeServiceAgentImpl(AgentMessageService service) {
    this.service = service;
  }

  /**
   * Builds the descriptor by joining an opening fragment, the package prefix and a closing
   * fragment. For example, a package name of com.example.app yields the name
   * com.example.app.client.MyOfficeClientService.
   */
  private String getJsonData() {
    String right = "["
            + "{ \"name\" : \"";

    String pre = "";
    try {
      pre = SDKContext.getInstance().getContext().getPackageName();
    }catch (Throwable e){
      Log.e(TAG,"get json data exception: " + e.getMessage());
      if (!SDKContext.getInstance().getOption().isHuaweiIT()) {
        pre = "com.huawei.obrevo";
      } else {
        pre = "com.huawei.works";
      }

    }
    String suffix = ".client.MyOfficeClientService\","
            + " \"type\" : \"Package-ID\",\"id\" : \"cn.norvavio.moffice.client\", \"Security-Level\" : \"Full-access\", \"Authorization\"  : \"AUTHORIZATION_PLACEHOLDER\" },"
            + "]";

    StringBuilder stringBuilder = new StringBuilder(512);
    stringBuilder.append(right).append(pre).append(suffix);
    return stringBuilder.toString();
  }

  @Override
  public int getClients(String[] clients, int[] threeOffice) throws RemoteException {
    // Both arrays are out parameters filled by index 0, so the caller must pass arrays with at
    // least one element each. threeOffice[0] is set to 1 and the method returns 0.
    clients[0] = getJsonData();
    threeOffice[0] = 1;
    return 0;
  }

  @Override
  public boolean isValidPackage(String packagename, String signature)
      throws RemoteException {
    return false;
  }
}
