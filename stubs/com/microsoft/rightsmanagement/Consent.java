/*
 * Stand-in for the Microsoft Rights Management (RMS) SDK for Android, which no registry serves:
 * only what the app's RMS code calls.
 */
package com.microsoft.rightsmanagement;

/** A question put to the user (e.g. may this service address be used), and the answer set on it. */
public class Consent {
    private final ConsentType consentType;
    private ConsentResult consentResult;

    public Consent(ConsentType consentType) {
        this.consentType = consentType;
    }

    public ConsentType getConsentType() {
        return consentType;
    }

    public ConsentResult getConsentResult() {
        return consentResult;
    }

    public void setConsentResult(ConsentResult consentResult) {
        this.consentResult = consentResult;
    }
}
