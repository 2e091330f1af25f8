package z.td.component.protocol.publics.protocol.impl.okhttp.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * The cookies that PersistentCookieJar keeps, per host: in memory, and in a preference file
 * (each cookie serialized by SerializableOkHttpCookies) so that they outlive the process.
 */
public class PersistentCookieStore {

    private static final String PREFS = "CookiePrefsFile";

    private final SharedPreferences prefs;
    private final Map<String, Map<String, Cookie>> cookies = new HashMap<>();

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            String key = entry.getKey();
            int bar = key.indexOf('|');
            Cookie cookie = decode(String.valueOf(entry.getValue()));
            if (bar > 0 && cookie != null) {
                hostCookies(key.substring(0, bar)).put(key.substring(bar + 1), cookie);
            }
        }
    }

    /** The unexpired cookies of the URL's host; expired ones are dropped on the way. */
    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        Map<String, Cookie> map = cookies.get(url.host());
        if (map == null) {
            return result;
        }
        SharedPreferences.Editor editor = prefs.edit();
        long now = System.currentTimeMillis();
        for (Iterator<Map.Entry<String, Cookie>> it = map.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Cookie> entry = it.next();
            if (entry.getValue().expiresAt() < now) {
                it.remove();
                editor.remove(url.host() + "|" + entry.getKey());
            } else {
                result.add(entry.getValue());
            }
        }
        editor.apply();
        return result;
    }

    /** Keeps the cookie for the URL's host, or drops the stored one when it comes expired. */
    public synchronized void add(HttpUrl url, Cookie cookie) {
        String name = cookie.name() + "@" + cookie.domain() + cookie.path();
        String key = url.host() + "|" + name;
        if (cookie.expiresAt() < System.currentTimeMillis()) {
            hostCookies(url.host()).remove(name);
            prefs.edit().remove(key).apply();
            return;
        }
        hostCookies(url.host()).put(name, cookie);
        String encoded = encode(cookie);
        if (encoded != null) {
            prefs.edit().putString(key, encoded).apply();
        }
    }

    public synchronized void removeAll() {
        cookies.clear();
        prefs.edit().clear().apply();
    }

    private Map<String, Cookie> hostCookies(String host) {
        Map<String, Cookie> map = cookies.get(host);
        if (map == null) {
            map = new HashMap<>();
            cookies.put(host, map);
        }
        return map;
    }

    private static String encode(Cookie cookie) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(new SerializableOkHttpCookies(cookie));
        } catch (IOException e) {
            return null;
        }
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    private static Cookie decode(String text) {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)))) {
            return ((SerializableOkHttpCookies) in.readObject()).getCookies();
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            return null;
        }
    }
}
