/*
 * Stand-in for the Microsoft Rights Management (RMS) SDK for Android, which no registry serves:
 * only what the app's RMS code calls.
 */
package com.microsoft.rightsmanagement;

/** The user's answer to a consent: accepted, whether to remember it, and for which address. */
public class ConsentResult {
    private final boolean accepted;
    private final boolean showAgain;
    private final String url;

    public ConsentResult(boolean accepted, boolean showAgain, String url) {
        this.accepted = accepted;
        this.showAgain = showAgain;
        this.url = url;
    }

    public boolean isAccepted() {
        return accepted;
    }

    public boolean isShowAgain() {
        return showAgain;
    }

    public String getUrl() {
        return url;
    }
}
