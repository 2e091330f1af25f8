/*
 * Specializes the shared Callback with a String type argument and declares nothing further.
 */
package com.huawei.hae.mcloud.bundle.base.logupload;

import com.huawei.hae.mcloud.bundle.base.common.Callback;

public interface LogUploadCallback extends Callback<String> {

}
