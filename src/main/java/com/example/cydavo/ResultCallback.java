/*
 * Receives the outcome of a policy load as one string.
 */
package com.example.cydavo;

public interface ResultCallback {
    void onFailure(String exception);

    void onSuccess(String data);
}
