package com.huawei.it.rms;

/** The end of a decryption: the decrypted file's path (isOrigin: the file was not protected and is given as it is), a failure, or the user's cancel. */
public interface IRMSCallback {
    void onSuccess(String param, boolean isOrigin);

    void onFailure(Throwable throwable);

    void onCancel();
}
