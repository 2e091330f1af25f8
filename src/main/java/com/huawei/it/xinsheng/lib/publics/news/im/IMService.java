/*
 * Runs the IM connection in a background service. On creation it initialises the IM SDK,
 * components, the database and the XMPP provider setup, registers a receiver for a close
 * broadcast, creates the chat engine and asks ImMessenger to connect with command 2. Each start
 * request sends command 2 again, so the first start after creation sends two connect commands.
 * Binding hands out one ImBinder that wraps the single lazily created ChatEngine. onDestroy sends
 * command 1, releases the engine in its callback and unregisters the receiver.
 */
package com.huawei.it.xinsheng.lib.publics.news.im;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.huawei.it.xinsheng.lib.mjet2.ImSdkInit;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.DbManager;

import org.jivesoftware.smackx.ConfigureProviderManager;

import com.huawei.it.xinsheng.lib.publics.publics.base.ComponentInitializer;

public class IMService extends Service {

    public static final String className = IMService.class.getName();

    private ChatEngine chatEngine;

    private BroadcastReceiver closeReceiver;
    private ImBinder binder;

    @Override
    public void onCreate() {

        super.onCreate();

        ImSdkInit.init(getApplicationContext());

        ComponentInitializer.init(this);
        DbManager.getInstance().init(this, "xs_data.db");

        ConfigureProviderManager.configureProviderManager();

        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        closeReceiver = new CloseReceiver(this);
        registerReceiver(closeReceiver, new IntentFilter("com.huawei.it.icaptain.closeimservice"));

        // Creates the engine before the first connect command goes out, so it already exists by
        // then.
        getChatEngine();
        connect();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Sends the connect command on every start request, not only the first one.
        connect();
        return super.onStartCommand(intent, 1, startId);
    }

    private void connect() {
        ImMessenger.ImCommand cmd = new ImMessenger.ImCommand();
        cmd.type = 2;
        ImMessenger.getInstance().send(cmd, null);
    }

    @Override
    public IBinder onBind(Intent intent) {

        initBinder();

        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ImMessenger.ImCommand cmd = new ImMessenger.ImCommand();
        cmd.type = 1;
        // The engine is released only inside the callback, after the messenger reports on command
        // 1; the done flag is not checked, so release runs whatever it reports.
        ImMessenger.getInstance().send(cmd, new ImMessenger.Callback() {
            @Override
            public void onResult(ImMessenger.ImCommand cmd, boolean done) {
                getChatEngine().release();
            }
        });

        unregisterReceiver(closeReceiver);

    }

    /**
     * Creates the binder once, so every later bind returns the same ImBinder around the same
     * engine.
     */
    private void initBinder() {
        if (binder == null) {
            binder = new ImBinder(getChatEngine());
        }
    }

    /**
     * Lazy single instance per service; onCreate, onBind and onDestroy all reach the engine
     * through this method.
     */
    private ChatEngine getChatEngine() {
        if (chatEngine == null) {
            chatEngine = new ChatEngine(this);
        }
        return chatEngine;
    }

}
