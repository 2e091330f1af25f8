/*
 * Loads a plugin's classes and native libraries. Classes are asked of the parent first, and
 * libraries are resolved so that same-named libraries from different plugins can coexist.
 * findLibrary searches the added library folders, takes a copy from the runtime package through
 * IOUtils when one exists, and renames files with a plugin-name prefix when another plugin already
 * resolved that name. It then falls back to the parent and the default search path. A static map
 * shared by all instances records which library names each plugin has resolved.
 */
package com.huawei.hae.mcloud.rt.pluginloader;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.hae.mcloud.bundle.base.util.IOUtils;

import dalvik.system.BaseDexClassLoader;
import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class PluginClassLoader extends DexClassLoader{

	private static final String TAG = "PluginClassLoader";

	// 插件lib版本记录的SharedPreferences名前缀
    private static final String PREF_NAME = "plugin_lib_versions_for_";

    // runtime中的bundle
    private static String sRuntimePackageName = "com.huawei.hae.mcloud.rt";

    private ClassLoader mParent;

    /**
     * The plugin's private directory, which is also the last entry of the native search path given
     * to the superclass.
     */
    private File mLibCacheFolder;

    private final SharedPreferences mPref;

	private String mPluginName;

	private Context mContext;

    /**
     * Keeps insertion order, so folders are searched in the order addLibPath added them, and a
     * repeated path is stored once.
     */
    private final Set<File> mAdditionLibPaths = new LinkedHashSet<>();

    // 记录各个插件加载的so库。并在findLibrary方法中判断是否该文件已经被加载过。
    private static Map<String, Set<String>> mLoadedSoMap = new HashMap<>();

	/**
	 *
	 * @param pluginName 此插件的目录名，决定了此插件的专属load自己so库的路径
	 * @param dexPath dex路径，apk路径
	 * @param optimizedDirectory 优化后dex的存放目录
	 * @param parent 加载dex的上级classloader
	 */
	public PluginClassLoader(Context context, String pluginName, String dexPath, String optimizedDirectory,
							 ClassLoader parent) {
		// The native search path is the host's nativeLibraryDir followed by the plugin's private
		// directory, joined with the platform path separator.
		super(dexPath, optimizedDirectory, context.getApplicationInfo().nativeLibraryDir + File.pathSeparator + context.getDir(pluginName, Context.MODE_PRIVATE).getAbsolutePath(), parent); // so路径支持插件下自带so包
		mParent = parent;
		mContext = context;

		// 每个插件建立自己的so库，包括插件自己提供的和运行时的
		mPluginName = pluginName;

        mLibCacheFolder = context.getDir(mPluginName, Context.MODE_PRIVATE);

        mPref = context.getSharedPreferences(PREF_NAME + pluginName, Context.MODE_PRIVATE);

	}

    public void addLibPath(String libPath)
    {
        if(libPath!=null){
            mAdditionLibPaths.add(new File(libPath));
        }
    }

    public void setRouterIntent(Intent intent) {
		ComponentName component = null;
		if (intent != null) {
			component = intent.getComponent();
		}
		if (component != null) {
			sRuntimePackageName = component.getPackageName();
		}
	}
    
    public static void setRuntimePackageName(String packageName){
    	sRuntimePackageName = packageName;
    }

    /**
     * Uses the cache folder when it holds any file, otherwise the first added folder. With
     * neither, the empty cache folder's path is returned.
     */
    public String getNativeLibPath(){
	    String addPath = null;

        File [] files = mLibCacheFolder.listFiles();
        if (files != null && files.length > 0) {
			// 优先获取自己缓存目中的so
			addPath = mLibCacheFolder.getAbsolutePath();
		} else {
			// 获取自带的路径下的so
			for (File file : mAdditionLibPaths) {
				addPath = file.getAbsolutePath();
				break;
			}
		}

        if(addPath == null){
            addPath = mLibCacheFolder.getAbsolutePath();
        }

        return addPath;
    }

	/**
	 * 先由父classloader加载，失败后再由自身加载。
     */
	@Override
	public Class<?> loadClass(String name) throws ClassNotFoundException {

		Class<?> clazz;
		try {
			// Any exception from the parent, not only ClassNotFoundException, sends the lookup to
			// this loader's own dex, so a class found in both always comes from the parent.
			clazz = mParent.loadClass(name);
		} catch (Exception e) {
			clazz = super.loadClass(name);
		}
		return clazz;
	}


	/**
	 * 加载插件需要的so的时候，会调用到这里
	 *
     */
    @Override
    public String findLibrary(String name) {
        String libPath = null;

        if (libPath == null) {
            // 查看内部lib文件夹
            for (File libFolder : mAdditionLibPaths) {
                // 为每个插件生成不同的路径名，实现打包在一起的so，不同的bundle都能分别使用。由于so库是安卓整体管理的所以要做名字包装处理
                File libSrcFile = new File(libFolder, System.mapLibraryName(name));

                // For name "foo", System.mapLibraryName gives "libfoo.so", and for plugin "p" the
                // prefixed file is "p_libfoo.so" in the same folder.
                String mappedLibFileName = mPluginName + "_" + libSrcFile.getName();
                File chosenLibFile = new File(libSrcFile.getParent(), mappedLibFileName);
                String libFilePath = null;

                // Null when the runtime package supplies no file for this name.
                File runtimeLibFile = getValidLibFile(libSrcFile);

                if (isSoLoadedByOtherPlugin(name)) { // 遍历mLoadedSoMap，看name是否已经被其他插件加载了。

                    if (runtimeLibFile == null) { // 如果没有在运行时包中找到原名的文件，则查找包装名的文件
                        File runtimeMappedLibFile = getValidLibFile(chosenLibFile);
                        if (runtimeMappedLibFile != null)
                            libFilePath = runtimeMappedLibFile.getAbsolutePath();
                    } else {
						// 进入这里，说明该so是其他bundle已经加载过的。由于需要做到不同bundle的同名so能共存，所以对已加载由前缀方式重命名。

						// 删除旧文件
						if (chosenLibFile.exists()) {
						    chosenLibFile.delete();
                        }

						// Moving the runtime copy to the prefixed name gives this plugin a
						// distinct file from the one another plugin loaded. If the rename fails,
						// libFilePath stays null and the next folder is tried.
						boolean success = runtimeLibFile.renameTo(chosenLibFile);
						if (success) {
							libFilePath = chosenLibFile.getAbsolutePath();
						}
					}
				} else { // 该so没有被加载过。分两种情况，加载外部替代它的so文件或加载bundle自身
				    if (runtimeLibFile != null)
				        libFilePath = runtimeLibFile.getAbsolutePath();
                    else {
                        File chosenLibFile1 = getValidLibFile(chosenLibFile);
                        if (chosenLibFile1 != null) {
                            // 重命名一下，避免同外部so包名不一致
                            File rightLibFile = new File(libFolder, System.mapLibraryName(name));
                            // A prefixed runtime copy is renamed back to the plain name. If that
                            // rename fails, the prefixed path is used as it is.
                            boolean success = chosenLibFile1.renameTo(rightLibFile);
                            if (success) {
                                libFilePath = rightLibFile.getAbsolutePath();
                            } else {
                                libFilePath = chosenLibFile1.getAbsolutePath();
                            }
                        }
                    }
                }

                // The first folder that yields a path wins.
                if (libFilePath != null){
					libPath = libFilePath;
					break;
				}
            }
        }

		// load from parent
		if (libPath == null && mParent instanceof BaseDexClassLoader) {
			// Only a BaseDexClassLoader parent exposes a public findLibrary, so other parents are
			// skipped.
			libPath = ((BaseDexClassLoader) mParent).findLibrary(name);
		}
		// use default find lib
		if (libPath == null) {
			libPath = super.findLibrary(name);
		}

		// 记录已经加载过的so
        if (libPath != null) {
            // The library name, not the file path, is recorded for this plugin on any successful
            // lookup, including parent or default ones. A later plugin asking for the same name
            // therefore takes the rename branch.
            Set<String> mapItem = mLoadedSoMap.get(mPluginName);
            if (mapItem == null) {
                mapItem = new HashSet<String>();
            }
            mapItem.add(name);
            mLoadedSoMap.put(mPluginName, mapItem);
        }

		LogTools.getInstance().d(TAG, "findLibrary: " + name + ", with path=" + libPath);
        return libPath;
    }

    // 从运行时找到同名的文件
    private File getValidLibFile(File libSrcFile) {
        File chosenLibFile = null;
        // A non-null path from IOUtils means the runtime package supplies this file for this
        // plugin; null lets the caller keep searching.
        String libFilePath = IOUtils.getFilePathFromRuntime(mContext, sRuntimePackageName, libSrcFile.getAbsolutePath(), mPluginName, false);
		if(libFilePath != null){
			LogTools.getInstance().d(TAG, "Lib file [" + libSrcFile.getName() + "] updated.");
            chosenLibFile = new File(libFilePath);
		}
        return chosenLibFile;
    }

    /**
     * Both streams are closed whatever happens. It returns false after logging when a stream
     * cannot be opened or the copy fails.
     */
    private boolean copy(File src, File dest) {
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);
            IOUtils.dumpStream(in, out);
            return true;
        } catch (Exception e) {
            LogTools.getInstance().d(TAG, "failed to copy lib file: " + src.getName(), e);
        } finally {
            IOUtils.closeSilently(in);
            IOUtils.closeSilently(out);
        }
        return false;
    }

	/**
	 * Entries recorded under this plugin's own name are skipped, so a library this plugin resolved
	 * earlier never counts as loaded by another.
	 */
	private boolean isSoLoadedByOtherPlugin(String libFileName) {
        Set<String> pluginNames = mLoadedSoMap.keySet();
        for (String pn : pluginNames) {
            if (mPluginName.equals(pn))
                continue;
            Set<String> libFiles = mLoadedSoMap.get(pn);
			if (libFiles != null && libFiles.contains(libFileName)) {
				return true;
			}
		}
		return false;
	}
}
