/* Stand-in for the IBM WebSphere security API (com.ibm.websphere.security.auth, not served by any registry): the called members only, on plain JAAS. */
package com.ibm.websphere.security.auth.callback;

import java.io.IOException;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.TextInputCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

/** Answers a login module's questions with the given user name, password and realm. */
public class WSCallbackHandlerImpl implements CallbackHandler {
    private final String userName;
    private final String password;
    private final String realm;

    public WSCallbackHandlerImpl(String userName, String password, String realm) {
        this.userName = userName;
        this.password = password;
        this.realm = realm;
    }

    public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException {
        for (Callback callback : callbacks) {
            if (callback instanceof NameCallback) {
                ((NameCallback) callback).setName(userName);
            } else if (callback instanceof PasswordCallback) {
                ((PasswordCallback) callback).setPassword(password == null ? null : password.toCharArray());
            } else if (callback instanceof TextInputCallback) {
                ((TextInputCallback) callback).setText(realm);
            } else {
                throw new UnsupportedCallbackException(callback);
            }
        }
    }
}
