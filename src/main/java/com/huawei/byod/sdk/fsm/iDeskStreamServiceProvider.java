package com.huawei.byod.sdk.fsm;

import com.huawei.idesk.sdk.fsm.IFile;
import com.huawei.idesk.sdk.fsm.IFileInputStream;
import com.huawei.idesk.sdk.fsm.IFileOutputStream;
import com.huawei.idesk.sdk.fsm.IStreamServiceProvider;

/**
 * Makes the encrypting streams of the secure file system (IDeskService.iDeskInputStream and
 * iDeskOutputStream).
 */
public class iDeskStreamServiceProvider implements IStreamServiceProvider {
    private static final iDeskStreamServiceProvider INSTANCE = new iDeskStreamServiceProvider();

    private iDeskStreamServiceProvider() {
    }

    public static iDeskStreamServiceProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public IFileInputStream getiDeskInputStream(String path) {
        return new iDeskFileInputStream(path);
    }

    @Override
    public IFileInputStream getiDeskInputStream(IFile file) {
        return new iDeskFileInputStream(file);
    }

    @Override
    public IFileOutputStream getiDeskOutputStream(String path) {
        return new iDeskFileOutputStream(path, false);
    }

    @Override
    public IFileOutputStream getiDeskOutputStream(String path, boolean append) {
        return new iDeskFileOutputStream(path, append);
    }

    @Override
    public IFileOutputStream getiDeskOutputStream(IFile file) {
        return new iDeskFileOutputStream(file, false);
    }

    @Override
    public IFileOutputStream getiDeskOutputStream(IFile file, boolean append) {
        return new iDeskFileOutputStream(file, append);
    }
}
