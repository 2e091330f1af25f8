package com.huawei.it.rms;

/** The header of a compound file (OLE CFB), field by field as CFBReader reads it. */
public class CFBHeader {
    /** The 8 bytes every compound file starts with. */
    static final byte[] HeaderSignture = new byte[] {(byte) 0xD0, (byte) 0xCF, 0x11, (byte) 0xE0, (byte) 0xA1,
            (byte) 0xB1, 0x1A, (byte) 0xE1};

    byte[] headerCLSID;
    short minorVersioin;
    short majorVersion;
    short byteOrder;
    short sectorShift;
    short miniSectorShift;
    byte[] reserved;
    int numberDirectorySector;
    int numberFATSector;
    int firstDirectorySectorLocation;
    int transactionSignatureNumber;
    int miniStreamCutoffSize;
    int firstMiniFATSectorLocation;
    int numberMiniFATSector;
    int firstDIFATSectorLocation;
    int numberDIFATSector;
}
