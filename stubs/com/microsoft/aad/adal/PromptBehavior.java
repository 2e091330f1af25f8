/* Stand-in for ADAL for Android (com.microsoft.aad.adal, a vendor fork of which the app used; not on Maven Central): called members only. */
package com.microsoft.aad.adal;

/** When the sign-in may show its screen. */
public enum PromptBehavior {
    Auto, Always, REFRESH_SESSION, FORCE_PROMPT
}
