package com.huawei.idesk.sdk.sqlite;

import android.content.Context;

/**
 * Makes the ISqliteDatebase (encrypted databases) of the iDesk SDK.
 */
public interface ISqliteDatebaseProvider {

    ISqliteDatebase iSqliteDatebase(Context context);
}
