/*
 * Holds one global network-change callback slot, null until some caller assigns it.
 */
package com.huawei.byod.util;

import com.huawei.idesk.sdk.server.IDeskNetChangeCallback;

public class OverallTools {
	
	public static IDeskNetChangeCallback netChangCallback = null; 
	
}
