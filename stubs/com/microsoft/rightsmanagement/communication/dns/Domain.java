/*
 * Stand-in for the Microsoft Rights Management (RMS) SDK for Android, which no registry serves:
 * only what the app's RMS code calls.
 */
package com.microsoft.rightsmanagement.communication.dns;

/** What the user typed to find their rights service: an e-mail address or a domain name. */
public class Domain {
    private final String originalInput;

    public Domain(String originalInput) {
        this.originalInput = originalInput;
    }

    public String getOriginalInput() {
        return originalInput;
    }

    public boolean isEmail() {
        return originalInput != null && originalInput.contains("@");
    }

    /** EMAIL or DOMAIN. */
    public String getDomainType() {
        return isEmail() ? "EMAIL" : "DOMAIN";
    }

    /** The domain part: after the @ of an e-mail address, else the input itself. */
    public String getDomainName() {
        if (originalInput == null) {
            return null;
        }
        int at = originalInput.lastIndexOf('@');
        return at >= 0 ? originalInput.substring(at + 1) : originalInput;
    }
}
