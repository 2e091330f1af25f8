/*
 * Fetches the MDM policy for a user from a web service on a background thread, keeps the reply in
 * the MDMPOLICY shared preferences, and hands it to the native SDK. updatePolicy does the fetch
 * once per process, setUserPolicy stores and applies a policy supplied by the caller, and
 * loadPolicyAndSet reapplies a stored one, falling back to the last saved user. Static fields hold
 * the state shared between the instance methods and the worker thread.
 */
package com.huawei.anyoffice.sdk.policy;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.anyoffice.sdk.SDKPolicy;
import com.huawei.anyoffice.sdk.exception.UserNotAuthenticatedException;
import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.anyoffice.sdk.log.netutils.LogHttpHelper;

public class Policy {
	private static Policy instance = null;
	static String POLICY_URL = "https://policy-server.example:7080/policyplatform/getMonStatus";

	static String TAG = "MDMPOLICY";
	static String request = "";
	static Context mContext = null;
	static String mUsername = "";
	/**
	 * Set only after a non-empty reply, so a failed fetch lets the next updatePolicy call try
	 * again.
	 */
	static boolean isUpdatePolicy = false;

	public static synchronized Policy getInstance() {
		if (null == instance) {
			instance = new Policy();
		}
		return instance;
	}

	public void updatePolicy(Context context, String accessID) {

		if (isUpdatePolicy) {
			Log.i(TAG, "policy   has been updated,");
		} else {
			if (TextUtils.isEmpty(accessID)) {
				Log.i(TAG, "upload policy ,username is empty");
				return;
			}
			mContext = context;
			mUsername = accessID;
			final Context ctx = context;
			final String user = accessID;

			// The account is HTML-encoded so characters such as < or & cannot break the XML
			// request.
			final String req = "<item><key>deviceType</key><value>2</value><type>string</type></item>"
					+ "<item><key>domainAccount</key><value>" + TextUtils.htmlEncode(accessID)
					+ "</value><type>string</type></item>";
			request = req;
			// The web service call runs off the caller's thread, so updatePolicy returns before
			// the policy is saved or applied.
			new Thread(new Runnable() {

				@Override
				public void run() {
					Log.i(TAG, "upload policy");
					String policyStr = WebserviceHelper.operation(POLICY_URL,
							"getMonStatus", req);

					if (!TextUtils.isEmpty(policyStr)) {
						savePolicy(ctx, policyStr, user);

						setPolicy(policyStr);
						isUpdatePolicy = true;

					}
				}
			}).start();
		}
	}

	/**
	 * Keeps the given policy items as the user's policy and applies them.
	 */
	public void setUserPolicy(Context context, String user, String policyStr) {
		savePolicy(context, policyStr, user);
		setPolicy(policyStr);
	}

	private static void setPolicy(String policyStr) {
		if (TextUtils.isEmpty(policyStr))
			Log.e(TAG, "setPolicy: policy is empty");

		try {
			// set policy to sdk
			SDKPolicy.getInstance().setPolicytoNative(policyStr);
			LogHttpHelper.uploadAllLog();
		} catch (UserNotAuthenticatedException e) {
			Log.e(TAG, "UserNotAuthenticatedException error");
		}

	}

	private static void savePolicy(Context context, String policy, String name) {
		SharedPreferences share = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = share.edit();

		// Clearing first means only one user's policy and the LastName key remain in the store.
		editor.clear();

		editor.putString(name, policy);
		editor.putString("LastName", name);
		editor.commit();
		Log.i(TAG, "savePolicy OK");

	}

	public void loadPolicyAndSet(Context context, String name) {
		SharedPreferences myShare = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		String value = null;
		if (TextUtils.isEmpty(name)) {
			Log.i(TAG, "loadPolicyAndSet policy ,username is empty");
			name = myShare.getString("LastName", "");
			if (TextUtils.isEmpty(name)) {
				Log.i(TAG, "loadPolicyAndSet policy ,LastName is empty");
				return;
			}

		}

		// Only a stored value containing monStatus is applied; an empty or different value is
		// ignored without a log.
		value = myShare.getString(name, "");
		if (!TextUtils.isEmpty(value)) {
			if (value.contains("monStatus")) {
				// set value to sdk
				setPolicy(value);
			}

		}

	}

}
