/*
 * Keeps a process-wide history as a JSONArray of JSON objects inside a lazily created singleton.
 * The array is persisted as one JSON string under the "records" key of the "record_file"
 * preferences. initRecords loads that string, put appends, and remove deletes by index. Changes
 * exist only in memory until saveRecods writes the current array back.
 */
package com.huawei.anyoffice.web.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.anyoffice.sdk.log.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 历史记录工具类
 *
 */
public class RecordUtil {
    /**
     * 记录获取时的标签
     */
    public static final String TAG = "RecordUtil";
    
    /**
     * 记录默认保存的文件名称
     */
    private static final String RECORD_FILE = "record_file";
    
    /**
     * All records are stored together as one string under this key, not as one entry per record.
     */
    private static final String KEY_RECORDS = "records";
    
    public static final String JSON_KEY_POSITION = "position";
    
    public static final String JSON_KEY_URL = "url";
    
    /**
     * Created on the first getInstance call and reused afterwards; the private constructor leaves
     * getInstance as the only source.
     */
    private static RecordUtil instance = null;
    
    /**
     * 默认保存的历史记录个数
     */
    public static final int RECORD_COUNT = 5;
    
    /**
     * Null until initRecords parses stored data, or put or getRecords creates an empty array.
     */
    private JSONArray records = null;
    
    private RecordUtil() {
        
    }

    public static RecordUtil getInstance() {
        if (instance == null) {
            instance = new RecordUtil();
        }
        
        return instance;
    }
    
    /**
     * 获取保存的历史记录
     * 
     * @return records 历史记录
     */
    public JSONArray getRecords() {
        // Returns the live field, so callers' changes to it are what saveRecods later writes.
        if (records == null) {
            records = new JSONArray();
        }
        
        return records;
    }
    
    /**
     * 初始化历史记录
     * 从本地读取并保存到全局变量中
     * 
     * @param context 上下文
     * @return result 是否读取成功
     */
    public boolean initRecords(Context context) {
        boolean result = false;
        
        SharedPreferences sp = context.getSharedPreferences(RECORD_FILE, Context.MODE_PRIVATE);  
        String strResult =  sp.getString(KEY_RECORDS, null);
        // If stored data is absent, empty or fails to parse, records keeps whatever it held before
        // and false is returned.
        if (TextUtils.isEmpty(strResult)) {
            Log.e(TAG, "Get records result is empty!");
        } else {
            try {
                records = new JSONArray(strResult);
                result = true;
            } catch (JSONException e) {
                Log.e(TAG, "Record datas is invalid!");
                e.printStackTrace();
            }
        }
        
        return result;
    }

    /**
     * 插入一条历史记录
     * @param jsonObj 历史记录JSON对象
     */
    public void put(JSONObject jsonObj) {
        if (records == null) {
            records = new JSONArray();
        }
        
        records.put(jsonObj);
    }
    
    /**
     * 删除指定位置的历史记录
     * 
     * @param position 历史记录位置
     */
    public void remove(int position) {
        if (records == null) {
            return;
        }

        if (position < 0 || position > records.length()) {
            return;
        }

        // JSONArray.remove exists only from API 19. Older versions instead copy every other
        // element into a new array; for example, length 3 and position 1 copy indices 0 and 2.
        if (Build.VERSION.SDK_INT < 19) {
            // android 4.3以下的没有删除方法，自己写方法替代
            try {
                JSONArray passTempRecords = new JSONArray();
                int length = records.length();
                for (int i = 0; i < length; i++) {
                    if (i != position) {
                        passTempRecords.put(records.get(i));
                    }
                }

                // Replacing the field means an array obtained earlier from getRecords no longer
                // reflects later changes.
                records = passTempRecords;
            } catch (Exception e) {
            }
        } else {
            records.remove(position);
        }
    }

    /**
     * 历史记录保存到本地
     * 
     * @param context 上下文
     * @return result 保存结果
     */
    public boolean saveRecods(Context context) {
        if (records == null) {
            return false;
        }
        
        boolean result = false;
        SharedPreferences sp = context.getSharedPreferences(RECORD_FILE, Context.MODE_PRIVATE);
        // commit writes synchronously and returns whether the write succeeded, and that becomes
        // the result.
        result = sp.edit().putString(KEY_RECORDS, records.toString()).commit();
        
        return result;
    }
}
