package com.huawei.it.sso.ws.proxy;

import static org.junit.Assert.assertEquals;

import com.huawei.hae.testsupport.LocalServer;
import com.huawei.it.support.usermanage.helper.UserInfoBean;

import java.io.IOException;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;

/** The SSO validation web-service client: the cookies go to the validate service, the user comes back. */
public class SsoVldProxyTest {

    private LocalServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void validateSendsTheCookiesAndReadsTheUser() throws Exception {
        server = new LocalServer().route("/vws/services/SsoValidate", new LocalServer.Route() {
            @Override
            public LocalServer.Reply handle(String method, String query, String body) throws IOException {
                String user = body.contains(">tok123<") ? "<uid>u00001</uid><cn>Alice</cn>" : "";
                return new LocalServer.Reply(200, "text/xml; charset=utf-8", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                        + "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
                        + "<validateResponse><validateReturn>" + user + "</validateReturn></validateResponse>"
                        + "</soapenv:Body></soapenv:Envelope>").getBytes("UTF-8"));
            }
        });
        HashMap<String, String> cookies = new HashMap<String, String>();
        cookies.put("hwsso_login", "tok123");

        UserInfoBean user = new SsoVldProxy(server.url("/vws/services/SsoValidate")).validate(cookies, "INTRANET_USER");

        assertEquals("u00001", user.getUid());
        assertEquals("Alice", user.getCn());
    }
}
