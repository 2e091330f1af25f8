/* Stand-in for libOTTPR.so, the PlayReady DRM client of the dongle player. It has no JNI functions:
 * DonglePlayer only loads it; no licence is fetched here. */
