package com.huawei.svn.sdk.fsm;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The older name of the sandbox file reader (com.huawei.anyoffice.sdk.fsm.SvnFileInputStream).
 */
public class SvnFileInputStream extends com.huawei.anyoffice.sdk.fsm.SvnFileInputStream {
    public SvnFileInputStream(String path) throws FileNotFoundException {
        super(path);
    }

    public SvnFileInputStream(File file) throws FileNotFoundException {
        super(file);
    }
}
