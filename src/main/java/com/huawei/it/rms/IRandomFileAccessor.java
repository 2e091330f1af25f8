package com.huawei.it.rms;

/** Random read access to a file, as CFBReader needs it. */
public interface IRandomFileAccessor {
    /**
     * Opens the file; false when it can't be read. isSvnStream tells whether the file lies in
     * the secure (SVN) sandbox rather than in plain storage.
     */
    boolean open(String path, boolean isSvnStream);

    /** Fills b from the current position; the number of bytes read, or -1 at the end. */
    int read(byte[] b);

    boolean seek(long position);

    void close();
}
