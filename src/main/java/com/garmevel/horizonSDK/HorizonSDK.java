/*
 * Checks a signed API key against the app's package name and loads watermark and filter settings
 * into HorizonSDKInt's static fields. init must succeed once before the SDK is used, and a second
 * call throws.
 */
package com.garmevel.horizonSDK;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.garmevel.horizonSDK.Utils.TweetNacl;
import com.garmevel.horizonSDK.Utils.Utils;

import java.util.Date;

/**Entry point to use the HorizonSDK.**/
public final class HorizonSDK {
	private static boolean initialized = false;

	/**
	 * Every failure throws a RuntimeException. The key is Base64-decoded and opened with the
	 * embedded public key through TweetNacl's crypto_sign_open, which returns null when the
	 * signature does not verify; the signed message is split on '|' into package name, key type
	 * and a third field.
	 */
	private static void verifyApiKey(String key, Context ctx) {
		final byte[] pk;
		final byte[] sig;
		try {
			pk = Base64.decode("AbnXzpWBT6bHT4V3l7gBjVfs1uuWsjEa4FYr8sntFCM=", 0);
			sig = Base64.decode(key, 0);
		} catch (Exception e) {
			throw new RuntimeException("Invalid API key");
		}

		final byte[] message = TweetNacl.crypto_sign_open(sig, pk);
		if (message == null) {
			throw new RuntimeException("Invalid API key");
		}

		final String[] payload = new String(message).split("\\|");
		if (payload.length < 2) {
			throw new RuntimeException("Malformed API key");
		}

		final String packageName = payload[0];
		final String type = payload[1];
		if (!packageName.equals(ctx.getPackageName())) {
			throw new RuntimeException("App id does not match");
		}
		// DEV keys carry a timestamp in seconds and stay valid for 30 days past it; CU and NO keys
		// must name android as their platform.
		switch (type) {
			case "DEV":
				if (payload.length != 3)
					throw new RuntimeException("Malformed API key");
				// Example: 1000000 seconds becomes 1000000000 ms, plus 2592000000 ms for 30 days,
				// giving 3592000000 ms; a non-numeric field makes parseLong throw.
				long exp = Long.parseLong(payload[2]);
				exp = exp * 1000;
				exp += 1000L * 60 * 60 * 24 * 30;
				Date expDate = new Date(exp);
				Date now = new Date();
				if (now.after(expDate)) {
					throw new RuntimeException("Development key expired");
				} else {
					// Whole days left, with any fraction dropped by integer division.
					long days = (expDate.getTime() - now.getTime()) / (1000 * 60 * 60 * 24);
					Log.d("HorizonSDK", String.format("Development key detected. Days remaining: %d", days));
				}
				break;
			case "CU":
			case "NO":
				if (payload.length != 3)
					throw new RuntimeException("Malformed API key");
				if (!payload[2].equals("android"))
					throw new RuntimeException("API key not compatible with Android");
				break;
			default:
				throw new RuntimeException("Unknown API key type");
		}
	}

	/**
	 * Initializes the HorizonSDK.
	 */
	public static void init(Context context, String key) {
		// initialized is set only after every step below succeeds, so a failed call can be
		// retried.
		if (initialized)
			throw new RuntimeException("Already initialized");

		verifyApiKey(key, context);

		Log.i("HorizonSDK", "Starting HorizonSDK (debug:false)");

		HorizonSDKInt.WATERMARK_DRAWABLE = context.getResources().getDrawable(R.drawable.hvt_watermark);
		if (HorizonSDKInt.WATERMARK_DRAWABLE == null)
			throw new RuntimeException("The hvt_watermark property does not point to a valid drawable");

		HorizonSDKInt.WATERMARK_BTMP = BitmapFactory.decodeResource(context.getResources(), R.drawable.hvt_watermark);
		HorizonSDKInt.WATERMARK_SCALE = Utils.getFloatFromDimension(context, R.dimen.hvt_watermark_scale);
		HorizonSDKInt.WATERMARK_OPACITY = Utils.getFloatFromDimension(context, R.dimen.hvt_watermark_opacity);
		HorizonSDKInt.SCALE_FILTER_FREQUENCY = Utils.getFloatFromDimension(context, R.dimen.hvt_scale_filter_frequency);

		initialized = true;
	}

	/** Returns true if the HorizonSDK has been initialized. **/
	public static boolean initialized() {
		return initialized;
	}
}
