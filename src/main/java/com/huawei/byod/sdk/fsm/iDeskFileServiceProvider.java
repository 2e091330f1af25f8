package com.huawei.byod.sdk.fsm;

import com.huawei.idesk.sdk.fsm.IFile;
import com.huawei.idesk.sdk.fsm.IFileServiceProvider;

import java.net.URI;

/**
 * Makes the files of the secure file system (IDeskService.iDeskFile).
 */
public class iDeskFileServiceProvider implements IFileServiceProvider {
    private static final iDeskFileServiceProvider INSTANCE = new iDeskFileServiceProvider();

    private iDeskFileServiceProvider() {
    }

    public static iDeskFileServiceProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public IFile iDeskFile(String pathname) {
        return new iDeskFile(pathname);
    }

    @Override
    public IFile iDeskFile(String parent, String child) {
        return new iDeskFile(parent, child);
    }

    @Override
    public IFile iDeskFile(IFile parent, String child) {
        return new iDeskFile(parent == null ? null : parent.getPath(), child);
    }

    @Override
    public IFile iDeskFile(URI uri) {
        return new iDeskFile(uri);
    }
}
