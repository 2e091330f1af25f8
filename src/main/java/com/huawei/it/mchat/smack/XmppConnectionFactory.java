/*
 * Lazily creates one process-wide factory that owns the current connection service. The first
 * getInstance call fixes the setup: with a Context it initializes Smack for Android and keeps the
 * context; without one it forces ReconnectionManager's static setup and configures providers.
 * buildService disconnects any previous service and replaces it. getService returns null until
 * buildService has run.
 */
package com.huawei.it.mchat.smack;

import android.content.Context;

import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.SmackAndroid;
import org.jivesoftware.smackx.ConfigureProviderManager;

/**
 * xmpp 连接工厂类.
 */
public class XmppConnectionFactory {
    
    private static XmppConnectionFactory connectionFactory;

    private XmppConnectionService service = null;

    private Context ctx;

    private XmppConnectionFactory(Context ctx) {
        if (ctx != null) {
            SmackAndroid.init(ctx);
            this.ctx = ctx;
        } else {
            init_listener();
            // 加载 IQProvider
            ConfigureProviderManager.configureProviderManager();
        }
    }

    private void init_listener() {
        try {
            // Loading the class by name runs its static initializer; failure is rethrown as
            // IllegalStateException.
            Class.forName(ReconnectionManager.class.getName());
        } catch (ClassNotFoundException ex) {
            throw new IllegalStateException(
                    "Could not init static class blocks", ex);
        }
    }

    public synchronized static XmppConnectionFactory getInstance() {
        return getInstance(null);
    }

    /**
     * 获取 XmppConnectionFactory 单例.
     *
     * @param context Context
     * @return XmppConnectionFactory
     */
    public synchronized static XmppConnectionFactory getInstance(Context context) {
        // A context passed on a later call is ignored; calling getInstance() first leaves ctx null
        // for good.
        if (connectionFactory == null) {
            connectionFactory = new XmppConnectionFactory(context);
        }
        return connectionFactory;
    }

    /**
     * 创建 XMPP 连接服务.
     *
     * @param username user name
     * @param password password
     * @param resource resource
     * @param envType environment
     */
    public synchronized void buildService(String username, String password, String resource, XmppConnectionEnv envType) {
        if (service != null) {
            service.disconnect();
        }
        // ctx is null when the factory was first created without a context.
        service = new XmppConnectionServiceImpl(username, password, resource, envType, this.ctx);
    }

    /**
     * 调用此函数前，必须调用buildService初始化service.
     * 
     * @return service
     */
    public XmppConnectionService getService() {
        // Not synchronized, unlike buildService.
        return service;
    }

}
