package com.huawei.byod.sdk.fsm;

import com.huawei.idesk.sdk.fsm.IFileViewServiceProvider;
import com.huawei.idesk.sdk.fsm.IFileViewUtil;

/**
 * Hands out the document viewer helper of the iDesk SDK (iDeskFileViewUtil).
 */
public class FileViewServiceProvider implements IFileViewServiceProvider {
    private static final FileViewServiceProvider INSTANCE = new FileViewServiceProvider();
    private final IFileViewUtil fileViewUtil = new iDeskFileViewUtil();

    private FileViewServiceProvider() {
    }

    public static FileViewServiceProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public IFileViewUtil getiDeskFileViewUtil() {
        return fileViewUtil;
    }
}
