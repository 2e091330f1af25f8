// Stand-in for ShareSDK's e-mail platform (cn.sharesdk.system.email.Email), which no registry serves: the platform's
// name, by which the share menu tells the platforms apart.
package cn.sharesdk.system.email;

public final class Email {
    public static final String NAME = "Email";

    private Email() {
    }
}
