package com.huawei.anyoffice.sdk.doc.bean;

public class ReadFileObj {
    private String fileName = null;

    private byte[] fileContent = null;

    private int readIndex = 0;

    /**
     * @return String fileName
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * @param fileName , filepath
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * @return byte[] fileContent
     */
    public byte[] getFileContent() {
        // Returns a copy, so callers cannot change the stored bytes. Throws NullPointerException
        // while no content is set, including after reset().
        return fileContent.clone();
    }

    /**
     * @param fileContent , file content
     */
    public void setFileContent(byte[] fileContent) {

        // Stores a copy, so later changes to the caller's array do not reach this object. A null
        // argument throws NullPointerException.
        this.fileContent = fileContent.clone();
    }

    /**
     * @return int readIndex
     */
    public int getReadIndex() {
        return readIndex;
    }

    /**
     * @param readIndex
     */
    public void setReadIndex(int readIndex) {
        this.readIndex = readIndex;
    }

    /**
     * reset ReadFile Object
     */
    public void reset() {
        this.fileName = null;
        this.fileContent = null;
        this.readIndex = 0;
    }
}
