/*
 * Helpers for playback measurement: mapping codec names to numeric types, copying a PlayerParams,
 * reading Wi-Fi link speed, extracting the public IP and a media URL's IP with the same
 * dotted-quad regex, a lazily created timestamp formatter, and the screen diagonal in inches. The
 * methods don't call each other; the only shared state is the cached SimpleDateFormat.
 */
package com.huawei.uvmos.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.huawei.uvmos.bean.PlayerParams;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("SimpleDateFormat")
public class Utils {
	private final static String TAG = "Utils";
	private static SimpleDateFormat mSimpleDateFormat;
	/**
	 * 编码类型和解码类型转换
	 *
	 * @param codecName 需要转换的字符串
	 * @return
	 */
	public static int parseEncodeType(String codecName) {
		int encodeType = 0;
		if(null == codecName && "".equals(codecName)) {
		} else if("H264".equalsIgnoreCase(codecName) || "AVC".equalsIgnoreCase(codecName)) {
			encodeType = 0;
		} else if("HEVC".equalsIgnoreCase(codecName) || "H265".equalsIgnoreCase(codecName)) {
			encodeType = 1;
		} else if("H263".equalsIgnoreCase(codecName)) {
			encodeType = 3;
		} else if("MP4".equalsIgnoreCase(codecName)) {
			encodeType = 4;
		} else if("VP9".equalsIgnoreCase(codecName)) {
			encodeType = 2;
		}
		return encodeType;
	}
	/**
	 * Copies each scalar field through getter and setter pairs, then passes every stall record of
	 * the source list, in order, to addStallingRecord; sp and its stall list must be non-null.
	 */
	public static PlayerParams clonePlayerParams(PlayerParams sp) {
		PlayerParams dp = new PlayerParams();
		dp.setPlayerID(sp.getPlayerID());
		dp.setThroughput(sp.getThroughput());
		dp.setCodecType(sp.getCodecType());
		dp.setFirstFrameTime(sp.getFirstFrameTime());
		dp.setFrameRate(sp.getFrameRate());
		dp.setPlayerName(sp.getPlayerName());
		dp.setStartPlayTime(sp.getStartPlayTime());
		dp.setStopPlayTime(sp.getStopPlayTime());
		dp.setVideoBitrate(sp.getVideoBitrate());
		dp.setVideoHeight(sp.getVideoHeight());
		dp.setVideoWith(sp.getVideoWith());
		dp.setVideoUrl(sp.getVideoUrl());
		dp.setCP(sp.getCP());
		dp.setParamsChangeMode(sp.getParamsChangeMode());
		dp.setPausingStartTime(sp.getPausingStartTime());
		dp.setPausingEndTime(sp.getPausingEndTime());
		
		List<PlayerParams.StallingTime> spList = sp.getStallingRecordList();
		for(int i = 0; i < spList.size(); i ++) {
			PlayerParams.StallingTime dpRecord = new PlayerParams.StallingTime();
			dp.addStallingRecord(spList.get(i));
		}
		return dp;
	}
	//获取当前wifi连接速度，单位M
	public static int getWifiMaxConnectSpeed(Context context) {
		int m_wifiSpeed = 0;
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Link speed as WifiInfo reports it, in Mbps; 0 when Wi-Fi is disabled.
        if (wifiManager.isWifiEnabled()) {
        	WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        	m_wifiSpeed = wifiInfo.getLinkSpeed();		
		}
		return m_wifiSpeed;
	}
	public static String getNetIp() {
		URL infoUrl = null;
		InputStream inStream = null;
		HttpURLConnection httpConnection = null;
		String netip = "";
		String result = "";
		try {
			// Fetches an external page over plain HTTP and takes the first dotted quad in its body
			// as the public address; a non-200 status, no match or an IOException returns "".
			infoUrl = new URL("http://ip168.com/json.do?view=myipaddress");
			httpConnection = (HttpURLConnection)infoUrl.openConnection();
			int responseCode = httpConnection.getResponseCode();
			Log.d(TAG, "GetNetIp, responseCode==" + responseCode);
			if(responseCode == HttpURLConnection.HTTP_OK){
				inStream = httpConnection.getInputStream();
				BufferedReader reader = new BufferedReader(new InputStreamReader(inStream, "utf-8"));
				StringBuilder strber = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					strber.append(line + "\n");
				}
    
				String IP = "((?:(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d))))";
				Pattern p = Pattern.compile(IP);  
				Matcher m = p.matcher(strber.toString());  
				if (m.find()) {
					netip = m.group();  
				}
				result = netip;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (httpConnection != null) {
				httpConnection.disconnect();
			}
		}
		return result;
	}
	public static String getCDNIp(String mediaUrl) {
		Log.d(TAG, "getCDNIp, mediaUrl=" + mediaUrl);
		String result = "";
		if (mediaUrl != null && !"".equals(mediaUrl)) {
			String CDNip = "";    
			String IP = "((?:(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d))))";
			Pattern p = Pattern.compile(IP);  
			Matcher m = p.matcher(mediaUrl);  
			if (m.find()) {
				CDNip = m.group();  
			}
			result = CDNip;
		}
		return result;
	}

	public static SimpleDateFormat getMSDateFormat() {
		// Created on the first call and then shared by every caller; the pattern has millisecond
		// precision.
		if (mSimpleDateFormat == null) {
			mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		}
		return mSimpleDateFormat;
	}
	public static Float getScreenSize(Context context) {
        if (context == null) {
            return -1.0f;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The densities come from the default display's metrics, while getRealSize gives the full
        // pixel size including system bars.
        windowManager.getDefaultDisplay().getMetrics(metrics);

        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);
        Log.d("ScreenSizeUtils", "the screen real size is " + point.toString() + "--xdpi=" + metrics.xdpi + "--ydpi=" + metrics.ydpi);
        // Diagonal is sqrt((x/xdpi)^2 + (y/ydpi)^2), rounded half-up to one decimal: 1920x1080 at
        // 160 dpi gives 12 and 6.75 inches, sqrt(189.5625) ≈ 13.77, returned as 13.8.
        double widthInchesSquared = Math.pow(((float) point.x / metrics.xdpi), 2);
        double heightInchesSquared = Math.pow(((float) point.y / metrics.ydpi), 2);
        double screenInches = Math.sqrt(widthInchesSquared + heightInchesSquared);
        BigDecimal bigDecimal = new BigDecimal(screenInches);
        bigDecimal = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
        Float roundedInches = bigDecimal.floatValue();
        Log.d("ScreenSizeUtils", "--screenInches:" + screenInches + "---=" + roundedInches);
        return roundedInches;
    }
}
