/*
 * Stand-in for the Microsoft Rights Management (RMS) SDK for Android, which no registry serves:
 * only what the app's RMS code calls.
 */
package com.microsoft.rightsmanagement.policies;

/** The name and description of the policy a document is protected with. */
public class PolicyDetails {
    private final String name;
    private final String description;

    public PolicyDetails(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
