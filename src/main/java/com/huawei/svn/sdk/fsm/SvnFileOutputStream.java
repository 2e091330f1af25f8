package com.huawei.svn.sdk.fsm;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The older name of the sandbox file writer (com.huawei.anyoffice.sdk.fsm.SvnFileOutputStream).
 */
public class SvnFileOutputStream extends com.huawei.anyoffice.sdk.fsm.SvnFileOutputStream {
    public SvnFileOutputStream(String path) throws FileNotFoundException {
        super(path);
    }

    public SvnFileOutputStream(String path, boolean append) throws FileNotFoundException {
        super(path, append);
    }

    public SvnFileOutputStream(File file) throws FileNotFoundException {
        super(file);
    }

    public SvnFileOutputStream(File file, boolean append) throws FileNotFoundException {
        super(file, append);
    }
}
