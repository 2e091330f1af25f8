/*
 * Carries an upload outcome as a public code, a message and an optional file name, and renders
 * itself as JSON through Gson.
 */
package com.huawei.hae.mcloud.bundle.base.logupload;

import com.google.gson.Gson;

public class UploadResult {
    public int errorCode;
    public String errorMessage;
    public String fileName;

    /**
     * Leaves fileName null.
     */
    public UploadResult(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public UploadResult(int errorCode, String errorMessage, String fileName) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.fileName = fileName;
    }

    @Override
    public String toString() {
        // Gson skips null fields by default, so a result built without a file name serializes only
        // errorCode and errorMessage.
        return new Gson().toJson(this);
    }
}
