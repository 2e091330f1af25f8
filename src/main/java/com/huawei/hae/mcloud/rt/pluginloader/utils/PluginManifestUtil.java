package com.huawei.hae.mcloud.rt.pluginloader.utils;

import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.util.Xml;

import com.huawei.hae.mcloud.rt.pluginloader.ApkPluginManager;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the activities, services and receivers of a plug-in manifest (as XML text) with their
 * intent filters, as ResolveInfo entries the loader resolves intents against.
 */
public final class PluginManifestUtil {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private PluginManifestUtil() {
    }

    /**
     * Fills the bundle's activity, service and receiver lists (under its package name) from the
     * manifest. Components that PackageManager already described keep that info.
     */
    public static void setAttrs(ApkPluginManager.BundleInfo info, String manifestXml) {
        if (info == null || manifestXml == null) {
            return;
        }
        Map<String, List<ResolveInfo>> components = parseComponents(manifestXml, info.packageName);
        for (ResolveInfo ri : components.get("activity")) {
            ActivityInfo known = info.mActivityInfo.get(ri.activityInfo.name);
            if (known != null) {
                ri.activityInfo = known;
            }
        }
        for (ResolveInfo ri : components.get("service")) {
            ServiceInfo known = info.mServiceInfo.get(ri.serviceInfo.name);
            if (known != null) {
                ri.serviceInfo = known;
            }
        }
        for (ResolveInfo ri : components.get("receiver")) {
            ActivityInfo known = info.mReceiverInfo.get(ri.activityInfo.name);
            if (known != null) {
                ri.activityInfo = known;
            }
        }
        info.mActivity.put(info.packageName, components.get("activity"));
        info.mService.put(info.packageName, components.get("service"));
        info.mReceiver.put(info.packageName, components.get("receiver"));
    }

    /**
     * The components of the manifest by tag ("activity", "service", "receiver"); a component
     * without an intent filter has a null filter. Relative class names get the package prefixed.
     */
    public static Map<String, List<ResolveInfo>> parseComponents(String manifestXml, String packageName) {
        Map<String, List<ResolveInfo>> result = new HashMap<String, List<ResolveInfo>>();
        result.put("activity", new ArrayList<ResolveInfo>());
        result.put("service", new ArrayList<ResolveInfo>());
        result.put("receiver", new ArrayList<ResolveInfo>());
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            parser.setInput(new StringReader(manifestXml));
            String pkg = packageName;
            ResolveInfo current = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if ("manifest".equals(tag) && pkg == null) {
                        pkg = parser.getAttributeValue(null, "package");
                    } else if (result.containsKey(tag)) {
                        current = newComponent(tag, className(pkg, parser.getAttributeValue(ANDROID_NS, "name")), pkg);
                        result.get(tag).add(current);
                    } else if (current != null) {
                        addToFilter(current, tag, parser);
                    }
                } else if (event == XmlPullParser.END_TAG && result.containsKey(parser.getName())) {
                    current = null;
                }
            }
        } catch (Exception e) {
            // a manifest that cannot be read yields the components read so far
        }
        return result;
    }

    private static ResolveInfo newComponent(String tag, String name, String pkg) {
        ResolveInfo ri = new ResolveInfo();
        if ("service".equals(tag)) {
            ri.serviceInfo = new ServiceInfo();
            ri.serviceInfo.name = name;
            ri.serviceInfo.packageName = pkg;
        } else {
            ri.activityInfo = new ActivityInfo();
            ri.activityInfo.name = name;
            ri.activityInfo.packageName = pkg;
        }
        return ri;
    }

    private static void addToFilter(ResolveInfo ri, String tag, XmlPullParser parser) {
        if ("intent-filter".equals(tag)) {
            if (ri.filter == null) {
                ri.filter = new IntentFilter();
            }
            return;
        }
        if (ri.filter == null) {
            return;
        }
        String name = parser.getAttributeValue(ANDROID_NS, "name");
        if ("action".equals(tag) && name != null) {
            ri.filter.addAction(name);
        } else if ("category".equals(tag) && name != null) {
            ri.filter.addCategory(name);
        } else if ("data".equals(tag)) {
            String mimeType = parser.getAttributeValue(ANDROID_NS, "mimeType");
            String scheme = parser.getAttributeValue(ANDROID_NS, "scheme");
            if (scheme != null) {
                ri.filter.addDataScheme(scheme);
            }
            if (mimeType != null) {
                try {
                    ri.filter.addDataType(mimeType);
                } catch (IntentFilter.MalformedMimeTypeException ignored) {
                    // an unusable type is left out
                }
            }
        }
    }

    private static String className(String pkg, String name) {
        if (name == null) {
            return null;
        }
        if (name.startsWith(".")) {
            return pkg + name;
        }
        return name.indexOf('.') < 0 ? pkg + "." + name : name;
    }
}
