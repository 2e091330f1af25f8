package com.huawei.it.support.usermanage.helper;

import static org.junit.Assert.assertTrue;

import com.huawei.hae.testsupport.LocalServer;
import com.huawei.it.sso.base.SsoConfigConstants;

import java.io.IOException;

import org.junit.After;
import org.junit.Test;

/** The common user-management client: an intra-scope delegate asks the intranet UM service. */
public class UserManageDelegateCommonTest {

    private LocalServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void intraScopeAsksTheIntranetUmService() throws Exception {
        server = new LocalServer().route("/umws/services/UMService", new LocalServer.Route() {
            @Override
            public LocalServer.Reply handle(String method, String query, String body) throws IOException {
                boolean ok = body.contains(">u00001<") && body.contains(">secret<");
                return new LocalServer.Reply(200, "text/xml; charset=utf-8", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                        + "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
                        + "<checkPasswordResponse><checkPasswordReturn>" + ok + "</checkPasswordReturn></checkPasswordResponse>"
                        + "</soapenv:Body></soapenv:Envelope>").getBytes("UTF-8"));
            }
        });
        // the intra scope's address list (sso.properties' umws addresses) points at this service, the inter one at a path not served
        SsoConfigConstants.UMWS_ADDRESSES_INTRA = new String[] {server.url("/umws/services/UMService")};
        SsoConfigConstants.UMWS_ADDRESSES_INTER = new String[] {server.url("/inter/services/UMService")};
        UserManageDelegateCommon delegate = new UserManageDelegateCommon("INTRANET_USER", "intra");

        assertTrue(delegate.checkPassword("u00001", "secret".getBytes("UTF-8")));
    }
}
