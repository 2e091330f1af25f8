package com.huawei.anyoffice.sdk.doc.wps.client;

import cn.norvavio.moffice.client.OfficeAuthorization;
import cn.norvavio.moffice.client.OfficeEventListener;
import cn.norvavio.moffice.client.OfficeServiceClient;

/**
 * What the editor gets when it binds MyOfficeClientService: the authorization and the event
 * listener that control its session.
 */
public class OfficeServiceClientImpl extends OfficeServiceClient.Stub {
    private final OfficeAuthorization authorization;
    private final OfficeEventListener eventListener;

    public OfficeServiceClientImpl(MyOfficeClientService service) {
        authorization = new OfficeAuthorizationImpl(service);
        eventListener = new OfficeEventListenerImpl(service);
    }

    @Override
    public OfficeAuthorization getAuthorization() {
        return authorization;
    }

    @Override
    public OfficeEventListener getEventListener() {
        return eventListener;
    }
}
