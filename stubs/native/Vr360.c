/* Stand-in for libVr360.so, the 360-degree video renderer that libVrInterface drives. It has no
 * JNI functions: VRInterface only loads it. */
