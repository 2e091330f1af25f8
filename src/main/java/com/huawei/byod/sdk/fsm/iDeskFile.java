package com.huawei.byod.sdk.fsm;

import com.huawei.idesk.sdk.fsm.IFile;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.io.IOException;

/**
 * A file of the secure file system, by its plain path; its content is read and written through
 * the encrypting streams (iDeskStreamServiceProvider), which open it as an SvnFile.
 */
class iDeskFile extends File implements IFile {
    private static final long serialVersionUID = 1L;

    iDeskFile(String pathname) {
        super(pathname);
    }

    iDeskFile(String parent, String child) {
        super(parent, child);
    }

    iDeskFile(java.net.URI uri) {
        super(uri);
    }

    private static iDeskFile of(File file) {
        return file == null ? null : new iDeskFile(file.getPath());
    }

    private static iDeskFile[] of(File[] files) {
        if (files == null) {
            return null;
        }
        iDeskFile[] result = new iDeskFile[files.length];
        for (int i = 0; i < files.length; i++) {
            result[i] = of(files[i]);
        }
        return result;
    }

    @Override
    public iDeskFile getAbsoluteFile() {
        return of(super.getAbsoluteFile());
    }

    @Override
    public iDeskFile getCanonicalFile() throws IOException {
        return of(super.getCanonicalFile());
    }

    @Override
    public String getEncpath() {
        return getPath();
    }

    @Override
    public String getOrigPath() {
        return getPath();
    }

    @Override
    public iDeskFile[] listFiles() {
        return of(super.listFiles());
    }

    @Override
    public iDeskFile[] listFiles(FileFilter filter) {
        return of(super.listFiles(filter));
    }

    @Override
    public iDeskFile[] listFiles(FilenameFilter filter) {
        return of(super.listFiles(filter));
    }

    @Override
    public iDeskFile getParentFile() {
        return of(super.getParentFile());
    }

    @Override
    public IFile createTempFile(String prefix, String suffix, IFile directory) throws IOException {
        return of(File.createTempFile(prefix, suffix, directory == null ? null : new File(directory.getPath())));
    }

    @Override
    public File createTempFile(String prefix, String suffix) throws IOException {
        return File.createTempFile(prefix, suffix);
    }

    @Override
    public File createTempFile(String prefix, String suffix, File directory) throws IOException {
        return File.createTempFile(prefix, suffix, directory);
    }

    @Override
    public boolean renameTo(IFile dest) {
        return super.renameTo(new File(dest.getPath()));
    }

    @Override
    public boolean renameTo(String filename) {
        return super.renameTo(new File(filename));
    }

    @Override
    public int compareTo(IFile file) {
        return getPath().compareTo(file.getPath());
    }
}
