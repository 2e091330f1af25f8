package com.huawei.it.rms;

/** One 128-byte directory entry of a compound file (a storage or a stream), as CFBReader reads it. */
public class CFBDirectoryEntry {
    /** The name in UTF-16LE, zero-padded to 64 bytes. */
    byte[] directoryEntryName;
    /** The name's length in bytes, terminating zero included. */
    short directoryEntryNameLength;
    byte objectType;
    byte colorFlag;
    int leftSiblingID;
    int rightSiblingID;
    int childID;
    byte[] classID;
    int stateBits;
    long createTime;
    long modifiedTime;
    int startingSectorLocation;
    long streamByte;
}
