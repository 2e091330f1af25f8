/*
 * Caches one Preference wrapper per preferences file name in a static map. Each wrapper holds the
 * SharedPreferences and a single Editor created on the first lookup, and that editor is reused for
 * every write. Each commit method puts one value and calls commit, returning its boolean, so
 * writes are synchronous. Getters return the given default when the key is absent. Images are
 * stored as Base64 PNG text. getObject reads a Base64 string, deserializes a List from it and
 * returns its first element.
 */
package com.huawei.mobile.weaccess.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <pre>
 *     desc   : 存储本地配置
 * </pre>
 */
public class SharedPreferencesUtil {
    /**
     * Keyed by file name, and entries are never removed. Later calls for a name reuse the wrapper
     * built with the first caller's context.
     */
    private static HashMap<String, Preference> mPreferences = new HashMap<>();

    @SuppressLint("CommitPrefEdits")
    public static Preference getInstance(Context context, String name) {
        // On a cache hit the context argument is not used.
        if (mPreferences.get(name) != null) {
            return mPreferences.get(name);
        } else {
            SharedPreferences sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            // One editor per file is shared by all writes. Each commit method commits right away,
            // so no puts are left pending between calls.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            Preference preference = new Preference(sharedPreferences, editor);
            mPreferences.put(name, preference);
            return mPreferences.get(name);
        }
    }

    public static class Preference {
        private SharedPreferences mPreference;
        private SharedPreferences.Editor mEditor;
        /**
         * Holds the list read by the latest getObject call and is replaced on each read.
         */
        private List<Object> mObjectlist;

        public Preference(SharedPreferences mPreferences, SharedPreferences.Editor mEditor) {
            this.mPreference = mPreferences;
            this.mEditor = mEditor;
            mObjectlist = new ArrayList<>();
        }

        /**
         * Returns false without writing when there is no editor; otherwise it returns commit's
         * result, which is false if the write to disk failed.
         */
        public boolean commitBoolean(String key, boolean value) {
            boolean result = false;
            if (mEditor == null) {
            } else {
                mEditor.putBoolean(key, value);
                result = mEditor.commit();
            }
            return result;
        }

        /**
         * The Float is unboxed by putFloat, so a null value throws NullPointerException.
         */
        public boolean commitFloat(String key, Float value) {
            boolean result = false;
            if (mEditor == null) {
            } else {
                mEditor.putFloat(key, value);
                result = mEditor.commit();
            }
            return result;
        }

        public boolean commitImage(String key, Bitmap bitmap) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            String imageBase64 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            mEditor.putString(key, imageBase64);
            return mEditor.commit();
        }

        public boolean commitInt(String key, int value) {
            boolean result = false;
            if (mEditor == null) {
            } else {
                mEditor.putInt(key, value);
                result = mEditor.commit();
            }
            return result;
        }

        public boolean commitLong(String key, Long value) {
            boolean result = false;
            if (mEditor == null) {
            } else {
                mEditor.putLong(key, value);
                result = mEditor.commit();
            }
            return result;
        }

        public boolean commitString(String key, String value) {
            boolean result = false;
            if (mEditor == null) {
            } else {
                mEditor.putString(key, value);
                result = mEditor.commit();
            }
            return result;
        }

        public boolean getBoolean(String key, boolean defValue) {
            boolean value = defValue;
            if (mPreference == null) {
            } else {
                value = mPreference.getBoolean(key, defValue);
            }
            return value;
        }

        /**
         * A null defValue throws NullPointerException when it is unboxed for the lookup or the
         * return.
         */
        public float getFloat(String key, Float defValue) {
            Float value = defValue;
            if (mPreference == null) {
            } else {
                value = mPreference.getFloat(key, defValue);
            }
            return value;
        }

        /**
         * A missing key yields "", which decodes to an empty array. BitmapFactory returns null for
         * undecodable data, so the result is null.
         */
        public Bitmap getImage(String key) {
            String imgBase64 = mPreference.getString(key, "");
            Bitmap bitmap = null;
            if (imgBase64 != null) {
                try {
                    byte[] bitmapArray = Base64.decode(imgBase64, Base64.DEFAULT);
                    bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return bitmap;
        }

        public int getInt(String key, int defValue) {
            int value = defValue;
            if (mPreference == null) {
            } else {
                value = mPreference.getInt(key, defValue);
            }
            return value;
        }

        public long getLong(String key, Long defValue) {
            Long value = defValue;
            if (mPreference == null) {
            } else {
                value = mPreference.getLong(key, defValue);
            }
            return value;
        }

        /**
         * A missing or empty value returns null rather than defValue. defValue is returned only
         * when deserialization fails with one of the caught exceptions.
         */
        public Object getObject(String key, Object defValue) {
            String productBase64 = mPreference.getString(key, "");
            Object result = defValue;
            if (TextUtils.isEmpty(productBase64)) {
                result = null;
            } else {
                //读取字节
                byte[] base64 = Base64.decode(productBase64.getBytes(), Base64.DEFAULT);
                //封装到字节流
                ByteArrayInputStream bais = new ByteArrayInputStream(base64);

                try {
                    //再次封装
                    ObjectInputStream bis = new ObjectInputStream(bais);
                    // The stored object must be a List. An empty list makes get(0) throw
                    // IndexOutOfBoundsException, which is not caught here.
                    mObjectlist = (List<Object>) bis.readObject();
                    result = mObjectlist.get(0);
                    //关闭
                    bis.close();
                    bais.close();
                } catch (StreamCorruptedException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    // Closing a ByteArrayInputStream has no effect, so closing it again after the
                    // try block is harmless.
                    try {
                        bais.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return result;
        }

        public SharedPreferences getSharedPreferences() {
            return mPreference;
        }

        public String getString(String key, String defValue) {
            String value = defValue;
            if (mPreference == null) {
            } else {
                value = mPreference.getString(key, defValue);
            }
            return value;
        }

        public void remove(String key) {
            if (mEditor != null) {
                mEditor.remove(key);
                mEditor.commit();
                //如果多次删除同一个数据，不会有问题
            }
        }
    }
}
