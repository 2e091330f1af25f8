package com.huawei.it.support.usermanage.facade;

import static org.junit.Assert.assertEquals;

import com.huawei.it.support.usermanage.helper.AuthenticationLogInfoBean;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.jms.ObjectMessage;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

/** Authentication events: the message-driven bean writes each queued log-in record to the authentication log. */
public class AuthenticationLogBeanTest {

    @Test
    public void queuedLoginFailureIsWrittenToTheLog() {
        final List<String> lines = new ArrayList<String>();
        Logger.getLogger("authenticationLog").addAppender(new AppenderSkeleton() {
            @Override
            protected void append(LoggingEvent event) {
                lines.add(event.getRenderedMessage());
            }

            public void close() {
            }

            public boolean requiresLayout() {
                return false;
            }
        });
        final AuthenticationLogInfoBean record = new AuthenticationLogInfoBean();
        record.setUid("u00001");
        record.setIp("192.0.2.7");
        record.setLoginTime("T1");
        record.setMsg("password invalid");
        ObjectMessage message = (ObjectMessage) Proxy.newProxyInstance(ObjectMessage.class.getClassLoader(),
                new Class<?>[] {ObjectMessage.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return method.getName().equals("getObject") ? record : null;
                    }
                });

        new AuthenticationLogBean().onMessage(message);

        assertEquals("[u00001,from 192.0.2.7,at T1,password invalid]", lines.toString());
    }
}
