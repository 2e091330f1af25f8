package com.huawei.hae.mcloud.rt.pluginloader.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipFile;

/**
 * What the plug-in loader reads from a plug-in APK: the compiled manifest turned back into XML
 * (here the app's own, as aapt packed it), and the components with their intent filters.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginManifestTest {

    @Test
    public void compiledManifestIsReadBackAsXml() throws Exception {
        File apk = new File("target/resources.ap_");
        try (ZipFile zip = new ZipFile(apk)) {
            String xml = XmlManifestReader.getManifestXMLFromAPK(zip, zip.getEntry("AndroidManifest.xml"));
            assertNotNull(xml);
            assertTrue(xml, xml.contains("package=\"com.huawei.it.xinsheng\""));
            assertTrue(xml, xml.contains("<uses-permission android:name=\"android.permission.INTERNET\">"));
            // the decoded text is what the loader parses next: every screen comes with its class
            for (ResolveInfo activity : PluginManifestUtil.parseComponents(xml, null).get("activity")) {
                assertTrue(activity.activityInfo.name, activity.activityInfo.name.contains("."));
            }
        }
    }

    @Test
    public void componentsAndFiltersAreResolved() {
        String xml = "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"com.example.plugin\">"
                + "<application>"
                + "<activity android:name=\".Main\"><intent-filter>"
                + "<action android:name=\"android.intent.action.MAIN\"/>"
                + "<category android:name=\"android.intent.category.LAUNCHER\"/></intent-filter></activity>"
                + "<activity android:name=\"com.example.plugin.Detail\"/>"
                + "<service android:name=\"Sync\"><intent-filter><action android:name=\"com.example.SYNC\"/>"
                + "</intent-filter></service>"
                + "</application></manifest>";
        Map<String, List<ResolveInfo>> components = PluginManifestUtil.parseComponents(xml, null);

        List<ResolveInfo> activities = components.get("activity");
        assertEquals(2, activities.size());
        assertEquals("com.example.plugin.Main", activities.get(0).activityInfo.name);
        assertTrue(activities.get(0).filter.hasAction(Intent.ACTION_MAIN));
        assertTrue(activities.get(0).filter.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertNull(activities.get(1).filter);
        assertEquals("com.example.plugin.Sync", components.get("service").get(0).serviceInfo.name);
        assertTrue(components.get("service").get(0).filter.hasAction("com.example.SYNC"));
    }
}
