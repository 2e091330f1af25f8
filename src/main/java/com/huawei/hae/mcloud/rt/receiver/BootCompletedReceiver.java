/*
 * Receives broadcasts and ignores them, since onReceive does nothing with its context or intent.
 */
package com.huawei.hae.mcloud.rt.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

@Deprecated
public class BootCompletedReceiver extends BroadcastReceiver {

    public void onReceive(Context context, Intent intent) {
    }

}
