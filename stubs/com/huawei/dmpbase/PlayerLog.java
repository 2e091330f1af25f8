/*
 * Stand-in for the DMP player base library's player log (com.huawei.dmpbase.PlayerLog), an outside
 * library that no registry serves: it writes to android.util.Log.
 */
package com.huawei.dmpbase;

public class PlayerLog extends DmpLog {
}
