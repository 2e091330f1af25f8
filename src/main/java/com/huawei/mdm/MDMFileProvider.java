/*
 * Inherits all content-sharing behaviour from the support library's FileProvider, adding no
 * members of its own.
 */
package com.huawei.mdm;

import android.support.v4.content.FileProvider;

public class MDMFileProvider extends FileProvider {
}
