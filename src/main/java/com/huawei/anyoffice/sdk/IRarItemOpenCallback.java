package com.huawei.anyoffice.sdk;

import android.content.Context;

/**
 * Opens an entry that the archive viewer extracted; true when it was handled.
 */
public interface IRarItemOpenCallback {
    boolean openDoc(Context context, String tempFilePath, String docName);
}
