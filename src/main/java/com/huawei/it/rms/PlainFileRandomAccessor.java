package com.huawei.it.rms;

import java.io.IOException;
import java.io.RandomAccessFile;

/** Reads a file of plain storage; the file is read as it is stored whatever isSvnStream says. */
public class PlainFileRandomAccessor implements IRandomFileAccessor {
    private RandomAccessFile file;

    @Override
    public boolean open(String path, boolean isSvnStream) {
        try {
            file = new RandomAccessFile(path, "r");
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public int read(byte[] b) {
        try {
            return file.read(b);
        } catch (IOException e) {
            return -1;
        }
    }

    @Override
    public boolean seek(long position) {
        try {
            if (position < 0 || position >= file.length()) {
                return false;
            }
            file.seek(position);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void close() {
        if (file != null) {
            try {
                file.close();
            } catch (IOException e) {
                // nothing left to release
            }
            file = null;
        }
    }
}
