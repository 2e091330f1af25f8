/* Stand-in for the WeLink share SDK (not served by any registry): called members only. Hands the message to the WeLink app as a plain text share; false when WeLink is not installed or can't take it. */
package shareapi;

import android.content.Context;
import android.content.Intent;

import com.huawei.works.share.modelmsg.AppType;

import sharemodel.ShareContent;
import sharemodel.ShareMessage;

public final class WelinkShareManager {
    private final Context context;

    private WelinkShareManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static WelinkShareManager getInstance(Context context) {
        return new WelinkShareManager(context);
    }

    public boolean share(ShareMessage message, AppType appType) {
        ShareContent content = message.getContent();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(appType.getPackageName());
        intent.putExtra(Intent.EXTRA_TEXT, message.getText());
        if (content != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, content.title);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
