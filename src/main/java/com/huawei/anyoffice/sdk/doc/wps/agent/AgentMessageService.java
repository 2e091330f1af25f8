package com.huawei.anyoffice.sdk.doc.wps.agent;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service the editor binds (its "agentClassName") to learn which client service of this app
 * takes its session.
 */
public class AgentMessageService extends Service {
    private final OfficeServiceAgentImpl agent = new OfficeServiceAgentImpl(this);

    @Override
    public IBinder onBind(Intent intent) {
        return agent;
    }
}
