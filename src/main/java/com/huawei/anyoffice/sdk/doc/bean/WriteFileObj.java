package com.huawei.anyoffice.sdk.doc.bean;

public class WriteFileObj {
    private String fileName = null;

    private byte[] fileContent = null;

    private int fileLen = 0;

    private int writeIndex = 0;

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
        // Returns a copy. Throws NullPointerException while no content is set, such as before
        // setFileContent or after reset().
        return fileContent.clone();
    }

    /**
     * @param fileContent , file content
     */
    public void setFileContent(byte[] fileContent) {
        // Stores a copy, so later changes to the caller's array do not affect this object. A null
        // argument throws NullPointerException.
        this.fileContent = fileContent.clone();
    }

    /**
     * @return int writeIndex
     */
    public int getWriteIndex() {
        return writeIndex;
    }

    /**
     * @param writeIndex
     */
    public void setWriteIndex(int writeIndex) {
        this.writeIndex = writeIndex;
    }

    /**
     * @return int fileLen
     */
    public int getFileLen() {
        return fileLen;
    }

    /**
     * @param fileLen , file length
     */
    public void setFileLen(int fileLen) {
        this.fileLen = fileLen;
    }

    /**
     * reset WriteFile Object
     */
    public void reset() {
        // fileLen is not cleared here and keeps its previous value.
        this.fileName = null;
        this.fileContent = null;
        this.writeIndex = 0;
    }

}
