/*
 * Saves and blanks the system clipboard when onPause is called, and restores the saved text when
 * onResume is called. onPause keeps the clip text in an instance field and overwrites the
 * clipboard with runs of spaces, ending with a single space. onResume writes the saved text back
 * if the clipboard has no text or holds that placeholder. getText prefers real system text, then
 * falls back to the native store when the SDK option enables hooking; setText and hasText go
 * straight to native code. One lazily created instance is shared through getInstance.
 */
package com.huawei.anyoffice.sdk.sandbox;

import android.content.ClipboardManager;
import android.content.Context;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.log.Log;

public class SDKClipboard {
     /**
      * Created by the first getInstance call and reused after that.
      */
     private static SDKClipboard instance = null;
     /**
      * Clip text captured by the most recent onPause that found a clip. onResume reads it.
      */
     private String text;

    private String TAG = "SDKClipboard";

    private SDKClipboard() {

    }

    public static SDKClipboard getInstance() {
        if (instance == null) {
            instance = new SDKClipboard();
        }
        return instance;
    }

    public void onPause(Context context){
        if (null == context)
        {
            Log.e(TAG, " SVN_API_Clipboard_FrontToBack para is null ");
            return;
        }
        ClipboardManager clipMgr = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);

        if (clipMgr == null)
        {
            return;
        }

        CharSequence cs = clipMgr.getText();//get copied info

        if (cs != null)
        {
            text = cs.toString();
            // blanks[i] holds i+1 spaces, so blanks[0] is " " and blanks[19] is twenty spaces.
            // Each one is written in turn, then a single space, so the clip finally left is " ".
            String blanks[] = new String[20];
            blanks[0]= " ";
            for (int i = 1; i < 20; i++)
            {
                blanks[i] = blanks[i-1] + " ";
            }


            for (int i = 0; i < 20; i++)
            {
                clipMgr.setText(blanks[i]);
            }

            clipMgr.setText(" ");

            Log.d(TAG, " SVN_API_Clipboard_FrontToBack ");
        }
    }
    public void onResume(Context context){
        if (null == context)
        {
            Log.e(TAG, " SVN_API_Clipboard_BackToFront para is null ");
            return;
        }
        ClipboardManager clipMgr = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);

        if(clipMgr == null)
        {
            return;
        }

        // Restores only when there is no text or the single-space value written by onPause.
        // Anything else copied in the meantime is left in place.
        if (clipMgr.getText() == null || " ".equals(clipMgr.getText()))
        {

            // A null or empty saved text is not written back.
            if (text != null && !text.equals(""))
            {
                clipMgr.setText(text);
            }

            Log.d(TAG, " SVN_API_Clipboard_BackToFront ");
        }
    }
    public CharSequence getText(){

        // System text wins unless it is empty or a lone space, which matches the onPause
        // placeholder. Then comes the native store if isHookClipborded is set, and otherwise "".
        if (SDKContext.getInstance().getAppContext() != null)
        {
            ClipboardManager systemService = (ClipboardManager) SDKContext.getInstance().getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if ((null != systemService) && (null != systemService.getText())) {
                String text = systemService.getText().toString();
                if ((!text.equals(""))&&(!text.equals(" "))) {
                    Log.i(TAG, "gettext from sys");
                    return systemService.getText();
                }
            }
        }

        if(SDKContext.getInstance().getOption().isHookClipborded())
        {
            Log.i(TAG, "gettext from sdk");
            return nativeGetText();
        }
        else
        {
            return "";
        }
    }

    public CharSequence getNativeText() {
        return nativeGetText();
    }

    private void clearSysClipboard() {
        Context context = SDKContext.getInstance().getAppContext();
        if (null == context)
        {
            Log.e(TAG, "clearSysClipboard: SDK not init");
            return;
        }

        ClipboardManager clipMgr = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        if ( null == clipMgr)
        {
            Log.e(TAG, "clearSysClipboard: get sys clip service failed");
            return;
        }

        // Writes a space and then an empty string, leaving an empty clip.
        clipMgr.setText(" ");
        clipMgr.setText("");
    }

    /**
     * text must be non-null, because toString is called on it. It is stored only on the native
     * side, not on the system clipboard.
     */
    public void setText(CharSequence text) {
        nativeSetText(text.toString());
    }
    public boolean hasText(){
        return nativeHasText();
    }
    private native  String nativeGetText();

    private native  boolean nativeHasText();

    private native  void nativeSetText(String text);

}
