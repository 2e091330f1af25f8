/*
 * Connects the rights-management library to the host activity: loadPolicy hands the protected
 * stream to i.a, passing this object in three argument positions, and copies the decrypted bytes
 * it gets back into the caller's output stream. The overrides consents, getToken, getAuthInfo,
 * getServiceUrl, a() and b() answer those interfaces from the CredentialProvider, an ADAL token
 * request and the WebView and Handler stored by loadPolicy. getToken creates tokenAuthenticator
 * lazily, so onActivityResult depends on a token request having run first. Results reach the
 * caller through ResultCallback, as policy-details JSON on success or an error string on failure.
 */
package com.example.cydavo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.microsoft.aad.adal.AuthenticationCancelError;
import com.microsoft.aad.adal.AuthenticationResult;
import com.microsoft.aad.adal.ITokenCacheStore;
import com.microsoft.aad.adal.PromptBehavior;
import com.microsoft.aad.adal.q;
import com.microsoft.rightsmanagement.Consent;
import com.microsoft.rightsmanagement.ConsentResult;
import com.microsoft.rightsmanagement.ConsentType;
import com.microsoft.rightsmanagement.UserPolicy;
import com.microsoft.rightsmanagement.a_2;
import com.microsoft.rightsmanagement.b_2;
import com.microsoft.rightsmanagement.c_2;
import com.microsoft.rightsmanagement.communication.dns.Domain;
import com.microsoft.rightsmanagement.d_2;
import com.microsoft.rightsmanagement.exceptions.InvalidParameterException;
import com.microsoft.rightsmanagement.exceptions.ProtectionException;
import com.microsoft.rightsmanagement.flows.UrlDetails;
import com.microsoft.rightsmanagement.i;
import com.microsoft.rightsmanagement.policies.PolicyDetails;
import com.microsoft.rightsmanagement.utils.AuthInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class RmsProtectionHandler implements RmsFlowHandler, q, b_2, c_2, com.microsoft.rightsmanagement.flows.interfaces.a {
    /**
     * Cache store given to each new tokenAuthenticator that getToken builds.
     */
    private ITokenCacheStore tokenCacheStore;
    /**
     * Set by loadPolicy and returned by a(); stays null until loadPolicy has run.
     */
    private WebView webView;
    /**
     * Set by loadPolicy and returned by b(); stays null until loadPolicy has run.
     */
    private Handler handler;
    /**
     * Set by handlePolicy to the first value of the flow result.
     */
    private UserPolicy policy;
    /**
     * Built lazily in getToken and rebuilt whenever the requested authority differs.
     */
    private com.microsoft.aad.adal.c tokenAuthenticator = null;
    private String clientId = "YOUR_AAD_CLIENT_ID";
    /**
     * Sent with every token request together with clientId.
     */
    private String redirectUri = "com.microsoft.rms-sharing-for-android://authorize";
    private Activity activity;
    /**
     * Supplies the user name and password for the token hint; getAuthInfo and getServiceUrl
     * delegate to it directly.
     */
    private CredentialProvider credentialProvider;
    /**
     * Passed through unchanged to i.a in loadPolicy.
     */
    private SQLiteOpenHelper dbHelper;


    /**
     * Only stores its arguments; no work starts until loadPolicy or getToken is called.
     */
    public RmsProtectionHandler(Activity activity, CredentialProvider credentialProvider, ITokenCacheStore tokenCacheStore, SQLiteOpenHelper dbHelper) {
        this.activity = activity;
        this.credentialProvider = credentialProvider;
        this.tokenCacheStore = tokenCacheStore;
        this.dbHelper = dbHelper;
    }

    /**
     * Accepts service URL and document tracking consents.
     *
     * @param consents        requested consents
     * @param consentCallback receives the answered consents
     */
    @Override
    public void consents(Collection<Consent> consents, d_2 consentCallback) {
        // Only service-URL and document-tracking consents are answered; consents of any other type
        // are passed back unchanged.
        for (Consent consent : consents) {
            if (consent.getConsentType() == ConsentType.SERVICE_URL_CONSENT || consent.getConsentType() == ConsentType.DOCUMENT_TRACKING_CONSENT) {
                consent.setConsentResult(new ConsentResult(true, false, null));
            }
        }
        try {
            // The whole collection goes back through consentCallback.a, and a ProtectionException
            // there is only printed, so no failure reaches the caller.
            consentCallback.a(consents);
        } catch (ProtectionException e) {
            e.printStackTrace();
        }
    }

    /**
     * Acquires an access token through ADAL for the requested resource.
     *
     * @param request  authority, resource and user id
     * @param callback callback
     */
    @Override
    public void getToken(Map<String, String> request, final a_2 callback) {
        // A missing key yields null, and that null is passed on to the token request as it is.
        String authority = request.get("oauth2.authority");
        String resource = request.get("oauth2.resource");
        String userId = request.get("userId");
        // For example, user name "u" and password "p" give the hint "u=p"; a null value becomes
        // the text "null".
        String hint = credentialProvider.getUserName() + "=" + credentialProvider.getPassword();
        // The authenticator is reused only while tokenAuthenticator.a() equals the new authority,
        // ignoring case; a null authority never matches, so a new one is built on every such call.
        if (tokenAuthenticator == null || !tokenAuthenticator.a().equalsIgnoreCase(authority)) {
            tokenAuthenticator = new com.microsoft.aad.adal.c(activity, authority, false, tokenCacheStore, this);
        }
        // The token arrives asynchronously through the anonymous callback below, with
        // PromptBehavior.Auto.
        tokenAuthenticator.a(activity, resource, clientId, redirectUri, userId, PromptBehavior.Auto, hint, new com.microsoft.aad.adal.a() {
            @Override
            public void onSuccess(Object o) {
                handleResult((AuthenticationResult) o);
            }

            @Override
            public void onError(Exception exc) {
                Log.e("CydavoTask", "Authentication Error: " + exc.getMessage());
                // check for Auth cancel error.
                if (exc instanceof AuthenticationCancelError) {
                    callback.b();
                } else {
                    callback.a();
                }
            }

            /**
             * Handle Authentication Result
             */
            public void handleResult(AuthenticationResult result) {
                // A token counts only if the result is non-null and its token is non-null and
                // non-empty; the log line below also needs a non-null expiry date.
                if (result != null && result.getAccessToken() != null && !result.getAccessToken().isEmpty()) {
                    // call back with Token
                    Log.i("CydavoTask", String.format("status:%s, expiresOn:%s",
                            result.getStatus(), result.getExpiresOn().toString()));
                    callback.a(result.getAccessToken());
                } else {
                    Log.e("CydavoTask", "Token is empty");
                    // A null result or an empty token both end in callback.a() with no token, the
                    // same as a non-cancel error.
                    if (result != null)
                        Log.e("CydavoTask", String.format("Error: %s", result.getErrorDescription()));
                    callback.a();
                }
            }
        });
    }

    /**
     * Decrypts the protected content into the output stream and reports the policy details as JSON.
     *
     * @param contentStream
     * @param outputStream
     * @param webView
     * @param handler
     * @param resultCallback
     */
    @Override
    public void loadPolicy(final InputStream contentStream, final OutputStream outputStream, final WebView webView, final Handler handler, final ResultCallback resultCallback) {
        // Stored before the flow starts so that a() and b() can return them while it runs.
        this.handler = handler;
        this.webView = webView;
        // Maps the flow's outcomes onto resultCallback: cancel becomes the text "cancelled" and a
        // failure becomes the exception's toString().
        com.microsoft.rightsmanagement.e resultHandler = new com.microsoft.rightsmanagement.e() {
            @Override
            public void onSuccess(Object result) {
                handlePolicy((i) result);
            }

            @Override
            public Context getContext() {
                return activity;
            }

            @Override
            public void onCancel() {
                resultCallback.onFailure("cancelled");
            }

            @Override
            public void onFailure(ProtectionException exc) {
                resultCallback.onFailure(exc.toString());
            }

            public void handlePolicy(i protectionFlowResult) {
                // PolicyDetails is turned into JSON with Gson before any bytes are copied, so the
                // JSON is ready whatever the copy does.
                policy = protectionFlowResult.a();
                PolicyDetails policyDetails = protectionFlowResult.b();
                String policyDetailsJson = new Gson().toJson(policyDetails);
                // Copies in chunks of at most 4096 bytes until read returns -1; for example, 10000
                // bytes read in full chunks take writes of 4096, 4096 and 1808.
                byte[] temp = new byte[4096];
                int len;
                try {
                    while ((len = protectionFlowResult.read(temp, 0, temp.length)) != -1) {
                        outputStream.write(temp, 0, len);
                    }
                    // outputStream is only flushed here and never closed; the caller keeps
                    // ownership of it.
                    outputStream.flush();
                    protectionFlowResult.close();
                } catch (IOException e) {
                    // On an IOException the result is closed, with any close error swallowed, and
                    // onFailure is sent instead of onSuccess, so the caller gets exactly one
                    // callback.
                    try {
                        protectionFlowResult.close();
                    } catch (Exception ignored) {
                    }
                    resultCallback.onFailure(e.toString());
                    return;
                }
                // Success is reported only after every byte has been written and flushed.
                resultCallback.onSuccess(policyDetailsJson);
            }
        };
        try {
            // Only an InvalidParameterException thrown synchronously is caught here; it is turned
            // into onFailure.
            i.a(contentStream, null, this, this,
                    0,
                    this, dbHelper, resultHandler);
        } catch (InvalidParameterException e) {
            resultCallback.onFailure(e.toString());
        }
    }

    /**
     * Get Credentials
     *
     * @param list
     * @return AuthInfo
     */
    @Override
    public AuthInfo getAuthInfo(List<Domain> list) {
        return credentialProvider.getAuthInfo(list);
    }

    /**
     * @param s
     * @return List<UrlDetails>
     */
    @Override
    public List<UrlDetails> getServiceUrl(String s) {
        return credentialProvider.getServiceUrl(s);
    }

    /**
     * @return the WebView passed to loadPolicy
     */
    @Override
    public WebView a() {
        // Returns null if loadPolicy has not run yet.
        return webView;
    }

    /**
     * @return the Handler passed to loadPolicy
     */
    @Override
    public Handler b() {
        // Returns null if loadPolicy has not run yet.
        return handler;
    }

    /**
     * Forwards the activity result to the authentication context.
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Requires getToken to have created tokenAuthenticator first, because the field starts out
        // null.
        tokenAuthenticator.a(requestCode, resultCode, data);
    }

}
