/*
 * Asks for consent on the given items and reports the results through a ConsentCallback.
 */
package minotor;

import com.microsoft.rightsmanagement.Consent;

import java.util.Collection;

public interface ConsentRequester {
    void consents(Collection<Consent> domains, ConsentCallback consentCallback);
}
