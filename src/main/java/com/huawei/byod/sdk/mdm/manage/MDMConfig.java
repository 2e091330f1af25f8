/*
 * Holds a shared-preference name, two key names and REPORTTIME, where 18,000,000 ms / 3,600,000 ms
 * per hour gives five hours.
 */
package com.huawei.byod.sdk.mdm.manage;

/**
 * @ClassName: MDMConfig
 * @Description: MDM配置类
 * 
 */
public class MDMConfig {

	public static final String SHAREDPREFENCENAME = "MDMREPORT";

	public static final String REGISTERMILLS = "REGISTERMILLS";

	public static final String LASTREPORTMILLS = "LASTREPORTMILLS";
	
	public static final long REPORTTIME = 18000000;// 5小时
}
