/*
 * Receives a token string on success, or an error or cancellation signal.
 */
package minotor;

public interface TokenCallback {
    void onError();

    void onCancel();

    void onSuccess(String token);
}
