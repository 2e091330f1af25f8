/*
 * Stand-in for the Microsoft Rights Management (RMS) SDK for Android, which no registry serves:
 * only what the app's RMS code calls.
 */
package com.microsoft.rightsmanagement;

/** The rights a user holds on one protected document, as granted by its license. */
public class UserPolicy {
    private final String owner;
    private final boolean canView;

    public UserPolicy(String owner, boolean canView) {
        this.owner = owner;
        this.canView = canView;
    }

    public String getOwner() {
        return owner;
    }

    public boolean canView() {
        return canView;
    }
}
