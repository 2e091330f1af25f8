/* Stand-in for libPELog.so, the dongle player's native log library. It has no JNI functions:
 * DonglePlayer only loads it. */
