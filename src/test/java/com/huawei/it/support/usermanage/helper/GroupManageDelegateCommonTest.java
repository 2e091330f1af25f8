package com.huawei.it.support.usermanage.helper;

import static org.junit.Assert.assertArrayEquals;

import com.huawei.hae.testsupport.LocalServer;
import com.huawei.it.sso.base.SsoConfigConstants;

import java.io.IOException;

import org.junit.After;
import org.junit.Test;

/** The common group-management client: an intra-scope delegate asks the intranet GM service for a group's members. */
public class GroupManageDelegateCommonTest {

    private LocalServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void intraScopeAsksTheIntranetGmService() throws Exception {
        server = new LocalServer().route("/umws/services/GMService", new LocalServer.Route() {
            @Override
            public LocalServer.Reply handle(String method, String query, String body) throws IOException {
                String members = body.contains(">cn=dev,ou=groups<")
                        ? "<item>u00001</item><item>u00002</item>" : "";
                return new LocalServer.Reply(200, "text/xml; charset=utf-8", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                        + "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
                        + "<listGroupStaticUsersResponse><listGroupStaticUsersReturn>" + members
                        + "</listGroupStaticUsersReturn></listGroupStaticUsersResponse>"
                        + "</soapenv:Body></soapenv:Envelope>").getBytes("UTF-8"));
            }
        });
        // the intra scope's address list (sso.properties' gmws addresses) points at this service, the inter one at a path not served
        SsoConfigConstants.GMWS_ADDRESSES_INTRA = new String[] {server.url("/umws/services/GMService")};
        SsoConfigConstants.GMWS_ADDRESSES_INTER = new String[] {server.url("/inter/services/GMService")};
        GroupManageDelegateCommon delegate = new GroupManageDelegateCommon("INTRANET_GROUP", "intra");

        assertArrayEquals(new String[] {"u00001", "u00002"}, delegate.listGroupStaticUsers("cn=dev,ou=groups"));
    }
}
