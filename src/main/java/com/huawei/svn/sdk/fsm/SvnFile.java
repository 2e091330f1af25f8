package com.huawei.svn.sdk.fsm;

/**
 * The older name of the sandbox file (com.huawei.anyoffice.sdk.fsm.SvnFile), which the iDesk file
 * API still uses; it behaves exactly like the newer one.
 */
public class SvnFile extends com.huawei.anyoffice.sdk.fsm.SvnFile {
    public SvnFile(String pathname) {
        super(pathname);
    }

    public SvnFile(String parent, String child) {
        super(parent, child);
    }
}
