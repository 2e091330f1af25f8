package auth;

import app.obrevo.auth.AuthResponse;

/**
 * Receives the answer that the WeLink app sends to an authorization request.
 */
public interface AuthResultHandler {

    void onResp(AuthResponse response);
}
