/*
 * Turns the two login-result broadcasts into callbacks. A success broadcast passes its authCode
 * and errCode extras to the subclass's onSuccess. An error broadcast is handled here by showing
 * and logging a localized message. registerReceiver must run before any result can arrive, and
 * unregisterReceiver detaches this same instance.
 */
package com.huawei.it.xinsheng.lib.publics.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;

import toast.ToastUtils;

import app.utils.ResourceUtils;

import z.td.component.constant.Broadcast;

public abstract class ObrevoLoginListener extends BroadcastReceiver
{

    private static final String SUCCESS = "WLEntryActivity_success";
    private static final String ERROR = "WLEntryActivity_error";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        // Intents without an action are ignored, which also keeps equals from being called on
        // null.
        if (action == null)
        {
            return;
        }

        if (action.equals(SUCCESS))
        {
            String authCode = intent.getStringExtra("authCode");
            String resultCode = intent.getStringExtra("errCode");
            // Either extra is null when the sender omitted it, and it is passed on unchecked.
            onSuccess(authCode , resultCode);
            DiskLogUtils.write("obrevo login successful");
        }
        else if(action.equals(ERROR))
        {
            // Error broadcasts never reach the subclass; the user only sees the toast.
            String msg = ResourceUtils.getString(R.string.app_login_obrevo_error);
            ToastUtils.showToast(msg);
            DiskLogUtils.write(msg);
        }
    }
    
    public abstract void onSuccess(String authCode , String code);
    /**
     * 注册Welink登录结果广播
     */
    public void registerReceiver()
    {
        // One filter matches both actions, so a single registration covers both branches of
        // onReceive.
        IntentFilter filter =new IntentFilter(SUCCESS);
        filter.addAction(ERROR);
        Broadcast.registerReceiver(this, filter);
    }

    /**
     * 取消注册广播
     */
    public void unregisterReceiver()
    {
        Broadcast.unregisterReceiver(this);
    }

}
