/*
 * Reads library-loader settings from JVM system properties whose keys start with this package's
 * name, and uses defaults when a property is unset.
 */
package app.loader;

import app.libloader.DefaultLibraryLoader;

public abstract class LoaderProperties {
  public static final String packageName = LoaderProperties.class.getPackage().getName();

  public static final String extractLocationKey = packageName + ".library.extract.location";
  public static final String loaderClassNameKey = packageName + ".loader.class.name";

  public static final String defaultLoaderClassName = DefaultLibraryLoader.class.getName();

  public static String getExtractLocation() {
    // If the property is unset, libraries extract to the relative path ./lib/bin, which is
    // resolved against the working directory.
    return System.getProperty(extractLocationKey, "./lib/bin");
  }

  public static String getLoaderClassName() {
    return System.getProperty(loaderClassNameKey, defaultLoaderClassName);
  }
}
