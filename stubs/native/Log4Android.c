/* Stand-in for libLog4Android.so, the eSDK log library that com.huawei.svn.sdk.SDKLog4Android
 * loads. It has no JNI functions: the logging is done by the Java stand-in
 * com.huawei.esdk.log4Android (stubs/), which writes to a file. */
