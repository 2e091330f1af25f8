package com.huawei.anyoffice.sdk.fsm;

import com.huawei.anyoffice.sdk.sandbox.FileSecurity;

/**
 * Questions about sandbox files.
 */
public class SvnFileApiImpl {
    /**
     * Whether the path is a file kept (encrypted) in the sandbox.
     */
    public boolean isEncFile(String path) {
        FileSecurity security = new FileSecurity();
        return path != null && security.isExist(path) && !security.isEncFolder(path);
    }
}
