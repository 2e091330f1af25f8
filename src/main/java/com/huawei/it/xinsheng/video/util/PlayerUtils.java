/*
 * Reads, writes and removes single string values in private SharedPreferences files, which are
 * opened by name on every call, so no state is held between calls. The constants pair file names
 * with keys for bookmark options and the chosen decode type.
 */
package com.huawei.it.xinsheng.video.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PlayerUtils {
	/** 提供给 SharedPrefrences 保存的文件路径的key */
	public static final String BOOKMARKOPTION_PATH = "bookmark_option";
	/** 用户保存书签选项的路径key */
	public static final String BOOKMARKOPTION_KEY = "bookmarkoption_key";

	public static final String BOOKMARKRECORD_PATH = "bookmarkrecord_path";

	/** 提供给SharedPrefrences保存用户选择的解码方式的作用 */
	public static final String DECODETYPE_PATH = "decodeType";

	/** 解码方式的key */
	public static final String DECODETYPE_KEY = "decodeType";

	/**
	 * 取得SharedPrefrence 值
	 * 
	 * @param context
	 * @param filePath
	 *            路径 - filePath ,保存文件的路径
	 * @param key
	 *            数据 - value
	 * @param defValue
	 *            默认值
	 * @return String
	 */
	public static String getSharedPrefrencesValue(Context context,
			String filePath, String key, String defValue) {
		// MODE_PRIVATE keeps the file readable only by this app. A missing file or a missing key
		// yields defValue, for example "" when "" is passed.
		SharedPreferences sp = context.getSharedPreferences(filePath,
				Context.MODE_PRIVATE);
		return sp.getString(key, defValue);
	}

	public static void setSharedPrefrencesValue(Context context,
			String filePath, String key, String value) {
		SharedPreferences sp = context.getSharedPreferences(filePath,
				Context.MODE_PRIVATE);
		// commit() writes to disk synchronously before returning, so a value set here can be read
		// back at once. Its boolean result is not checked.
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static void removeSharedPrefrencesValue(Context context,
			String filePath, String key) {
		SharedPreferences sp = context.getSharedPreferences(filePath,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Removing a key that is absent leaves the file unchanged and still commits.
		editor.remove(key);
		editor.commit();
	}
}
