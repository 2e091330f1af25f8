package minotor;

import com.microsoft.rightsmanagement.UserPolicy;

import java.io.InputStream;

/**
 * A stream of protected content, which also tells the policy it is read under.
 */
public abstract class ProtectedInputStream extends InputStream {

    public abstract UserPolicy getUserPolicy();
}
