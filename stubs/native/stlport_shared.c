/* Stand-in for libstlport_shared.so, the STLport C++ runtime that the dongle player's and xlog's
 * native libraries link against. It has no JNI functions: loading it is all the Java code does. */
