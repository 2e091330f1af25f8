/*
 * Collects device facts for measurement reports: a BasicInfo built from Android system properties,
 * the HDMI output resolution parsed from driver text under proc/msp, and IPv4 and MAC addresses
 * found through NetworkInterface, ConnectivityManager and WifiManager. getHDMIValue reads one
 * source, and a second only if the first fails, passing the extracted format to parseHDMI, which
 * writes static width and height fields that persist between calls. getIp checks connectivity,
 * then tries the wired interface before the wireless one. getWifiIp and getLocalMacAddressFromIp
 * both fall back on getLocalIpAddress's scan of every interface.
 */
package com.huawei.uvmos.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemProperties;
import android.util.Log;

import com.huawei.uvmos.bean.BasicInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

/** 

* 获取系统设置属性

*/

public class SystemPropertyUtil {

	private final static String TAG = "SystemAttributeUtil";
	/**
	 * Default resolution, overwritten by parseHDMI; when neither HDMI source parses, getHDMIValue
	 * returns whatever the last successful parse, or these defaults, left here.
	 */
	static String hdmiWidth = "1920";
	static String hdmiHeight = "1080";
	private static Context mContext = null;

	/**
	 * 
	 * 获取手机基本信息
	 *
	 * @param context
	 * @return
	 */
	public static BasicInfo getSystemValue(Context context) {
		mContext = context;
		String hardware = SystemProperties.get("ro.product.model");
		String software = SystemProperties.get("gsm.version.baseband");
		String stbid = SystemProperties.get("net.hostname");
		Log.d(TAG, "hardware==" + hardware + "----software==" + software + "----stbid==" + stbid);
		// An empty baseband version selects a second property set: the model is read again from
		// the same key, while software version and terminal ID come from other keys.
		if (software == null || "".equals(software)) {
			hardware = SystemProperties.get("ro.product.model");				//终端型号
			software = SystemProperties.get("ro.software");					//软件版本
			stbid = SystemProperties.get("ro.product.stb.stbid");				//终端ID
		}
		BasicInfo info = new BasicInfo();
		// The same terminal ID serves as both user and device ID; device type is fixed at 1 and
		// location left empty.
		info.setUserID(stbid);
		info.setDevID(stbid);
		info.setDeviceType(1);
		info.setLocation("");
		
		info.setModel(hardware);
		info.setSystemVersion(software);
		info.setHardwareInfo(hardware);
		
		return info;
	}
	
	/**
	 * Returns the resolution as "width#height", e.g. "1280#720". The text between DispFmt: and
	 * |CurrentFormat in the first source is tried first; the second source, between CurrentFmt:
	 * and |InputType:, is read only when that fails or throws.
	 */
	public static String getHDMIValue() {
		Process process = null;
		InputStream in = null;
		boolean isSuccess = false;
		try {
			process = Runtime.getRuntime().exec("cat proc/msp/hdmi0_vo");
			// The exit code is only logged; output is read whatever it is.
			int exitCode = process.waitFor();
			Log.d(TAG, "num==" + exitCode);
			in = process.getInputStream();
			byte[] buffer = new byte[1024];
			StringBuffer sb = new StringBuffer();
			int len;
			while ((len = in.read(buffer)) != -1) {
				String chunk = new String(buffer, 0, len);
				sb.append(chunk);
			}
			String hdmiText = sb.toString();
			Log.d(TAG, "sb==" + hdmiText);
			// Stripping spaces lets the labels and separators match regardless of padding in the
			// driver text.
			hdmiText = hdmiText.replace(" ", "");
			int startIndex = hdmiText.indexOf("DispFmt:") + "DispFmt:".length();
			int endIndex = hdmiText.indexOf("|CurrentFormat");
			Log.d(TAG, "startIndex==" + startIndex + "----endIndex==" + endIndex);
			// indexOf returns -1 when DispFmt: is absent, making startIndex exactly 7 (-1 plus 8
			// characters), so startIndex > 7 is what detects the missing label; the end label must
			// also come after the start.
			if (startIndex > 7 && startIndex != -1 && endIndex != -1 && endIndex >startIndex ) {
				Log.e(TAG, "getHDMIValue, parse from frame_60.");
				isSuccess = true;
				// The three characters just before |CurrentFormat are left out of the format
				// string.
				endIndex -= 3;
				String displayFormat = hdmiText.substring(startIndex, endIndex);
				Log.d(TAG, "HDMI result==" + displayFormat);
				parseHDMI(displayFormat);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (process != null) {
					process.destroy();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (!isSuccess) {
			Log.e(TAG, "getHDMIValue, parse from 8V9.");
			try {
				process = Runtime.getRuntime().exec("cat proc/msp/hdmi0");
				int exitCode = process.waitFor();
				Log.d(TAG, "num==" + exitCode);
				in = process.getInputStream();
				byte[] buffer = new byte[1024];
				StringBuffer sb = new StringBuffer();
				int len;
				while ((len = in.read(buffer)) != -1) {
					String chunk = new String(buffer, 0, len);
					sb.append(chunk);
				}
				String hdmiText = sb.toString();
				Log.d(TAG, "sb==" + hdmiText);
				hdmiText = hdmiText.replace(" ", "");
				int startIndex = hdmiText.indexOf("CurrentFmt:") + "CurrentFmt:".length();
				int endIndex = hdmiText.indexOf("|InputType:");
				Log.d(TAG, "startIndex==" + startIndex + "----endIndex==" + endIndex);
				// As above, a missing CurrentFmt: yields 10 (-1 plus its 11 characters), which
				// startIndex > 10 rejects.
				if (startIndex > 10 && startIndex != -1 && endIndex != -1 && endIndex >startIndex ) {
					endIndex -= 3;
					String displayFormat = hdmiText.substring(startIndex, endIndex);
					Log.d(TAG, "HDMI result==" + displayFormat);
					parseHDMI(displayFormat);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} finally {
				try {
					if (in != null) {
						in.close();
					}
					if (process != null) {
						process.destroy();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		Log.d(TAG, "HDMI result==" + hdmiWidth + "#" + hdmiHeight);
		return hdmiWidth + "#" + hdmiHeight;
	}
	/**
	 * Maps a case-sensitive prefix to a resolution: "PAL" 768x576, "720P" and "1280" 1280x720,
	 * "1080i" and "1080P" 1920x1080, "3840" 3840x2160. Any other prefix leaves the previous
	 * values, so an unrecognised format after an earlier "720P" still reports 1280#720.
	 */
	private static void parseHDMI(String displayFormat) {
		if (displayFormat.startsWith("PAL")) {
			hdmiWidth = "768";
			hdmiHeight = "576";
		} else if (displayFormat.startsWith("720P")) {
			hdmiWidth = "1280";
			hdmiHeight = "720";
		} else if (displayFormat.startsWith("1080i")) {
			hdmiWidth = "1920";
			hdmiHeight = "1080";
		} else if (displayFormat.startsWith("1080P")) {
			hdmiWidth = "1920";
			hdmiHeight = "1080";
		} else if (displayFormat.startsWith("3840")) {
			hdmiWidth = "3840";
			hdmiHeight = "2160";
		} else if (displayFormat.startsWith("1280")) {
			hdmiWidth = "1280";
			hdmiHeight = "720";
		}
		Log.d(TAG, "current HDMIwidth==" + hdmiWidth + "----HDMIheight==" + hdmiHeight);
	}

	/**
	 * 判断网络连接是否可用
	 * @param context
	 * @return
	 */
	public static boolean isNetWorkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);//判断是否有网络连接
        NetworkInfo networkInfo = connectivityManager
                .getActiveNetworkInfo();
        Log.d(TAG, "isAvailable = " + networkInfo);
        // True only when an active network exists and reports itself available.
        if (null != networkInfo && networkInfo.isAvailable()) {//有网络连接
        	return true;
        }
        return false;
	}
	/**
	 * 获取network空口的信息
	 * @param context
	 * @return
	 * @throws SocketException
	 */
	public static String getIp(Context context) throws SocketException {
		String ip = null;
		// With no usable network, null is returned without querying any interface.
		if (!isNetWorkAvailable(context)) {
			Log.d(TAG, "No network !");
    		return ip;
    	}
        ip = SystemPropertyUtil.getIpaddr("eth0");//获取eth0口即有线口的ip地址
        Log.d(TAG,"getIp 1 = " + ip);
        // eth0 is preferred; wlan0 is queried only when eth0 gives null or a blank string, and its
        // result, possibly null, is returned as is.
        if(SystemPropertyUtil.isEmpty(ip)){
        	ip = SystemPropertyUtil.getIpaddr("wlan0");
        }
        Log.d(TAG,"getIp 2 = " + ip);
        return ip;
	}
	
	public static boolean isEmpty(String str){
		// Whitespace-only strings count as empty.
		return str == null || str.trim().equals("") ;
	}
	/**
	 * 获取指定空口的ip地址
	 * @param eth
	 */
	public static String getIpaddr(String eth){
		String en_interface = eth;//网络接口的名字
		String ipaddr = null;
		// A null name or unknown interface gives null; a SocketException from the lookup is logged
		// and handled the same way.
		if(en_interface == null){
			return ipaddr;
		}
		NetworkInterface intf;
		try {
			intf = NetworkInterface.getByName(en_interface);//根据eth0或者wlan0获取网络接口
		} catch (SocketException e) { 
			Log.e(TAG, "Get IP address error, interface = " + en_interface, e);
			intf = null;
		}
		if(intf == null){
			Log.d(TAG,"Network Interface is null");
			return ipaddr;
		}
		// Enumeration类可以用来枚举对象
		Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();//得到此网络接口拥有的地址
		
		if(enumIpAddr != null){
		
			while (enumIpAddr.hasMoreElements()) {//判断有无更多的元素
				InetAddress inetAddress = enumIpAddr.nextElement();//返回枚举类中的下一个对象并且类型转换为InetAddres；InetAddres类用来代表ip地址
				//isLoopbackAddress回送地址表示此机器的本地
				if (inetAddress != null && !inetAddress.isLoopbackAddress()
						&& InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())){
					ipaddr = inetAddress.getHostAddress();
					Log.i(TAG, "get ip = " + ipaddr);
					return ipaddr;
				}
			}
		}else{
			Log.d(TAG,"can not get any ip");
		}
		
		return ipaddr;
	}
	public static String getWifiIp(Context context) {
		String wifiIp = null;
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // 判断wifi是否开启
        if (!wifiManager.isWifiEnabled()) {
        	wifiIp = getLocalIpAddress();
            Log.d(TAG, "in getWifiIp(), simCardIP==" + wifiIp);
        } else {
        	WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipAddress = wifiInfo.getIpAddress();
            wifiIp = intToIp(ipAddress);
            Log.i(TAG, "in getWifiIp(), wifiIp=========" + wifiIp);
        }
		return wifiIp;
	}
	private static String intToIp(int ipAddress) {
        return (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "." + ((ipAddress >> 16) & 0xFF) + "." + (ipAddress >> 24 & 0xFF);
    }
	/**
	 * 利用ip得到mac
	 * @param context
	 * @return
	 */
	public static String getLocalMacAddressFromIp(Context context) {
		String macHex = "";
		try {
			byte[] mac;
			// Finds the interface owning the getLocalIpAddress address and hex-encodes its
			// hardware address; any exception, such as a null interface or a null hardware address
			// reaching byte2hex, leaves the result "".
			NetworkInterface networkInterface = NetworkInterface.getByInetAddress(InetAddress.getByName(getLocalIpAddress()));
			mac = networkInterface.getHardwareAddress();
			macHex = byte2hex(mac);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return macHex;
	}
	public static String byte2hex(byte[] bytes) {
		StringBuffer sb = new StringBuffer(bytes.length);
		String hex;
		// Lower-case hex, two digits per byte, no separators: {0x0A, (byte)0xFF} gives "0aff". The
		// 0xFF mask keeps negative bytes from turning into ffffffxx.
		for (int i = 0; i < bytes.length; i++) {
			hex = Integer.toHexString(0xFF & bytes[i]);
			if (hex.length() == 1) {
				sb = sb.append("0").append(hex);
			} else {
				sb = sb.append(hex);
			}
		}
		return sb.toString();
	}

	/** 获取本地IP函数 */
	private static String getLocalIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
						String simCardIP = inetAddress.getHostAddress().toString();
						Log.e(TAG, "in getLocalIpAddress(), simCardIP==" + simCardIP);
						return simCardIP;
					}
				}
			}
    	} catch (SocketException ex) {
    		Log.e("WifiPreference IpAddress", ex.toString());
    	}
		return "127.0.0.1";
	}

}
