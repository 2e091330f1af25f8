/*
 * Default Xlog.LibraryLoader; it loads a native library by name through System.loadLibrary.
 */
package com.selvalio.ucommon.xlog;

final class SystemLibraryLoader implements Xlog.LibraryLoader {
    @Override
    public final void loadLibrary(String name) throws UnsatisfiedLinkError, SecurityException {
        System.loadLibrary(name);
    }
}
