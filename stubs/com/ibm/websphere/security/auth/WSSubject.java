/* Stand-in for the IBM WebSphere security API (com.ibm.websphere.security.auth, not served by any registry): the called members only, on plain JAAS. */
package com.ibm.websphere.security.auth;

import java.security.PrivilegedAction;
import javax.security.auth.Subject;

public final class WSSubject {
    private WSSubject() {
    }

    /** Runs the action as the subject. */
    public static Object doAs(Subject subject, PrivilegedAction action) {
        return Subject.doAs(subject, action);
    }
}
