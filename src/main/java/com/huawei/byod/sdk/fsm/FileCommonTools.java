package com.huawei.byod.sdk.fsm;

import com.huawei.idesk.sdk.fsm.IFile;
import com.huawei.svn.sdk.fsm.SvnFile;

/**
 * Turns a file of the iDesk file API into the SvnFile that the encrypting streams open.
 */
final class FileCommonTools {

    private FileCommonTools() {
    }

    static SvnFile IFileToSvnFile(IFile file) {
        return new SvnFile(file.getPath());
    }
}
