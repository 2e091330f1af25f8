/*
 * Static wrapper over a native playback library that takes a URL plus PlayReady header, custom
 * data and DRM server URL. The static initializer loads the native libraries in order and sets
 * loadSuccess only if all of them load. Each public method checks loadSuccess first. If it is set,
 * the method calls the matching native function. If not, it logs and returns an error value
 * without touching native code. The native calls return void for commands, so DONGLE_OK only means
 * the call was made.
 */
package com.huawei.dongleplayer;

import com.huawei.dmpbase.DmpLog;

public class DonglePlayer {

	private static final String TAG = "HAPlayer_DongPlayer";


	
	public static final int DONGLE_OK  		= 0;
	public static final int DONGLE_ERR  	= -1;
	
	public static final int DONGLE_STATUS_STOP   	= 0;
	public static final int DONGLE_STATUS_PLAY   	= 1;
	public static final int DONGLE_STATUS_TPLAY   	= 2;
	public static final int DONGLE_STATUS_PAUSE   	= 3;
	public static final int DONGLE_STATUS_EOS   	= 4;
	public static final int DONGLE_STATUS_SEEK   	= 5;
	public static final int DONGLE_STATUS_UNDEFINED	= 6;
	
	/**
	 * Written only by the static initializer. Class initialization finishes before any static
	 * method runs, so every caller sees the final value.
	 */
	static boolean loadSuccess = false;
	static {
		DmpLog.i(TAG, "DonglePlayer begin load static code.");
		try {
			DmpLog.i(TAG, "Begin to load DonglePlayer library loadSuccess = " +loadSuccess);
			// Dependencies load before DonglePlayer itself. The first UnsatisfiedLinkError skips
			// the remaining loads, and loadSuccess stays false.
			System.loadLibrary("stlport_shared");
			System.loadLibrary("PELog");
			System.loadLibrary("OTTPR");
			System.loadLibrary("OttHsspk");

			System.loadLibrary("DonglePlayer");
			loadSuccess = true;
			DmpLog.i(TAG, "load so successfully loadSuccess = " +loadSuccess);
			
			
			
		} catch (UnsatisfiedLinkError e) {
			DmpLog.e(TAG, "Failed to load library DonglePlayer :" + e.getMessage());
		}
	}
	
	/**
	 * Returns DONGLE_OK once the native start has been called, whether or not playback actually
	 * began. The four strings are passed through unchanged.
	 */
	public static int start(String url, String playreadHeader,String playdreadyCustomData,String playreadyDrmServerUrl) {
		int ret = DONGLE_OK;
		if (loadSuccess) {
			native_dongle_start(url,playreadHeader,playdreadyCustomData,playreadyDrmServerUrl);
		} else {
			DmpLog.e(TAG, "start fail so load fail");
			ret = DONGLE_ERR;
		}
		return ret;
	}
	
	public static int close() {
		int ret = DONGLE_OK;
		if (loadSuccess) {
			native_dongle_close();
		} else {
			DmpLog.e(TAG, "close fail so load fail");
			ret = DONGLE_ERR;
		}
		return ret;
	}
	
	
	public static int pause() {
		int ret = DONGLE_OK;
		if (loadSuccess) {
			native_dongle_pause();
		} else {
			DmpLog.e(TAG, "pause fail so load fail");
			ret = DONGLE_ERR;
		}
		return ret;
	}
	
	public static int resume() {
		int ret = DONGLE_OK;
		if (loadSuccess) {
			native_dongle_resume();
		} else {
			DmpLog.e(TAG, "resume fail so load fail");
			ret = DONGLE_ERR;
		}
		return ret;
	}
	
	/**
	 * Passes through the native value. If the library did not load, it returns 0 instead.
	 */
	public static int getDuration() {
		int ret = 0;
		if (loadSuccess) {
			ret = native_dongle_get_duration();
		} else {
			DmpLog.e(TAG, "getDuration fail so load fail");
			ret = 0;
		}
		return ret;
	}
	
	/**
	 * Native values are expected to match the DONGLE_STATUS_* constants. With no library it
	 * returns 0, which is the same value as DONGLE_STATUS_STOP.
	 */
	public static int getPlayerStatus() {
		int ret = 0;
		if (loadSuccess) {
			ret = native_dongle_get_player_status();
		} else {
			DmpLog.e(TAG, "getPlayerStatus fail so load fail");
			ret = 0;
		}
		return ret;
	}

	public static int getCurrentPosition() {
		int ret = 0;
		if (loadSuccess) {
			ret = native_dongle_get_player_position();
		} else {
			DmpLog.e(TAG, "getCurrentPosition fail so load fail");
			ret = 0;
		}
		return ret;
	}
	
	/**
	 * Forwards timems unchanged. The log text on failure is the same text getCurrentPosition uses.
	 */
	public static int seek(int timems) {
		int ret = DONGLE_OK;
		
		if (loadSuccess) {
			native_dongle_seek(timems);
			
		} else {
			DmpLog.e(TAG, "getCurrentPosition fail so load fail");
			ret = DONGLE_ERR;
		}
		return ret;
	}
	
	/**
	 * These are public, so a direct call skips the loadSuccess guard and throws
	 * UnsatisfiedLinkError if the library is missing.
	 */
	public static native void native_dongle_start(String url, String playreadHeader, String playdreadyCustomData,String playreadyDrmServerUrl);
	public static native void native_dongle_close();
	public static native void native_dongle_pause();
	public static native void native_dongle_resume();
	public static native int native_dongle_get_duration();
	public static native int native_dongle_get_player_status();
	public static native int native_dongle_get_player_position();
	
	public static native void native_dongle_seek(int timems);

	
	
}
