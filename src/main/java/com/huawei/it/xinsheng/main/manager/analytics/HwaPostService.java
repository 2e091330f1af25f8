/*
 * Runs on the IntentService worker thread, handling queued intents one at a time, and passes each
 * intent's "type" and "spm" string extras to HwaTracker.post.
 */
package com.huawei.it.xinsheng.main.manager.analytics;

import android.app.IntentService;
import android.content.Intent;

public class HwaPostService extends IntentService {

    public HwaPostService() {
        super("no name");
    }

    public HwaPostService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker.post(intent.getStringExtra("type"), intent.getStringExtra("spm"));
    }
}
