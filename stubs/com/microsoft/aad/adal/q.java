/* Stand-in for ADAL for Android (com.microsoft.aad.adal, a vendor fork of which the app used; not on Maven Central): called members only. */
package com.microsoft.aad.adal;

import android.os.Handler;
import android.webkit.WebView;

/** Gives the sign-in a WebView to show its page in, and the handler of that view's thread. */
public interface q {
    WebView a();

    Handler b();
}
