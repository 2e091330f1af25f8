/*
 * Builds an explicit Intent for a fixed activity class in the package named by the message, then
 * starts it from the caller's context. Caller extras go in first, then the sender's package name,
 * signature hash, message content, fixed source and target codes, app name and version code.
 * Failure is reported only through the boolean result and a log line, never by throwing from
 * startActivity.
 */
package messaging;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.common.PackageUtil;

/**
 * 消息发送模块
 */
public abstract class MessageSender {
    /**
     * 要发送到WeLink的消息体
     */
    public static class MessageData {
        /**
         * 消息内容
         */
        public String content;
        
        /**
         * 附加信息
         */
        public Bundle extras;
        
        /**
         * ObreVo App的包名
         */
        public String obrevoPackageName;
        
        @Override
        public final String toString() {
            // Null fields print as the text null rather than failing.
            return "content:" + content + ", bundle:" + extras + ", obrevoPackageName:"
                + obrevoPackageName;
        }
    }
    
    /**
     * 发送消息给WeLink App
     *
     * @param context 上下文参数
     * @param message 要发送的WeLink消息
     * @return true标识成功，false标识失败
     */
    public static boolean sendMessage(Context context, MessageData message) {
        // Only context is checked; a null message throws NullPointerException when
        // obrevoPackageName is read below.
        if (context == null) {
            Log.e("MessageAct", "send fail, invalid argument");
            return false;
        }
        
        Intent intent = new Intent();
        intent.setClassName(message.obrevoPackageName,
            "huawei.w3.ui.welcome.W3SplashScreenActivity");
        // Caller extras are copied before the fixed keys are added, so any caller extra with one
        // of those key names is overwritten.
        Bundle extras = message.extras;
        if (extras != null) {
            intent.putExtras(extras);
        }
        
        // 包名
        intent.putExtra("_mmessage_appPackage", context.getPackageName());
        
        // 签名
        intent.putExtra("_mmessage_signature", PackageUtil.getSignatureSha256(context));
        
        // 消息内容
        intent.putExtra("_mmessage_content", message.content);
        
        // 源和目的
        intent.putExtra("src", 203);
        intent.putExtra("target", 107);
        
        // 应用名称
        intent.putExtra("appName", PackageUtil.getApplicationName(context));
        
        // 应用版本号
        intent.putExtra("appVersionCode", PackageUtil.getApplicationVersionCode(context));
        
        try {
            // setFlags replaces every flag on the intent rather than adding to the existing ones.
            intent.setFlags(0x10800000);
            // If the target package or activity is not installed, startActivity throws
            // ActivityNotFoundException, which the catch turns into a false result.
            context.startActivity(intent);
        } catch (Exception ex) {
            Log.e("MessageAct", "send fail, ex = " + ex.getMessage());
            return false;
        }
        
        // Logs the whole intent, extras included, and only after a successful start.
        Log.d("MessageAct", "send mm message, intent=" + intent);
        return true;
    }
}
