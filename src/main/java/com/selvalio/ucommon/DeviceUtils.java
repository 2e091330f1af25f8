/*
 * Stateless static helpers that read Android device and environment facts: API level, model and
 * brand, screen size class, a composite device identifier, the active network's type, the external
 * storage path and permission state. There are also string helpers, an uppercase MD5 hex digest
 * and a blocking HTTP GET that returns the body as text. Each call queries the platform afresh,
 * and nothing is cached. getNetworkType hands mobile subtypes to getNetworkTypeName, and
 * getWebContent reads the response through requestUrlContent and readStream. Most lookups return a
 * default such as an empty string, "UNKNOWN", null or false instead of throwing.
 */
package com.selvalio.ucommon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DeviceUtils {
	
    /**
     * isTablet uses this as a gate before it reads the screen layout.
     */
    public static boolean isAtLeastHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;       
    }
	/**
     * Check if OS version has Marshmallow APIs. {@link android.os.Build.VERSION_CODES#M}
     * @return true on Marshmallow+ devices; false otherwise
     */
    public static boolean isAtLeastMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
    
    /**
     * Returns the SDK version code (value of android.os.Build.VERSION.SDK_INT)
     * 
     * @return the sdk version code
     */
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
    
    public static String getModel() {
    	// A null model becomes an empty string, and surrounding whitespace is removed.
    	return trimToEmpty(Build.MODEL);
    }
    
    public static String getBrand() {
    	// Returned unchanged, unlike getModel, so it is not trimmed.
    	return Build.BRAND;
    }
    
	public static boolean isLargeScreen(Context ctx) {
        // The mask keeps only the size bits, and the size constants rise with screen size. A
        // layout whose size is XLARGE (4) compares with LARGE (3) and passes, while NORMAL (2)
        // fails.
        return (ctx.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) >=
                Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
    
	public static boolean isTablet(Context ctx) {
    	// Devices below Honeycomb are never treated as tablets, whatever their screen layout.
    	if (!isAtLeastHoneycomb())
    		return false;
        return isLargeScreen(ctx);
    }
    
    @SuppressLint({"PrivateApi", "HardwareIds"})
	public static String getDeviceSerial(Context context) {
    	// The class is kept outside the try so that the second reflective read runs only if the
    	// lookup succeeded.
    	Class<?> c = null;
    	String serialnumber = null;
    	try {
    		// This reads ro.serialno through the hidden SystemProperties.get(key, default). On any
    		// failure serialnumber stays null, and the concatenation at the end then renders it as
    		// the text "null".
    		c = Class.forName("android.os.SystemProperties");
    		Method get = c.getMethod("get", String.class, String.class);
    		serialnumber = (String) (get.invoke(c, "ro.serialno", "unknown"));
    	}
    	catch (Exception ignored) {
    		serialnumber = null;
    	}
    	String deviceId = "";
    	if (c != null) {
    		try {
    			// the third public method of SystemProperties is invoked
    			final Method[] methods = c.getMethods();
    			final Object[] params = new Object[]{"ro.serialno", "Unknown"};
    			// Any exception from this reflective call leaves deviceId empty, so the
    			// concatenation still goes ahead.
    			deviceId = (String) methods[2].invoke(c, params);
    		} catch (Exception ignored) {
    			deviceId = "";
    		}
    	}
    	
		// ANDROID_ID is read from secure settings; if it is null it also appears as "null" in the
		// result.
		String andoridId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
		
		// The three parts are joined with no separator. For example, serial "S1", deviceId "" and
		// ANDROID_ID "a2" give "S1a2".
		return serialnumber+deviceId+andoridId;
    }
    
    /** 
     * MD5 摘要，结果为大写十六进制
     */
    public static String md5(String pwd){  
        // This stays null if anything fails, so md5(null) returns null because the resulting
        // NullPointerException is caught.
        String result = null;  
        try {  
            MessageDigest md = MessageDigest.getInstance("MD5");  
            md.update(pwd.getBytes("UTF-8"));  
            // A 16-byte MD5 digest becomes 32 uppercase hex characters.
            result = bytesToHex(md.digest());
        } catch(Exception e){  
            e.printStackTrace();
        }
        return result;  
    }
    /**
     * Each byte adds exactly two characters, so the output length is twice the input length.
     */
    private static String bytesToHex(byte[] bytes) {  
		StringBuilder sb = new StringBuilder();  
		for (byte b : bytes) {  
		    sb.append(byteToHex(b));  
		}  
		return sb.toString();
	}
	private static String byteToHex(byte b) { 
		// Negative bytes are mapped to 0..255 through & 0xff; for example, -1 becomes 255.
		int value = b;
		if (value < 0) {  
		    value = b & 0xff;  
		}
		
		// The high nibble is value/16 and the low nibble is value%16, and each gives one hex
		// digit, so the output is always zero-padded. For example, 255 gives "FF" and 10 gives
		// "0A".
		return (Integer.toHexString((value)/16)+Integer.toHexString((value)%16)).toUpperCase();
	}
	
	public static boolean isNetworkConnected(Context context) {
		// This stays false for a null context, a missing ConnectivityManager or no active network.
		boolean connected = false;
		if(null != context) {
			// Check the network connection state first
			final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if(null != cm) {  
				NetworkInfo networkInfo = cm.getActiveNetworkInfo(); 
				// The network counts as connected only when both isConnected and an explicit
				// CONNECTED state agree.
				if(null != networkInfo && networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
					connected = true;
				}
			}
		}
		
		return connected;
	}
	
	/** Network type is unknown */
    private static final int NETWORK_TYPE_UNKNOWN = 0x00;
    /** Current network is GPRS */
    public static final String NETWORK_TYPE_GPRS = "GPRS";
    /** Current network is EDGE */
    public static final String NETWORK_TYPE_EDGE = "EDGE";
    /** Current network is UMTS */
    public static final String NETWORK_TYPE_UMTS = "UMTS";
    /** Current network is CDMA: Either IS95A or IS95B */
    public static final String NETWORK_TYPE_CDMA = "CDMA";
    /** Current network is EVDO revision 0 */
    public static final String NETWORK_TYPE_EVDO_0 = "CDMA - EvDo rev. 0";
    /** Current network is EVDO revision A */
    public static final String NETWORK_TYPE_EVDO_A = "CDMA - EvDo rev. A";
    /** Current network is 1xRTT */
    public static final String NETWORK_TYPE_1xRTT = "CDMA - 1xRTT";
    /** Current network is HSDPA */
    public static final String NETWORK_TYPE_HSDPA = "HSDPA";
    /** Current network is HSUPA */
    public static final String NETWORK_TYPE_HSUPA = "HSUPA";
    /** Current network is HSPA */
    public static final String NETWORK_TYPE_HSPA = "HSPA";
    /** Current network is iDen */
    public static final String NETWORK_TYPE_IDEN = "iDEN";
    /** Current network is EVDO revision B */
    public static final String NETWORK_TYPE_EVDO_B = "CDMA - EvDo rev. B";
    /** Current network is LTE */
    public static final String NETWORK_TYPE_LTE = "LTE";
    /** Current network is eHRPD */
    public static final String NETWORK_TYPE_EHRPD = "CDMA - eHRPD";
    /** Current network is HSPA+ */
    public static final String NETWORK_TYPE_HSPAP = "HSPA+";
    /** Current network is Wifi */
    public static final String NETWORK_TYPE_WIFI = "WIFI";
    /** Current network is Ethernet */
    public static final String NETWORK_TYPE_ETHERNET = "ETHERNET";
    /**
     * This maps TelephonyManager subtype codes to the label constants above. Any code not listed,
     * such as 0, returns the literal "UNKNOWN".
     */
    public static String getNetworkTypeName(int type) {
        switch (type) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return NETWORK_TYPE_GPRS;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return NETWORK_TYPE_EDGE;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return NETWORK_TYPE_UMTS;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return NETWORK_TYPE_HSDPA;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return NETWORK_TYPE_HSUPA;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return NETWORK_TYPE_HSPA;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return NETWORK_TYPE_CDMA;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return NETWORK_TYPE_EVDO_0;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return NETWORK_TYPE_EVDO_A;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return NETWORK_TYPE_EVDO_B;
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return NETWORK_TYPE_1xRTT;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_TYPE_IDEN;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETWORK_TYPE_LTE;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return NETWORK_TYPE_EHRPD;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NETWORK_TYPE_HSPAP;
            default:
                return "UNKNOWN";
        }
    }
    
    /**
     * get detailed network type  
     */
    public static String getNetworkType(Context context) {
    	if(null != context) {
			final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if(null != cm) {  
				NetworkInfo networkInfo = cm.getActiveNetworkInfo(); 
				if(null != networkInfo) {
					// Only wifi, mobile and ethernet are recognised; any other transport type
					// falls through to "UNKNOWN".
					switch(networkInfo.getType()) {
					case ConnectivityManager.TYPE_WIFI:
						return NETWORK_TYPE_WIFI;
					case ConnectivityManager.TYPE_MOBILE:
						// For mobile networks the label comes from the radio subtype rather than
						// the transport type.
						return getNetworkTypeName(networkInfo.getSubtype());
					case ConnectivityManager.TYPE_ETHERNET:
						return NETWORK_TYPE_ETHERNET;
					}
				}
			}
		}
		
		// Every fall-through path ends here, and passing 0 matches no case, so the result is
		// "UNKNOWN".
		return getNetworkTypeName(NETWORK_TYPE_UNKNOWN);
	}
    
    public static String getPackageName(Context context) {
    	// The package name is taken from the application info of the given context, which must be
    	// non-null.
    	return context.getApplicationInfo().packageName;
	}
    
    public static String getCurrentTime() {
		Date currentDate = new Date();
		// A new formatter is created on each call, so no instance is shared between threads.
		// Locale.US keeps the digits ASCII, and the time uses the default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		return sdf.format(currentDate);
	}
    
	public static String trimToEmpty(String str) {
		return str == null ? "" : str.trim();
	}
	
	public static String nullToEmpty(String str) {
		return str == null ? "" : str;
	}
	
	public static boolean isEmpty(CharSequence cs) {
		return cs == null || cs.length() == 0;
	}
	
	public static boolean isBlank(String str) {
		// Whitespace-only input counts as blank here, whereas isEmpty accepts it as non-empty.
		return str == null || str.trim().length() == 0;
	}
	
	public static boolean startsWithIgnoreCase(String str, String prefix) {
		if (str != null) {
			boolean result1 = str.toUpperCase().startsWith(prefix.toUpperCase());
			boolean result2 = str.toLowerCase().startsWith(prefix.toLowerCase());
			if (result1 || result2) {
				return true;
			}
		}
		return false;
	}
	
	public static boolean endsWithIgnoreCase(String str, String suffix) {
		if (str != null) {
			// This mirrors startsWithIgnoreCase: a null str returns false and a null suffix
			// throws.
			boolean result1 = str.toUpperCase().endsWith(suffix.toUpperCase());
			boolean result2 = str.toLowerCase().endsWith(suffix.toLowerCase());
			if (result1 || result2) {
				return true;
			}
		}
		return false;
	}
	
	public static String getExternalStoragePath() {
		String sdPath = "";
		// The path is returned only when storage is mounted; otherwise the result is an empty
		// string.
		boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(
				Environment.getExternalStorageState());
		if (sdCardExist) {
			File sdDir = Environment.getExternalStorageDirectory();
			if(sdDir != null) {
				sdPath = sdDir.getAbsolutePath();
			}
		}
		return sdPath;
	}
	
	public static String getWebContent(String url) {
        
        // The result is an empty string on any failure or on a non-200 response, never null.
        String text = requestUrlContent(url);
        
        return text;
    }
    
    private static String readStream(InputStream inStream) {
        BufferedReader reader = null;
        StringBuilder builder = new StringBuilder();

        try {
            // The bytes are decoded with the platform's default charset.
            reader = new BufferedReader(new InputStreamReader(inStream));
            String line;
            while ((line = reader.readLine()) != null) {
            	// readLine strips line terminators, so the lines are joined with no separator; for
            	// example, "a\nb" becomes "ab".
            	builder.append(line);
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    // Closing the reader also closes the underlying connection stream.
                    reader.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }

        return builder.toString();
    }
    
    private static String requestUrlContent(String url) {
        String web = "";
        HttpURLConnection con = null;
        try {
            URL uri = new URL(url);
            // open Connection
            con = (HttpURLConnection) uri.openConnection();
            con.setRequestMethod("GET");
            con.setUseCaches(false);
            // Only HTTP 200 is read; any other status, such as 404, leaves web empty.
            if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream inStream = con.getInputStream();
                // read stream
                web = readStream(inStream);
            }
        } catch (Throwable e) {
            // failures yield an empty result
        } finally {
            if (con != null) {
                // The connection is disconnected in finally, so it is released on both the success
                // path and the failure path.
                con.disconnect();
            }
        }
        return web;
    }
    
    /**
     * check if any of the specified permissions is denied.
     * @return true if at least one permission is denied
     */
    public static boolean hasAnyPermission(Context context, String... permission) {
    	
		// With no arguments this returns false. Otherwise it stops at the first permission that
		// hasPermission reports as denied.
		boolean hasPermission = false;

		for (String per : permission) {
			if (hasPermission(context, per)) {
				hasPermission = true;
				break;
			}
		}
		return hasPermission;
	}
    
    /**
     * check if the specified permission is denied.
     * @return true if it is denied
     */
    public static boolean hasPermission(Context context, String permission) {
		// A null permission is rejected here, so hasAnyPermission also throws if any of its
		// arguments is null.
		if (permission == null) {
			throw new IllegalArgumentException("permission is null");
		}
		// The check is made against this process's own pid and uid.
		int perm = context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
		return perm == PackageManager.PERMISSION_DENIED;
	}
}
