package minotor;

import java.util.Collection;

public interface ConsentRequester {
    /**
     * Asks for consent for the given domains and answers through the callback.
     */
    void consents(Collection domains, ConsentCallback consentCallback);
}
