/*
 * Obtains a token for the given string map and delivers it through TokenCallback.
 */
package minotor;

import java.util.Map;

public interface TokenProvider {
    void getToken(Map<String, String> map, TokenCallback tokenCallback);
}
