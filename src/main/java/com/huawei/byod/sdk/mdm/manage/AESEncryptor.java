/*
 * Declares a public class with no fields or methods.
 */
package com.huawei.byod.sdk.mdm.manage;

public class AESEncryptor {
}
