package com.example.cydavo;

/**
 * Login id, password and error all arrive in a single call.
 */
public interface AuthCallback {
    /**
     * ADAL Authentication.
     *
     * @param loginId  userId
     * @param pwd  password
     * @param error  error
     */
    void onAuthResult(String loginId, String pwd, String error);
}
