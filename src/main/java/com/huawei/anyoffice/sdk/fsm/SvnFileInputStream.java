package com.huawei.anyoffice.sdk.fsm;

import com.huawei.anyoffice.sdk.sandbox.FileSecurity;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Reads a file of the encrypted sandbox: the plain content is read (and decrypted) whole on open.
 * It is a FileInputStream so that APIs which hand out FileInputStreams can give it, but it reads
 * nothing from a file descriptor.
 */
public class SvnFileInputStream extends FileInputStream {
    private final byte[] content;
    private int position;

    public SvnFileInputStream(String path) throws FileNotFoundException {
        super(new FileDescriptor());
        FileSecurity security = new FileSecurity();
        int length = security.fsGetFileLength(path);
        if (length < 0 || !security.fsOpenFile(path, "r")) {
            throw new FileNotFoundException(path);
        }
        content = new byte[length];
        boolean read = length == 0 || security.fsReadFile(content);
        security.fsCloseFile();
        if (!read) {
            throw new FileNotFoundException("can't read " + path);
        }
    }

    public SvnFileInputStream(File file) throws FileNotFoundException {
        this(file.getPath());
    }

    @Override
    public int read() throws IOException {
        return position < content.length ? content[position++] & 0xFF : -1;
    }

    @Override
    public int read(byte[] b) throws IOException {
        return read(b, 0, b.length);
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (position >= content.length) {
            return -1;
        }
        int count = Math.min(len, content.length - position);
        System.arraycopy(content, position, b, off, count);
        position += count;
        return count;
    }

    @Override
    public long skip(long n) throws IOException {
        long count = Math.max(0, Math.min(n, content.length - position));
        position += (int) count;
        return count;
    }

    @Override
    public int available() throws IOException {
        return content.length - position;
    }

    @Override
    public void close() throws IOException {
        position = content.length;
    }
}
