/*
 * Receives the gathered consents; implementations may throw ProtectionException.
 */
package minotor;

import com.microsoft.rightsmanagement.exceptions.ProtectionException;

import java.util.Collection;

public interface ConsentCallback {
    void onConsents(Collection collection) throws ProtectionException;
}
