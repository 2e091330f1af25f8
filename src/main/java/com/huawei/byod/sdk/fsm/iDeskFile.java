package com.huawei.byod.sdk.fsm;

import com.huawei.idesk.sdk.fsm.IFile;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.URI;

/**
 * A file of the secure file system, by its plain path; its content is read and written through
 * the encrypting streams (iDeskStreamServiceProvider), which open it as an SvnFile.
 */
class iDeskFile implements IFile {
    private final File file;

    iDeskFile(File file) {
        this.file = file;
    }

    iDeskFile(String pathname) {
        this(new File(pathname));
    }

    iDeskFile(String parent, String child) {
        this(new File(parent, child));
    }

    iDeskFile(URI uri) {
        this(new File(uri));
    }

    private static iDeskFile wrap(File f) {
        return f == null ? null : new iDeskFile(f);
    }

    private static iDeskFile[] wrap(File[] files) {
        if (files == null) {
            return null;
        }
        iDeskFile[] result = new iDeskFile[files.length];
        for (int i = 0; i < files.length; i++) {
            result[i] = wrap(files[i]);
        }
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof iDeskFile && file.equals(((iDeskFile) obj).file);
    }

    @Override
    public int hashCode() {
        return file.hashCode();
    }

    @Override
    public String toString() {
        return file.toString();
    }

    @Override
    public String getPath() {
        return file.getPath();
    }

    @Override
    public IFile getAbsoluteFile() {
        return wrap(file.getAbsoluteFile());
    }

    @Override
    public String getAbsolutePath() {
        return file.getAbsolutePath();
    }

    @Override
    public IFile getCanonicalFile() throws IOException {
        return wrap(file.getCanonicalFile());
    }

    @Override
    public String getEncpath() {
        return file.getPath();
    }

    @Override
    public String getOrigPath() {
        return file.getPath();
    }

    @Override
    public IFile[] listFiles() {
        return wrap(file.listFiles());
    }

    @Override
    public IFile[] listFiles(FileFilter filter) {
        return wrap(file.listFiles(filter));
    }

    @Override
    public IFile[] listFiles(FilenameFilter filter) {
        return wrap(file.listFiles(filter));
    }

    @Override
    public String[] list() {
        return file.list();
    }

    @Override
    public URI toURI() {
        return file.toURI();
    }

    @Override
    public boolean delete() {
        return file.delete();
    }

    @Override
    public void deleteOnExit() {
        file.deleteOnExit();
    }

    @Override
    public boolean canExecute() {
        return file.canExecute();
    }

    @Override
    public boolean setExecutable(boolean executable, boolean ownerOnly) {
        return file.setExecutable(executable, ownerOnly);
    }

    @Override
    public boolean setExecutable(boolean executable) {
        return file.setExecutable(executable);
    }

    @Override
    public boolean canRead() {
        return file.canRead();
    }

    @Override
    public boolean setReadable(boolean readable, boolean ownerOnly) {
        return file.setReadable(readable, ownerOnly);
    }

    @Override
    public boolean setReadable(boolean readable) {
        return file.setReadable(readable);
    }

    @Override
    public boolean canWrite() {
        return file.canWrite();
    }

    @Override
    public boolean setWritable(boolean writable, boolean ownerOnly) {
        return file.setWritable(writable, ownerOnly);
    }

    @Override
    public boolean setWritable(boolean writable) {
        return file.setWritable(writable);
    }

    @Override
    public boolean exists() {
        return file.exists();
    }

    @Override
    public String getName() {
        return file.getName();
    }

    @Override
    public String getParent() {
        return file.getParent();
    }

    @Override
    public IFile getParentFile() {
        return wrap(file.getParentFile());
    }

    @Override
    public boolean isDirectory() {
        return file.isDirectory();
    }

    @Override
    public boolean isFile() {
        return file.isFile();
    }

    @Override
    public boolean isHidden() {
        return file.isHidden();
    }

    @Override
    public long lastModified() {
        return file.lastModified();
    }

    @Override
    public long length() {
        return file.length();
    }

    @Override
    public boolean createNewFile() throws IOException {
        return file.createNewFile();
    }

    @Override
    public IFile createTempFile(String prefix, String suffix, IFile directory) throws IOException {
        return new iDeskFile(File.createTempFile(prefix, suffix, directory == null ? null : new File(directory.getPath())));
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
    public boolean mkdir() {
        return file.mkdir();
    }

    @Override
    public boolean mkdirs() {
        return file.mkdirs();
    }

    @Override
    public boolean renameTo(IFile dest) {
        return file.renameTo(new File(dest.getPath()));
    }

    @Override
    public boolean renameTo(String filename) {
        return file.renameTo(new File(filename));
    }

    @Override
    public boolean setLastModified(long time) {
        return file.setLastModified(time);
    }

    @Override
    public boolean setReadOnly() {
        return file.setReadOnly();
    }

    @Override
    public int compareTo(IFile file) {
        return this.file.getPath().compareTo(file.getPath());
    }

    @Override
    public long getTotalSpace() {
        return file.getTotalSpace();
    }

    @Override
    public long getFreeSpace() {
        return file.getFreeSpace();
    }

    @Override
    public long getUsableSpace() {
        return file.getUsableSpace();
    }

    @Override
    public boolean isAbsolute() {
        return file.isAbsolute();
    }
}
