/* Stand-in for libOttHsspk.so, the dongle player's smooth-streaming library. It has no JNI
 * functions: DonglePlayer only loads it. */
