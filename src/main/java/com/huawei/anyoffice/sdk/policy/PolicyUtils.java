/*
 * Looks up one key in the policy XML that Policy saved under the current user, or under the
 * LastName user when SDKContext has no user name, by parsing it into items with SaxReadxml.
 * Returns an empty string when no user is known, when no item has the key, or when parsing throws.
 */
package com.huawei.anyoffice.sdk.policy;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.anyoffice.sdk.SDKContext;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class PolicyUtils {
	public final static String MONSTATUS = "5";

	public PolicyUtils() {

	}

	public static String getPolicybyAttributes(String attr) {
		String retValGet = "";
		String policyKey = attr;
		String username = "";
		String value = "";
		int k = 0;
		username = SDKContext.getInstance().getUserName();
		SharedPreferences myShare = SDKContext.getInstance().getContext()
				.getSharedPreferences("MDMPOLICY", Context.MODE_PRIVATE);

		if (TextUtils.isEmpty(username)) {
			username = myShare.getString("LastName", "");
			if (TextUtils.isEmpty(username)) {
				return "";
			}

		}

		retValGet = myShare.getString(username, "");
		List<Item> items = new ArrayList<Item>();

		try {
			// Any exception from decoding, parsing or scanning is printed, and the method returns
			// the value found up to that point, normally empty.
			items.clear();
			InputStream is = new ByteArrayInputStream(
					retValGet.getBytes(Charset.forName("UTF-8")));
			items = SaxReadxml.readXml(is);

			// the last matching item wins
			for (k = 0; k < items.size(); k++) {
				Item bean = items.get(k);
				if (bean.getKey().equals(policyKey)) {
					value = bean.getValue();
				}

			}

		} catch (Exception e) {

			e.printStackTrace();
		}
		return value;
	}
}
