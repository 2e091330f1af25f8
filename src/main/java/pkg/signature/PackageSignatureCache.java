/*
 * Returns the encoded keys of a package's upgrade key sets and caches the result per package name
 * in one process-wide map. getSignatures serves the cached entry while the source file's
 * modification time equals the stored one. Otherwise collectSignatures parses the file with
 * KeySetParser, encodes the matching PublicKeys with KeyEncoder and stores a new entry, even an
 * empty one, replacing any older entry for that package.
 */
package pkg.signature;

import android.content.pm.PackageInfo;
import android.util.ArraySet;

import java.io.File;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import codec.KeyEncoder;

public class PackageSignatureCache {
    public static PackageSignatureCache instance;
    public final Map cache = new HashMap();

    public static synchronized PackageSignatureCache getInstance() {
        if (instance == null) {
            instance = new PackageSignatureCache();
        }
        return instance;
    }

    public static void cacheEntry(PackageCacheEntry packageCacheEntry) {
        getInstance().cache.put(packageCacheEntry.getPackageName(), packageCacheEntry);
    }

    public static ArrayList collectSignatures(PackageInfo packageInfo) {
        PackageCacheEntry packageCacheEntry = new PackageCacheEntry();
        packageCacheEntry.setPackageName(packageInfo.packageName);
        File file = new File(packageInfo.applicationInfo.sourceDir);
        // A missing file returns null before anything is cached, so each later call checks the
        // file again.
        if (!file.exists()) {
            return null;
        }
        packageCacheEntry.setLastModified(file.lastModified());
        KeySetParser.KeySetInfo keySetInfo = KeySetParser.parse(file);
        // Absent or empty key data still caches the entry with null signatures, so getSignatures
        // keeps returning null without reparsing until the file's time changes.
        if (keySetInfo.keySetMapping == null || keySetInfo.keySetMapping.isEmpty() || keySetInfo.upgradeKeySets == null || keySetInfo.upgradeKeySets.isEmpty()) {
            cacheEntry(packageCacheEntry);
            return null;
        }
        ArrayList arrayList = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) keySetInfo.keySetMapping.entrySet()) {
            String keySetName = (String) entry.getKey();
            // Example: mapping {a: [k1], b: [k2]} with upgrade set {b} yields a single item,
            // encoded from the bytes of k2.
            if (keySetInfo.upgradeKeySets.contains(keySetName)) {
                Iterator it = ((ArraySet) entry.getValue()).iterator();
                while (it.hasNext()) {
                    arrayList.add(KeyEncoder.encode(((PublicKey) it.next()).getEncoded()));
                }
            }
        }
        PackageCacheEntry.SignatureHolder signatureHolder = new PackageCacheEntry.SignatureHolder();
        signatureHolder.setCertificates(arrayList);
        packageCacheEntry.setSignatures(signatureHolder);
        cacheEntry(packageCacheEntry);
        return arrayList;
    }

    public List getSignatures(PackageInfo packageInfo) {
        if (packageInfo == null || packageInfo.applicationInfo.sourceDir == null) {
            return null;
        }
        long lastModified = new File(packageInfo.applicationInfo.sourceDir).lastModified();
        PackageCacheEntry cachedEntry = (PackageCacheEntry) getInstance().cache.get(packageInfo.packageName);
        // A hit needs an exact time match; a file that has since changed or vanished misses and is
        // parsed again.
        if (cachedEntry != null && cachedEntry.getLastModified() == lastModified) {
            PackageCacheEntry.SignatureHolder signatures = cachedEntry.getSignatures();
            if (signatures == null) {
                return null;
            }
            return signatures.getCertificates();
        }
        return collectSignatures(packageInfo);
    }
}
