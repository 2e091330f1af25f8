/*
 * Checks that an intent carries an expected token extra, and that a package's signatures match an
 * expected value; a flag can skip the signature check.
 */
package obrevo.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.util.Log;

import java.util.Locale;

/**
 * <p>Description: api常用工具类</p>
 */
public abstract class WLApiCommon {
    public static boolean hasValidToken(Intent intent, String token) {boolean result = false;
    	if (intent != null) {
    	    String tokenKey = intent.getStringExtra("wl_token_key");
    		// Only an exact, case-sensitive match passes; a null intent or a missing wl_token_key
    		// extra gives false.
    		if (tokenKey != null && tokenKey.equals(token)) {
    			result = true;
    		}
    	}
    	return result;
    }

    public static boolean checkSignatures(Context context, Signature[] sigs, boolean needCheckSignature) {
        if(!needCheckSignature) {
            Log.d("WLApiCommon", "ignore obrevo app signature validation");
            return true;
        }

        // 期望的welink应用签名
        String localSignature = "123";
        for(Signature sig : sigs) {
            // Each signature's character form is lowercased before comparing, and the first match
            // passes; an empty array gives false.
            String signature = sig.toCharsString().toLowerCase(Locale.getDefault());
            Log.d("WLApiCommon", "check signature:" + signature);
            if(signature.equals(localSignature)) {
                Log.d("WLApiCommon", "pass");
                return true;
            }
        }
        return false;
    }
}
