package framework.core.common.util;

import android.util.Base64;

import com.huawei.it.xinsheng.lib.publics.publics.config.SpUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Strings and serializable objects in a named SharedPreferences file. An object is stored as the
 * Base64 text of its Java serialization; null removes the key.
 */
public class PreferenceHelper {

    public static String getString(String name, String key, String defValue) {
        return SpUtils.getString(name, key, defValue);
    }

    public static boolean putString(String name, String key, String value) {
        return SpUtils.putString(name, key, value);
    }

    public static Object getObject(String name, String key, Object defValue) {
        String text = SpUtils.getString(name, key, null);
        if (text == null || text.isEmpty()) {
            return defValue;
        }
        try (ObjectInputStream in = new ObjectInputStream(
                new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            return defValue;
        }
    }

    public static boolean putObject(String name, String key, Object value) {
        if (value == null) {
            return SpUtils.remove(name, key);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject((Serializable) value);
        } catch (IOException e) {
            return false;
        }
        return SpUtils.putString(name, key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT));
    }
}
