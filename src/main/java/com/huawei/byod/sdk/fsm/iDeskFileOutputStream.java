package com.huawei.byod.sdk.fsm;

import com.huawei.idesk.sdk.fsm.IFile;
import com.huawei.idesk.sdk.fsm.IFileOutputStream;
import com.huawei.svn.sdk.fsm.SvnFileOutputStream;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a file of the secure file system through SvnFileOutputStream, which encrypts it; the
 * counterpart of iDeskFileInputStream. Errors are logged, as there. It is an OutputStream, as the
 * SDK's screens hand it to Bitmap.compress.
 */
class iDeskFileOutputStream extends OutputStream implements IFileOutputStream {

    private SvnFileOutputStream svnOutputStream = null;

    iDeskFileOutputStream(IFile file, boolean append) {
        try {
            svnOutputStream = new SvnFileOutputStream(FileCommonTools.IFileToSvnFile(file), append);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    iDeskFileOutputStream(String filePath, boolean append) {
        try {
            svnOutputStream = new SvnFileOutputStream(filePath, append);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void write(int oneByte) {
        if (svnOutputStream == null) return;
        try {
            svnOutputStream.write(oneByte);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void write(byte[] buffer) {
        write(buffer, 0, buffer.length);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        if (svnOutputStream == null) return;
        try {
            svnOutputStream.write(buffer, offset, count);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void flush() {
        if (svnOutputStream == null) return;
        try {
            svnOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void close() {
        if (svnOutputStream == null) return;
        try {
            svnOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
