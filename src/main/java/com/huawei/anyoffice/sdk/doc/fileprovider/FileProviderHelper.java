package com.huawei.anyoffice.sdk.doc.fileprovider;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.huawei.anyoffice.sdk.log.Log;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map.Entry;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 向后兼容性处理
 */

public final class FileProviderHelper
{
    private static final String META_DATA_FILE_PROVIDER_PATHS = "android.support.FILE_PROVIDER_PATHS";
    
    private static final String TAG_ROOT_PATH = "root-path";
    
    private static final String TAG_FILES_PATH = "files-path";
    
    private static final String TAG_CACHE_PATH = "cache-path";
    
    private static final String TAG_EXTERNAL = "external-path";
    
    private static final String ATTR_NAME = "name";
    
    private static final String ATTR_PATH = "path";
    
    /**
     * Base for root-path entries, so their path attribute is resolved from the file system root.
     */
    private static final File DEVICE_ROOT = new File("/");
    
    /**
     * Parsed strategies keyed by authority. The map is shared by every caller and guarded in
     * getPathStrategy by synchronizing on the map itself.
     */
    private static HashMap<String, PathStrategy> sCache = new HashMap<String, PathStrategy>();
    
    /**
     * 转化路径成Uri,解决以前版本的问题
     * 
     * @param context 上下文
     * @param authority content://authority/path
     * @param file File对象
     * @return Uri
     */
    @TargetApi(24)
    public static Uri getUriFromFile(Context context, String authority, File file) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return Uri.fromFile(file);
        } else {
            return FileProvider.getUriForFile(context, authority + ".fileprovider", file);
        }
    }
    
    @TargetApi(24)
    public static Uri getUriFromFile(Context context, String authority, String filePath) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return Uri.parse("file://" + Uri.encode(filePath, "/"));
        } else {
            // Goes through this class's own strategy, which matches the path string against the
            // roots as given, without making it canonical first.
            return getUriForFile(context, authority + ".fileprovider", filePath);
        }
    }
    
    /**
     * 转化文件路径到Uri对象
     * 
     * @param context 上下文
     * @param authority content://authority/path
     * @param file 文件路径
     * @return Uri
     */
    public static Uri getUriForFile(Context context, String authority, String file)
    {
        // Throws IllegalArgumentException when the meta-data cannot be parsed or when no
        // configured root contains the path.
        PathStrategy strategy = getPathStrategy(context, authority);
        return strategy.getUriForFile(file);
    }
    
    /**
     * 获取PathStrategy对象
     * 
     * @param context 上下文
     * @param authority 类似content://authority/path 中的authority
     * @return PathStrategy
     */
    private static PathStrategy getPathStrategy(Context context, String authority)
    {
        // Lookup, parse and insert all happen under one lock, so concurrent callers for the same
        // authority parse the XML only once.
        synchronized (sCache)
        {
            PathStrategy strategy = sCache.get(authority);
            if (strategy == null)
            {
                try
                {
                    strategy = parsePathStrategy(context, authority);
                }
                catch (IOException e)
                {
                    // A parse failure leaves nothing in the cache, so the next call for this
                    // authority tries to parse again.
                    throw new IllegalArgumentException(
                        "Failed to parse android.support.FILE_PROVIDER_PATHS meta-data",
                        e);
                }
                catch (XmlPullParserException e)
                {
                    throw new IllegalArgumentException(
                        "Failed to parse android.support.FILE_PROVIDER_PATHS meta-data",
                        e);
                }
                
                sCache.put(authority, strategy);
            }
            return strategy;
        }
    }
    
    private static PathStrategy parsePathStrategy(Context context, String authority)
        throws IOException, XmlPullParserException
    {
        final SimplePathStrategy strategy = new SimplePathStrategy(authority);
        
        // resolveContentProvider returns null when no provider has this authority, and the
        // dereference on the next line then throws NullPointerException.
        final ProviderInfo info = context.getPackageManager().resolveContentProvider(authority,
            PackageManager.GET_META_DATA);
        final XmlResourceParser in = info.loadXmlMetaData(context.getPackageManager(), META_DATA_FILE_PROVIDER_PATHS);
        if (in == null)
        {
            throw new IllegalArgumentException("Missing " + META_DATA_FILE_PROVIDER_PATHS + " meta-data");
        }
        
        int type;
        try
        {
        // Walks the whole document and only looks at start tags. Nesting is not checked, so a
        // recognized tag anywhere in the document adds a root.
        while ((type = in.next()) != XmlPullParser.END_DOCUMENT)
        {
            if (type == XmlPullParser.START_TAG)
            {
                final String tag = in.getName();
                
                final String name = in.getAttributeValue(null, ATTR_NAME);
                final String path = in.getAttributeValue(null, ATTR_PATH);
                
                File target = null;
                // Each recognized tag picks a base directory and appends the path attribute;
                // unrecognized tags leave target null and are skipped. For example, files-path
                // with name "docs" and path "shared" maps docs to filesDir/shared.
                if (TAG_ROOT_PATH.equals(tag))
                {
                    target = buildPath(DEVICE_ROOT, path);
                }
                else if (TAG_FILES_PATH.equals(tag))
                {
                    target = buildPath(context.getFilesDir(), path);
                }
                else if (TAG_CACHE_PATH.equals(tag))
                {
                    target = buildPath(context.getCacheDir(), path);
                }
                else if (TAG_EXTERNAL.equals(tag))
                {
                    target = buildPath(Environment.getExternalStorageDirectory(), path);
                }
                
                if (target != null)
                {
                    // addRoot throws if the name attribute is missing or empty, and a later
                    // element with the same name replaces the earlier root.
                    strategy.addRoot(name, target);
                }
            }
        }
        }
        finally
        {
            // Closed in finally so the parser is released even when reading throws.
            in.close();
        }
        return strategy;
    }
    
    /**
     * Appends each non-null segment in order, so a missing path attribute makes the base directory
     * itself the root.
     */
    private static File buildPath(File base, String... segments)
    {
        String cur = null;
        File strategy = base;
        for (int i = 0, size = segments.length; i < size; ++i)
        {
            cur = segments[i];
            if (cur != null)
            {
                strategy = new File(strategy, cur);
            }
        }
        return strategy;
    }
    
    static interface PathStrategy
    {
        public Uri getUriForFile(String file);
        
        public File getFileForUri(Uri uri);
    }
    
    static class SimplePathStrategy implements PathStrategy
    {
        private final String mAuthority;
        
        /**
         * Root name to canonical directory; the name becomes the first segment of the Uri path.
         */
        private final HashMap<String, File> mRoots = new HashMap<String, File>();
        
        public SimplePathStrategy(String authority)
        {
            mAuthority = authority;
        }
        
        public void addRoot(String name, File path)
        {
            if (TextUtils.isEmpty(name))
            {
                throw new IllegalArgumentException("Name must not be empty");
            }
            
            try
            {
                // Roots are stored in canonical form, so a symlinked directory is recorded by its
                // resolved location.
                path = path.getCanonicalFile();
            }
            catch (IOException e)
            {
                throw new IllegalArgumentException("Failed to resolve canonical path for " + path, e);
            }
            
            mRoots.put(name, path);
        }
        
        @Override
        public Uri getUriForFile(String path)
        {
            Log.i("getUriForFile", "path ->" + path);
            // 选择包含该路径的最长根路径
            Entry<String, File> mostSpecific = null;
            // A root matches when the path equals it or starts with it plus a separator, which
            // keeps "/data/files" from matching "/data/files2". Among the matches, the longest
            // root path wins.
            for (Entry<String, File> root : mRoots.entrySet())
            {
                final String rootPath = root.getValue().getPath();
                if ((path.equals(rootPath) || path.startsWith(rootPath.endsWith("/") ? rootPath : rootPath + "/"))
                    && (mostSpecific == null || rootPath.length() > mostSpecific.getValue().getPath().length()))
                {
                    mostSpecific = root;
                }
            }
            
            if (mostSpecific == null)
            {
                throw new IllegalArgumentException(
                    "Failed to find configured root that contains " + path);
            }
            
            final String rootPath = mostSpecific.getValue().getPath();
            String buffer = null;
            // After canonicalization only the device root "/" ends with a separator, so its
            // remainder is simply the path without the leading slash.
            if (rootPath.endsWith("/"))
            {
                buffer = path.substring(rootPath.length());
            }
            else
            {
                buffer = path.length() > rootPath.length() ? path.substring(rootPath.length() + 1) : "";
            }
            
            final String encodedPath = Uri.encode(mostSpecific.getKey()) + '/' + Uri.encode(buffer, "/");
            
            return new Uri.Builder().scheme("content").authority(mAuthority).encodedPath(encodedPath).build();
        }
        
        @Override
        public File getFileForUri(Uri uri)
        {
            // Expects an encoded path of the form /name/rest, and decodes the two parts
            // separately. Without a second slash, indexOf gives -1 and substring throws
            // StringIndexOutOfBoundsException.
            String path = uri.getEncodedPath();
            
            final int splitIndex = path.indexOf('/', 1);
            final String tag = Uri.decode(path.substring(1, splitIndex));
            path = Uri.decode(path.substring(splitIndex + 1));
            
            final File root = mRoots.get(tag);
            if (root == null)
            {
                throw new IllegalArgumentException("Unable to find configured root for " + uri);
            }
            
            File file = new File(root, path);
            try
            {
                // The joined path is made canonical before the prefix check, so a rest containing
                // ".." that resolves outside the root fails with SecurityException.
                file = file.getCanonicalFile();
            }
            catch (IOException e)
            {
                throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
            }
            
            if (!file.getPath().startsWith(root.getPath()))
            {
                throw new SecurityException("Resolved path jumped beyond configured root");
            }
            
            return file;
        }
    }
}
