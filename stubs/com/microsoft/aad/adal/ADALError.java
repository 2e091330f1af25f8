/* Stand-in for ADAL for Android (com.microsoft.aad.adal, not on Maven Central): called members only. */
package com.microsoft.aad.adal;

/** Why a sign-in step failed, with the text that the app's log shows. */
public enum ADALError {
    DEVELOPER_AUTHORITY_CAN_NOT_BE_VALIDED("no sign-in service for the authority");

    private final String description;

    ADALError(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
