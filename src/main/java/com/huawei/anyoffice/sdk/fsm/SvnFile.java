package com.huawei.anyoffice.sdk.fsm;

import com.huawei.anyoffice.sdk.sandbox.FileSecurity;

import java.io.File;

/**
 * A file of the encrypted sandbox: its existence, length, creation, removal and renaming go
 * through the sandbox (FileSecurity) rather than the plain file system.
 */
public class SvnFile extends File {
    public SvnFile(String pathname) {
        super(pathname);
    }

    public SvnFile(String parent, String child) {
        super(parent, child);
    }

    @Override
    public boolean exists() {
        return new FileSecurity().isExist(getPath());
    }

    @Override
    public boolean isFile() {
        return exists() && !isDirectory();
    }

    @Override
    public boolean isDirectory() {
        return new FileSecurity().isEncFolder(getPath());
    }

    @Override
    public long length() {
        return Math.max(0, new FileSecurity().fsGetFileLength(getPath()));
    }

    @Override
    public boolean delete() {
        return new FileSecurity().fsRemove(getPath());
    }

    @Override
    public boolean mkdir() {
        return new FileSecurity().fsCreateDir(getPath());
    }

    @Override
    public boolean mkdirs() {
        File parent = getParentFile();
        if (parent != null && !new SvnFile(parent.getPath()).exists()) {
            new SvnFile(parent.getPath()).mkdirs();
        }
        return mkdir();
    }

    @Override
    public boolean createNewFile() {
        if (exists()) {
            return false;
        }
        FileSecurity security = new FileSecurity();
        if (!security.fsOpenFile(getPath(), "w")) {
            return false;
        }
        security.fsCloseFile();
        return true;
    }

    /**
     * Copies the content to dest and removes this file.
     */
    @Override
    public boolean renameTo(File dest) {
        try (SvnFileInputStream in = new SvnFileInputStream(this);
                SvnFileOutputStream out = new SvnFileOutputStream(dest.getPath())) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (java.io.IOException e) {
            return false;
        }
        return delete();
    }
}
