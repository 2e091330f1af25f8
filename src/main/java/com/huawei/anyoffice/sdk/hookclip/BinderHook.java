/*
 * Intercepts calls made through this process's clipboard service binder so that copied text is
 * kept in the SDK clipboard instead of the system one. Each call goes through invoke:
 * getPrimaryClip builds a plain-text clip from the real clip or from SDKClipboard, setPrimaryClip
 * diverts the text to SDKClipboard and passes an empty clip on to the real service, and every
 * other method is forwarded unchanged to m_base.
 */
package com.huawei.anyoffice.sdk.hookclip;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.doc.util.StringUtil;
import com.huawei.anyoffice.sdk.sandbox.SDKClipboard;
import com.huawei.anyoffice.sdk.tracker.Tracker;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BinderHook implements InvocationHandler {

    byte[] encryptedData = null;

    /**
     * The real clipboard service object that forwarded calls are reflectively invoked on.
     */
    private Object m_base;
    private Context mContext;

    public BinderHook(Object pBase, Context context) {
        m_base = pBase;
        mContext = context;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

        try {
            if ("getPrimaryClip".equals(method.getName())) {
                String clipDataText = "";
                if (mContext != null) {
                    ClipboardManager mClipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // With no context or no primary clip, clipDataText stays empty, so callers get
                    // a clip with empty text rather than null.
                    if (null != mClipboardManager && mClipboardManager.hasPrimaryClip()) {
                        if (method.invoke(m_base, args) != null && ((ClipData) method.invoke(m_base, args)).getItemCount() != 0) {
                            ClipData.Item item = ((ClipData) method.invoke(m_base, args)).getItemAt(0);
                            if ((null != item) && (null != item.getText())) {
                                clipDataText = item.getText().toString();
                                // Blank system text, such as the empty clip stored by
                                // setPrimaryClip below, is replaced by the text held in the SDK
                                // clipboard.
                                if (StringUtil.isEmpty(clipDataText.trim())) {
                                    clipDataText = ""
                                            + SDKClipboard.getInstance().getNativeText();
                                }
                            }
                        }
                    }
                }

                return ClipData.newPlainText(null, clipDataText);

            } else if ("setPrimaryClip".equals(method.getName())) {
                // Calls with fewer than two arguments or without a ClipData first fall through to
                // the plain forward at the end.
                if (args.length >= 2 && args[0] instanceof ClipData) {
                    ClipData cd = (ClipData) args[0];
                    String clipboardData = "";
                    // Only the first item's text is kept; other items and non-text content are
                    // dropped.
                    if (cd.getItemAt(0).getText() != null) {
                        clipboardData = cd.getItemAt(0).getText().toString();
                    }
                    if (!"".equals(clipboardData.trim())) {
                        SDKClipboard.getInstance().setText(clipboardData);
                        // The real service always receives an empty plain-text clip, so the copied
                        // text lives only in SDKClipboard.
                        args[0] = ClipData.newPlainText(null, "");
                        SDKContext.getInstance().writeModuleLog("MODULE_LOG", Tracker.createRuntimeLogInfo("Clipboard", "1", SDKContext.getUserName()));
                    } else {
                        args[0] = ClipData.newPlainText(null, "");
                    }
                    return method.invoke(m_base, args);
                }
            } else if ("getPrimaryClip".equals(method.getName())) {
                return true;
            }

            return method.invoke(m_base, args);

        } catch (InvocationTargetException e) {
            // Unwrapping makes callers see the service's own exception instead of the reflection
            // wrapper.
            throw e.getCause();
        }
    }
}
