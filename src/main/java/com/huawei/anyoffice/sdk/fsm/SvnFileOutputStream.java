package com.huawei.anyoffice.sdk.fsm;

import com.huawei.anyoffice.sdk.sandbox.FileSecurity;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Writes a file of the encrypted sandbox (encrypted by the sandbox).
 */
public class SvnFileOutputStream extends OutputStream {
    private final FileSecurity security = new FileSecurity();
    private boolean open;

    public SvnFileOutputStream(String path) throws FileNotFoundException {
        this(path, false);
    }

    public SvnFileOutputStream(String path, boolean append) throws FileNotFoundException {
        if (!security.fsOpenFile(path, append ? "a" : "w")) {
            throw new FileNotFoundException(path);
        }
        open = true;
    }

    public SvnFileOutputStream(java.io.File file) throws FileNotFoundException {
        this(file.getPath(), false);
    }

    public SvnFileOutputStream(java.io.File file, boolean append) throws FileNotFoundException {
        this(file.getPath(), append);
    }

    @Override
    public void write(int b) throws IOException {
        write(new byte[] {(byte) b}, 0, 1);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        if (!open) {
            throw new IOException("closed");
        }
        if (len > 0 && !security.fsWriteFile(off == 0 && len == b.length ? b : Arrays.copyOfRange(b, off, off + len))) {
            throw new IOException("write failed");
        }
    }

    @Override
    public void close() throws IOException {
        if (open) {
            security.fsCloseFile();
            open = false;
        }
    }
}
