/*
 * Stand-in for the native-library loader that app.loader.LoaderProperties names as its default
 * (outside code that no registry serves): it loads a library the platform's way.
 */
package app.libloader;

public class DefaultLibraryLoader {

    public void load(String libraryName) {
        System.loadLibrary(libraryName);
    }
}
