/* Stand-in for ADAL for Android (com.microsoft.aad.adal): Maven Central serves Microsoft's builds (com.microsoft.aad:adal), but the code calls members of a vendor fork that they lack, and the Azure AD sign-in service can't be had here: called members only. */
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
