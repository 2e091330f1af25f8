package com.huawei.byod.sdk.mdm.manage;

/**
 * The result that {@link IByodCallBack#onSuccess} hands to the upper application.
 */
public class ReponseResult {
}
