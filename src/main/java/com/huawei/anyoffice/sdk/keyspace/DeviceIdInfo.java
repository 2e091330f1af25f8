/*
 * Produces a lasting device identifier for the SDK and keeps it in native storage. The public
 * getDeviceId runs under one lock. It reloads a blocklist of duplicate IDs from asset XML files
 * and reads the ID held natively. Only when that value is null, all '0', a known placeholder or
 * blocklisted does it look for a legacy SharedPreferences copy, or else generate a new ID and
 * store it natively. The static savedDeviceId field carries the value between these helpers and is
 * what the caller receives. A separate static check classifies the device by manufacturer and
 * computed screen diagonal.
 */
package com.huawei.anyoffice.sdk.keyspace;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.log.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 
 * 说明:本类用于获取设备的deviceId的类
 *     deviceId获取方式：(按顺序获取)<br>
 *        1、配置项中指定的deviceID<br>
 *        2、UUID<br>
 *     deviceId通过native接口存储<br>
 *     deviceId的重复列表从assets下面获取
 *
 */
public class DeviceIdInfo
{
    private static final String TAG = "SDK_DeviceInfo";
    
    private static final String CUSTOMIZATION_ROM_ANYOFFICE_FLAG_KEY = "ro.hw.customization";
    
    private static final String CUSTOMIZATION_ROM_ANYOFFICE_FLAG_VALUE = "anyoffice";

    private static final String NONEED_SYMBOL = ":";

    private static final String UUID_NONEED_SYMBOL = "-";
      
    private static final char INVALID_DEVICEID_LETTER = '0';
    
    private static final String INVALID_DEVICEID = "...";
    
    private static final String INVALID_DEVICEID_ANDROIDID = "9774d56d682e549c";
    
    private static final String INVALID_DEVICEID_SERIALNO = "0123456789ABCDEF";
    
    private static final String INVALID_DEVICEID_IMEI = "111111111111111";
    
    private static final String EMPTY_STR = "";
    
    /**
     * Values that isInvalidDeviceId rejects even when the blocklist is empty; being built by
     * Arrays.asList, the list has a fixed size.
     */
    private static final List<String> INVALID_DEVICE_ID_LIST = 
    		Arrays.asList(INVALID_DEVICEID, INVALID_DEVICEID_IMEI,
    				INVALID_DEVICEID_SERIALNO, INVALID_DEVICEID_ANDROIDID);
    /**
     * Huawei brand
     */
    private static final String HUAWEI_BRAND = "huawei";
    
    /**
     * Minimum screen size in inches
     */
    private static final double PAD_SCREEN_SIZE = 6.5;
    
    /**
     * Customized
     */
    private static final int CUSTOMIZED_DEVICE = 1;
    
    /**
     * Not Customized
     */
    private static final int NORMAL_DEVICE = 0;
    
    /**
     * Held by getDeviceId so that reloading the blocklist and reading or writing savedDeviceId
     * happen as one step per caller; the helpers it calls take no lock of their own.
     */
    private static final Object LOCK = new Object();

    /**
     * Filled from the asset files and cleared on every getDeviceId call; entries from both files
     * accumulate, and duplicates are kept.
     */
    private static List<String> repeatDeviceIDList = new ArrayList<String>();

    /**
     * Overwritten by equalsSavedDeviceId, savedharedPreferencesId and getDeviceId, and returned by
     * getDeviceId, so its value depends on which of those ran last.
     */
    private static String savedDeviceId = null;

    /**
     * 保存设备ID到native存储
     *
     * @param deviceId the device id
     * @return int native返回值
     */
    private native int nativeSaveDeviceID(String deviceId);

    /**
     * 从native存储读取设备ID
     *
     * @return the string
     */
    private native String nativeReadDeviceID();

    /**
     * 判断deviceId是否可用
     */
    private boolean canUseId(String deviceId){
        // A length greater than the count of '0' means at least one other character, so null, ""
        // and "000" are all rejected before the blocklist lookup.
        if (deviceId != null && deviceId.length() > getMatchLetterNum(deviceId, INVALID_DEVICEID_LETTER)){
    		return !repeatDeviceIDList.contains(deviceId);   
    	}
        
        return false;
    }
    
    /*
     * Get the number of letter in the instructed Str
     * 
     * @param str Instruct Str
     * @param Letter Instruct letter
     * return 
     */
    private int getMatchLetterNum(String str, char Letter)
    {   
    	
    	// Null counts as zero matches, so callers comparing the count to a length must check null
    	// themselves; for example "0a0" with '0' gives 2.
    	if (str == null)
    	{
    		return 0;
    	}
    	int num = 0;
    	try
    	{
    		char[] chars = str.toCharArray(); 
    		for (int i = 0;i < chars.length;i++ )
    		{
    			if(Letter == chars[i])
    				num++;
    		}
    	}
    	catch(IndexOutOfBoundsException e)
    	{
    		Log.e(TAG, "formatMacAddress() IndexOutOfBoundsException");    		
    	}
    	return num;
    }

    /**
     * Joins the colon-separated parts, so "AA:BB:CC" splits into three parts and becomes "AABBCC";
     * null, empty or the INVALID_DEVICEID placeholder yield null, and a value without colons is
     * returned unchanged.
     */
    private String formatMacAddress(String macAddress)
    {
        if (macAddress == null || macAddress.equals(EMPTY_STR) || macAddress.equals(INVALID_DEVICEID))
        {
            return null;
        }
        if (macAddress.contains(NONEED_SYMBOL) == false)
        {
            return macAddress;
        }
        String formatMacAddress = null;
        try
        {
            String[] tmpMac = macAddress.split(NONEED_SYMBOL);
            formatMacAddress = tmpMac[0];
            for (int i = 1; i < tmpMac.length; i++)
            {
                if (tmpMac[i] != null)
                {
                    formatMacAddress = formatMacAddress.concat(tmpMac[i]);
                }
            }
        }
        catch (IndexOutOfBoundsException e)
        {
            Log.e(TAG, "formatMacAddress() IndexOutOfBoundsException");
            return null;
        }
        return formatMacAddress;
    }
  
    /**
     * A SecurityException, such as a missing phone permission, leaves the result as ""; otherwise
     * the TelephonyManager value is returned as given and may be null, which canUseId handles.
     */
    private String getImaiId(Context context) {
    	 String deviceId = "";
    	 try {
    	     TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
             deviceId = telephonyManager.getDeviceId();
    	 } catch (SecurityException e) {
    		 Log.e("DeviceIdInfo", e.getMessage());
    	 }
    	return deviceId;
    }
    
    /**
     * Candidates are tried in order: IMEI, then ro.serialno through a direct reflective lookup,
     * then through a scan of public methods. Each must pass canUseId and must not equal its known
     * placeholder. The result is "" when all three fail.
     */
    private String getSysDevieIdRange(Context context)
    {
    	// 获取IMEI
    	String imaiId = getImaiId(context);
    	// canUseId runs first, so a null IMEI is rejected before equals is reached.
    	if (canUseId(imaiId) && !imaiId.equals(INVALID_DEVICEID_IMEI))
    	{
    		return imaiId;
    	}
    	// getSysSerialnoId()如果获取不到的话，返回“”
    	String sysSerialnoId = getSysSerialnoId();
    	// Because "..." is passed as the default to SystemProperties.get, an absent property comes
    	// back as INVALID_DEVICEID and is rejected here.
    	if (!sysSerialnoId.equals(INVALID_DEVICEID) && !sysSerialnoId.equals(INVALID_DEVICEID_SERIALNO) && canUseId(sysSerialnoId))
    	{
    		return sysSerialnoId;
    	}
    	// 通过反射方法列表获取ro.serialno
    	String serialno = getserialnoId();
    	if (!serialno.equals(INVALID_DEVICEID) && !serialno.equals(INVALID_DEVICEID_SERIALNO) && canUseId(serialno))
    	{
    		return serialno;
    	}
    	return "";
    }
    
    // 获取ro.serialno
    private String getSysSerialnoId() {
    	try
        {
    		// Reflection reaches android.os.SystemProperties; every listed reflection failure is
    		// logged and falls through to return "".
    		Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", new Class[]
                { String.class, String.class });
            return (String)get.invoke(c, new Object[]
                { "ro.serialno", "..." });
        }
        catch (ClassNotFoundException e)
        {
            Log.e(TAG, "getSysDevieId() ClassNotFoundException");            
        }
        catch (NoSuchMethodException e)
        {
            Log.e(TAG, "getSysDevieId() NoSuchMethodException");
        }
        catch (IllegalAccessException e)
        {
            Log.e(TAG, "getSysDevieId() IllegalAccessException");
        }
        catch (IllegalArgumentException e)
        {
            Log.e(TAG, "getSysDevieId() IllegalArgumentException");
        }
        catch (InvocationTargetException e)
        {
            Log.e(TAG, "getSysDevieId() InvocationTargetException");
        }
        return "";
    }
    
    // 在SystemProperties的公开方法中找get(String, String)获取ro.serialno，失败返回""
    private String getserialnoId() {
		String deviceId = "";
		try {
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method[] methods = c.getMethods();
			for (Method m : methods) {
				// Only the first public method named get with exactly (String, String) parameters
				// is invoked, and the loop then stops; if none matches, deviceId stays "".
				if ("get".equals(m.getName()) && Arrays.equals(m.getParameterTypes(),
						new Class<?>[] { String.class, String.class })) {
					Object result = m.invoke(c, new Object[] {
							"ro.serialno",
							"..." });
					deviceId = (String) result;
					break;
				}
			}
		} catch (ClassNotFoundException e) {
			Log.e(TAG, "getSysDevieId() ClassNotFoundException");
		} catch (IllegalArgumentException e) {
			Log.e(TAG, "getSysDevieId() IllegalArgumentException");
		} catch (IllegalAccessException e) {
			Log.e(TAG, "getSysDevieId() IllegalAccessException");
		} catch (InvocationTargetException e) {
			Log.e(TAG, "getSysDevieId() InvocationTargetException");
		}
		return deviceId;
	}
    
  //  获取deviceId，未配置时返回UUID
    private String getSysDevieId(Context context) {
        // A configured deviceID always wins; otherwise a random UUID with its dashes removed is
        // used, turning the 36-character form into 32 hexadecimal characters.
        String sysDeviceId = SDKContext.getInstance().getOption().deviceID;
        if (!TextUtils.isEmpty(sysDeviceId))
        {
        	return sysDeviceId;
        }
    	getSysDevieIdRange(context);
    	String sysUUID = String.valueOf(java.util.UUID.randomUUID()).replace(UUID_NONEED_SYMBOL, "");   	
    	// The UUID is accepted unless it is blocklisted or entirely '0'; INVALID_DEVICEID makes
    	// saveFirstGotDeviceId report failure so the caller can retry.
    	if (!repeatDeviceIDList.contains(sysUUID) && sysUUID.length() > getMatchLetterNum(sysUUID, INVALID_DEVICEID_LETTER))
        {
    		return sysUUID;
        }
        return INVALID_DEVICEID;
    }
    
    //  通过Wi-Fi MAC地址或android_id获取deviceId
    private String getSysDevieIdOldVersion(Context context) {    	
    	   // The Wi-Fi MAC with its colons removed is tried first, and android_id second, skipping
    	   // the known placeholder value.
    	   String deviceId = formatMacAddress(SDKContext.getWIFIMAC());
    	   if (!deviceId.equals(INVALID_DEVICEID) && canUseId(deviceId))
    	   {
    	       return deviceId;
    	   }
    	   deviceId = Settings.Secure.getString(context.getContentResolver(), "android_id");
    	   if (!deviceId.equals(INVALID_DEVICEID_ANDROIDID) && canUseId(deviceId))
    	   {
    		   return deviceId;
    	   }
    	   return deviceId;    
    }
    
    /**
    * 保存获取的deviceId
    *
    * @param context the context
    * @return true为保存成功，false为获取失败
    */
    private boolean saveFirstGotDeviceId(Context context)
    {
        // Returns false only when getSysDevieId gave INVALID_DEVICEID; true means the value was
        // passed to nativeSaveDeviceID, whatever that call returns.
        String deviceIdResult = getSysDevieId(context);

        if (deviceIdResult.equals(INVALID_DEVICEID))
        {
            Log.e(TAG, "saveFirstGotDeviceId() can not get deviceId cause deviceId is null or deviceId is " + INVALID_DEVICEID);
            
            return false;
        }
        else
        {
            nativeSaveDeviceID(deviceIdResult);
            return true;
        }
    } 
    
    /**
     * 读取已经存储的DeviceId
     * 
     * @return   Stored DeviceId
     */
    public static String getDeviceId()
    {
    	synchronized (LOCK) {

			// Without an application context, null is returned, which callers can tell apart from
			// the INVALID_DEVICEID returned further down.
			Context context = SDKContext.getInstance().getAppContext();
			if (context == null) {
				Log.e(TAG, "SDK is not initialized!");
				return null;
			}

			// Loaded before any check, because equalsSavedDeviceId and canUseId both consult the
			// list.
			initRepeatList();
			DeviceIdInfo info = new DeviceIdInfo();
			// 获取设备ID
			String deviceID = SDKContext.getInstance().getOption().deviceID;
			// 1、若DeviceID不为空，处理将此deviceID存储起来
			if (!TextUtils.isEmpty(deviceID)) {
				// Saving the configured ID first means the native read that follows sees it, so an
				// explicit configuration replaces any value stored earlier.
				info.nativeSaveDeviceID(deviceID);
			}
			//2、如果native不存在，需要走文件去判断
			if (equalsSavedDeviceId(info, true))
			{
													
				// Reached only when the native value is missing, invalid or blocklisted;
				// savedDeviceId already holds that rejected value.
				if (context.getFilesDir() == null) {
					return null;			
				}
				// 检查SharedPreferences中旧的DeviceId文件
				File file = new File(context.getFilesDir().getParentFile().getAbsolutePath()+ "/shared_prefs/DeviceId.xml");
				// The legacy file sits at <app data dir>/shared_prefs/DeviceId.xml. If it held a
				// valid ID, that ID is now stored natively and in savedDeviceId. Otherwise up to
				// three attempts generate and store a new ID, and native storage is then read
				// again.
				if (!fileCheckAndDel(file, context, info)) {
					//3、若非法，重新获取id，并持久化到native
					for (int i = 0; i < 3; i++) {
						if (info.saveFirstGotDeviceId(context)) {
							break;
						}
					}
					// The value is read back rather than taken from the generator, so the caller
					// sees what native storage holds; if all three attempts failed, a null result
					// becomes INVALID_DEVICEID below.
					savedDeviceId = info.nativeReadDeviceID();
					Log.i("repeat", "deviceid ");
				} 				
			}
			// A null value becomes the placeholder, so after initialisation the caller never
			// receives null.
			if (savedDeviceId == null) {
				return INVALID_DEVICEID;
			}else{
				return savedDeviceId;
			}
		}
    }
    
	/**
	 * Returns false when the file is absent. When it is present, the ID is migrated and the file
	 * is then deleted whether or not migration succeeded; a failed delete is only logged.
	 */
	private static boolean fileCheckAndDel(File file, Context context,	DeviceIdInfo info) {
		//文件检查及删除
		boolean hasReadSharePrefB = false;
		if (file.exists()) {
			//读取sharepreference
			hasReadSharePrefB = savedharedPreferencesId(context, info);
			//删除文件
			if (!file.delete()) {
				Log.i(TAG, "delete error!");
			}
		}
		return hasReadSharePrefB;
	}
    
    /*
     * 存储数据
     */
	private static boolean savedharedPreferencesId(Context context,
			DeviceIdInfo info) {
		// Sets savedDeviceId from the "DeviceId" key and copies a valid value to native storage.
		// The preferences are cleared with a synchronous commit in both cases, so the old copy is
		// not read again.
		boolean isSaved = false;
		//读取sharepreference
		SharedPreferences share = context.getSharedPreferences(
				"DeviceId", Context.MODE_PRIVATE);
		savedDeviceId = share.getString("DeviceId", null);
		//若非法
		if (isInvalidDeviceId(info, savedDeviceId)) {
			Log.e(TAG, "match exception deviceid!");
		} else {
			Log.i(TAG, "save deviceid!");
			info.nativeSaveDeviceID(savedDeviceId);
			//成功将sharepreference中合法的deviceid保存到native侧
			isSaved = true;
		}
		share.edit().clear().commit();
		return isSaved;
	}

    /*
     * 检查合法性
     */
	private static boolean equalsSavedDeviceId(DeviceIdInfo info,
			boolean isCheckRepeatList) {
		// Refreshes savedDeviceId from native storage as a side effect. It returns true when the
		// stored ID must be replaced: invalid, or blocklisted when isCheckRepeatList is set.
		boolean isDeviceidMatchException = false;

		savedDeviceId = info.nativeReadDeviceID();
		if (isInvalidDeviceId(info, savedDeviceId)) {
			isDeviceidMatchException = true;
		}
		if (isCheckRepeatList) {
			if (isDeviceidMatchException
					|| repeatDeviceIDList.contains(savedDeviceId)) {
				return true;
			} else {
				return false;
			}
		}
		return isDeviceidMatchException;
	}
    
	/**
	 * The null test comes first, so length() is never called on null; "" counts as all '0' (0 ==
	 * 0) and is invalid, as is "0000".
	 */
	private static boolean isInvalidDeviceId(DeviceIdInfo info, String deviceId) {
		//null直接视为异常机型
		return Objects.isNull(deviceId)
				|| INVALID_DEVICE_ID_LIST.contains(deviceId)
		        || info.getMatchLetterNum(deviceId, INVALID_DEVICEID_LETTER) == deviceId.length();
	}
    
    /**
     * Init the repeat list from assets
     */
    private static void initRepeatList() 
    {   
    	Log.i("DeviceIdInfo", "begin to init repeat list");
    	// Cleared first so that repeated calls do not grow the list with the same items again.
    	repeatDeviceIDList.clear();
    	Context context = SDKContext.getInstance().getAppContext();
		if (context == null) {
			Log.i("DeviceIdInfo", "Get context error");
			return;
		}
		try {
			AssetManager asset = context.getResources().getAssets();
			// Lists names at the asset root only; device_base.xml loads before device.xml, and
			// both add to the same list.
			String[] assetsNameList = asset.list("");
			repeatList(asset, assetsNameList, "device_base.xml");
			repeatList(asset, assetsNameList, "device.xml");
		} catch (IOException e) {
			Log.e("DeviceIdInfo", "initRepeatList" + e.getMessage());
		}
    }
    
	private static void repeatList(AssetManager asset, String[] assetsNameList,
			String filePath) {
		try {
			// A file missing from the root is skipped without logging; try-with-resources closes
			// the stream even if reading fails.
			if (ifExist(assetsNameList, filePath)) {
				//自动关闭
				try (InputStream inputStream = asset.open(filePath);) {
					readRepeatDeviceIDFromFile(inputStream);
				}
			}
		} catch (IOException e) {
			Log.e("DeviceIdInfo", "initRepeatList" + e.getMessage());
		}
	}
    
    /*
     * 判断文件是否存在
     */
    private static boolean ifExist(String[] nameList, String fileName ){
    	// Exact, case-sensitive name match; a null or empty list means the file is not present.
    	if (nameList == null || fileName == null || nameList.length == 0) {
    		return false;
    	}
    	for(int i = 0; i < nameList.length; i++) {
    		if (fileName.equals(nameList[i])) {
    			return true;
    		}
    	}
    	return false;
    }
    
    /**
     * 
     * 从XML输入流读取item节点，加入重复deviceId列表
     */
    private static void readRepeatDeviceIDFromFile(InputStream inputStream)
    {
        try
        {
            XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
            parserFactory.setNamespaceAware(true);
            XmlPullParser xmlPullParser = parserFactory.newPullParser();
            xmlPullParser.setInput(inputStream, "UTF-8");
            int eventType = xmlPullParser.getEventType();

            // The text of every <item> start tag, at any depth, is added untrimmed, and other tags
            // are ignored. A parse error stops reading but keeps the items already added.
            while (eventType != XmlPullParser.END_DOCUMENT)
            {
                String nodeName = null;
                switch (eventType)
                {
                    case XmlPullParser.START_TAG:
                        nodeName = xmlPullParser.getName();
                        if (nodeName.equals("item"))
                        {
                            String repeatDeviceID = xmlPullParser.nextText();
                            repeatDeviceIDList.add(repeatDeviceID);
                        }
                        
                        break;
                    default:
                        break;
                }
                eventType = xmlPullParser.next();
            }
            
        }
        catch (XmlPullParserException e)
        {
            Log.e("DeviceIdInfo", "readRepeatDeviceIDFromFile" + e.getMessage());            
        }
        catch (IOException e)
        {
            Log.e("DeviceIdInfo", "readRepeatDeviceIDFromFile" + e.getMessage());                   
        }
    }
    
    /**
	 * Checks whether the device is a Huawei device with a screen of at least PAD_SCREEN_SIZE inches
	 */
	public static int isHuaweiCustomizationSystem() {
		String MANUFACTURER = android.os.Build.MANUFACTURER;
    	Log.i(TAG, "DeviceIdInfo -> isHuaweiCustomizationSystem manufacturer = " + MANUFACTURER);
		DisplayMetrics dm = SDKContext.getInstance().getAppContext().getResources().getDisplayMetrics();
		int width = dm.widthPixels;         // 屏幕宽（像素，如：480px）
		int height = dm.heightPixels;       // 屏幕高（像素，如：800px）
		double x = Math.pow(width, 2); 
		double y = Math.pow(height, 2);
		double z = Math.sqrt(x + y);// 屏幕尺寸
		// The pixel diagonal divided by 160 times density gives inches. For example, 1080x1920 at
		// density 3 gives about 2203/480 ≈ 4.6, below 6.5, so NORMAL_DEVICE.
		double screenInches = z/(160 * dm.density);// 屏幕尺寸单位为英寸
		Log.i(TAG, "DeviceIdInfo -> isHuaweiCustomizationSystem screenSize = " + screenInches);
	    // The manufacturer match is a case-insensitive substring test, and the screen condition
	    // must also hold.
	    if(MANUFACTURER.trim().toLowerCase(Locale.getDefault()).contains(HUAWEI_BRAND)
	    		&& screenInches >= PAD_SCREEN_SIZE){
	    	return CUSTOMIZED_DEVICE;
	    }
		return NORMAL_DEVICE;
	}
}
