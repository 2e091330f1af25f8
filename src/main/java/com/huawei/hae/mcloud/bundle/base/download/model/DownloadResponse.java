package com.huawei.hae.mcloud.bundle.base.download.model;

/**
 * What the first response of a download told: status code, file name and length, check code,
 * and where the file goes. The body is first written to getTmpFileName() and renamed when done.
 */
public class DownloadResponse {

    private int code;
    private String fileName;
    private String savePath;
    private String fileLength;
    private String checkCode;
    private String taskId;
    private String url;
    private String errorMessage;
    private boolean textOfResponseBody;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * The file name with ".tmp" appended.
     */
    public String getTmpFileName() {
        return fileName + ".tmp";
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public String getFileLength() {
        return fileLength;
    }

    public void setFileLength(String fileLength) {
        this.fileLength = fileLength;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * True when the server answered with JSON or HTML instead of the file.
     */
    public boolean isTextOfResponseBody() {
        return textOfResponseBody;
    }

    public void setTextOfResponseBody(boolean textOfResponseBody) {
        this.textOfResponseBody = textOfResponseBody;
    }
}
