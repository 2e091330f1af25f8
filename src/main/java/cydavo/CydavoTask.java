package cydavo;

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
import com.microsoft.aad.adal.c;
import com.microsoft.aad.adal.q;
import com.microsoft.rightsmanagement.Consent;
import com.microsoft.rightsmanagement.ConsentResult;
import com.microsoft.rightsmanagement.ConsentType;
import com.microsoft.rightsmanagement.UserPolicy;
import com.microsoft.rightsmanagement.exceptions.InvalidParameterException;
import com.microsoft.rightsmanagement.exceptions.ProtectionException;
import com.microsoft.rightsmanagement.policies.PolicyDetails;
import com.microsoft.rightsmanagement.utils.AuthInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import minotor.ConsentCallback;
import minotor.ConsentRequester;
import minotor.FlowCallback;
import minotor.RmsInputStream;
import minotor.TokenCallback;
import minotor.TokenProvider;
import serviceauth.ServiceAuthProvider;

public class CydavoTask implements TokenProvider, ConsentRequester, ProtectionHandler, ServiceAuthProvider, q {
    public Activity activity;
    public CredentialsProvider credentials;
    public ITokenCacheStore tokenCache;
    public c authContext = null;
    public SQLiteOpenHelper dbHelper;
    public Handler handler;
    public WebView webView;
    public String clientId="ECAD3080-3AE9-4782-B763-2DF1B1373B3A";
    public String redirectUri="com.microsoft.rms-sharing-for-android://authorize";
    public UserPolicy policy;
    public CydavoTask(Activity activity, CredentialsProvider credentials, ITokenCacheStore tokenCache, SQLiteOpenHelper dbHelper) {
        this.activity = activity;
        this.credentials = credentials;
        this.tokenCache = tokenCache;
        this.dbHelper = dbHelper;
    }
    @Override
    public void protectStream(InputStream inStream, final OutputStream outStream, WebView webView, Handler handler, final ProtectionCallback callback) {
        this.handler = handler;
        this.webView = webView;
        FlowCallback flowCallback = new FlowCallback() {
            public void onFailure (ProtectionException e){
                callback.onFailure(e.toString());
            }

            public Context getContext() {
                return activity;
            }

            public void onResult(RmsInputStream in) {
                policy = in.getUserPolicy();
                PolicyDetails details= in.getPolicyDetails();
                String jsonData = new Gson().toJson(details);
                byte[] buf = new byte[4096];
                try {
                    int n = 0;
                    while ((n = in.read(buf, 0, buf.length)) != -1) {
                        outStream.write(buf, 0, n);
                    }
                    outStream.flush();
                    in.close();
                } catch (IOException ex) {
                    callback.onFailure(ex.toString());
                    return;
                }

                callback.onSuccess(jsonData);
            }

            @Override
            public void onSuccess(Object result) {
                onResult((RmsInputStream) result);
            }

            public void onCancel() { callback.onFailure("cancelled"); }
        };

        try {
            RmsInputStream.consume(inStream, null,  this, this, 0, this, dbHelper, flowCallback);
        }
        catch (InvalidParameterException e) {
            callback.onFailure(e.toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        authContext.a(requestCode, resultCode, data);
    }

    @Override
    public WebView a() {
        return webView;
    }

    @Override
    public void consents(Collection consentsCollection, ConsentCallback consentCallback) {
        // Consent is granted automatically for service URL and document tracking consents.

        for (Consent consent : (Collection<Consent>) consentsCollection) {
            if(consent.getConsentType() == ConsentType.SERVICE_URL_CONSENT || consent.getConsentType() == ConsentType.DOCUMENT_TRACKING_CONSENT) {
                consent.setConsentResult(new ConsentResult(true, false, null));
            }
        }
        try {
            consentCallback.onConsents(consentsCollection);
        } catch (ProtectionException e) {
            e.printStackTrace();
        }
    }

    @Override
    public AuthInfo getAuthInfo(List list) {
        return credentials.getAuthInfo(list);
    }

    @Override
    public Handler b() {
        return handler;
    }

    @Override
    public List getServiceUrl(String rightsUserId) {
        return credentials.getServiceUrl(rightsUserId);
    }

    @Override
    public void getToken(Map map, TokenCallback tokenCallback) {
        String oauthAuthority = (String) map.get("oauth2.authority");
        String oauthResource = (String)map.get("oauth2.resource");
        String oauthUserId = (String) map.get("userId");
        String credentialsString = credentials.getUserName() + "=" + credentials.getPassword();
        if(authContext == null || !authContext.a().equalsIgnoreCase(oauthAuthority)) {
            // A new context is created when none exists or the authority changed.
            authContext = new c(activity, oauthAuthority, false, tokenCache, this);
        }
        // ADAL token acquisition
        authContext.a(activity, oauthResource, clientId, redirectUri,
                oauthUserId, PromptBehavior.Auto,
                credentialsString, new AuthenticationResultTask(tokenCallback));
    }

    private class AuthenticationResultTask implements com.microsoft.aad.adal.a {

        private TokenCallback tokenCallback;
        public AuthenticationResultTask(TokenCallback tokenCallback){
            this.tokenCallback = tokenCallback;
        }

        @Override
        public void onError(Exception e) {
            Log.e("CydavoTask", "Authentication Error: " + e.getMessage());
            if (e instanceof AuthenticationCancelError) {
                tokenCallback.onCancel();
            } else {
                tokenCallback.onError();
            }
        }

        @Override
        public void onSuccess(Object result) {
            handleResult((AuthenticationResult) result);
        }

        public void handleResult(AuthenticationResult authenticationResult) {
            if (authenticationResult != null && authenticationResult.getAccessToken() != null && !authenticationResult.getAccessToken().isEmpty()) {
                Log.i("CydavoTask",
                        String.format("status:%s, expiresOn:%s", authenticationResult.getStatus(),
                                authenticationResult.getExpiresOn().toString()));
                tokenCallback.onSuccess(authenticationResult.getAccessToken());
            } else {
                Log.e("CydavoTask", "Token is empty");
                if (authenticationResult != null) {
                    Log.e("CydavoTask",
                            String.format("Error: %s",
                                    authenticationResult.getErrorDescription()));
                }
            }
        }
    }
}
