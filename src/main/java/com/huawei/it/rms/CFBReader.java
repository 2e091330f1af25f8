/*
 * Parses a compound file binary container through an IRandomFileAccessor to tell whether its
 * directory holds certain named entries. The constructor opens the path and readHeader checks the
 * signature, then fills the header and the 109 master-table entries held inside it. analyze then
 * picks the sector size, extends the master table from chained sectors, loads the allocation-table
 * sectors those entries name, and walks the directory chain into directoryEntries, which
 * isRMSEncrypted scans. readInt, readShort and readLong all read little-endian from the accessor's
 * shared current position, so each read depends on the seek before it.
 */
package com.huawei.it.rms;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CFBReader {
    /**
     * Each name constant is compared byte for byte against a directory entry whose stored name
     * length equals the array's length.
     */
    static byte[] EncryptedPackage=new byte[]{0x45, 0x00, 0x6E, 0x00, 0x63, 0x00, 0x72, 0x00, 0x79, 0x00, 0x70, 0x00, 0x74, 0x00, 0x65, 0x00, 0x64, 0x00, 0x50, 0x00, 0x61, 0x00, 0x63, 0x00, 0x6B, 0x00, 0x61, 0x00, 0x67, 0x00, 0x65, 0x00, 0x00, 0x00,};
    static byte[] DRMContent=new byte[]{0x09, 0x00, 0x44, 0x00, 0x52, 0x00, 0x4D, 0x00, 0x43, 0x00, 0x6F, 0x00, 0x6E, 0x00, 0x74, 0x00, 0x65, 0x00, 0x6E, 0x00, 0x74, 0x00, 0x00, 0x00,};
    static byte[] DRMEncryptedDataSpace=new byte[]{0x44, 0x00, 0x52, 0x00, 0x4D, 0x00, 0x45, 0x00, 0x6E, 0x00, 0x63, 0x00, 0x72, 0x00, 0x79, 0x00, 0x70, 0x00, 0x74, 0x00, 0x65, 0x00, 0x64, 0x00, 0x44, 0x00, 0x61, 0x00, 0x74, 0x00, 0x61, 0x00, 0x53, 0x00, 0x70, 0x00, 0x61, 0x00, 0x63, 0x00, 0x65, 0x00, 0x00, 0x00,};
    static byte[] DRMEncryptedTransform=new byte[]{0x44, 0x00, 0x52, 0x00, 0x4D, 0x00, 0x45, 0x00, 0x6E, 0x00, 0x63, 0x00, 0x72, 0x00, 0x79, 0x00, 0x70, 0x00, 0x74, 0x00, 0x65, 0x00, 0x64, 0x00, 0x54, 0x00, 0x72, 0x00, 0x61, 0x00, 0x6E, 0x00, 0x73, 0x00, 0x66, 0x00, 0x6F, 0x00, 0x72, 0x00, 0x6D, 0x00, 0x00, 0x00,};
    private IRandomFileAccessor accessor;
    /**
     * Set by readHeader on a signature match, then overwritten with the result of analyze, so it
     * ends true only if the whole parse succeeded; isRMSEncrypted returns false whenever it is
     * false.
     */
    private boolean isCFBFile;
    private CFBHeader header;
    /**
     * Sector ids of the allocation-table sectors: 109 from the header, then any read from chained
     * sectors; entries equal to -1 are skipped when loading.
     */
    private List<Integer> masterSectorAllocationTable;
    /**
     * Concatenation of every allocation-table sector, so the value at index n is the id of the
     * sector that follows sector n in its chain.
     */
    private List<Integer> sectorAllocationTable;
    private List<CFBDirectoryEntry> directoryEntries;
    /**
     * Bytes per sector, set by analyze to 512 or 4096; it stays 0 if analyze returns before that
     * point.
     */
    private int sectorSize;

    /**
     * A failed open leaves isCFBFile false and skips parsing, so the reader is still built but
     * isRMSEncrypted answers false. readHeader must run before analyze because analyze reads the
     * header fields.
     */
    public CFBReader(IRandomFileAccessor accessor, String path,boolean isBigEndian) {
        if (accessor == null) {
            throw new NullPointerException("CFBReader construcotr accessor is null!");
        }
        this.accessor = accessor;
        masterSectorAllocationTable = new ArrayList<>();
        sectorAllocationTable = new ArrayList<>();
        directoryEntries = new ArrayList<>();
        if (accessor.open(path,isBigEndian)) {
            readHeader();
            isCFBFile = analyze();
        }
    }

    /**
     * The sector shift is the power of two of the sector size: version 3 with shift 9 gives 2^9 =
     * 512, and version 4 with shift 12 gives 2^12 = 4096. Any other pairing rejects the file.
     */
    private boolean analyze() {
        if (!isCFBFile) {
            return false;
        }
        if (header.majorVersion == 3 && header.sectorShift == (short) 0x09) {
            sectorSize = 512;
        } else if (header.majorVersion == 4 && header.sectorShift == (short) 0x0C) {
            sectorSize = 4096;
        } else {
            return false;
        }

        // The three reads run in this order and stop at the first false, since the allocation
        // table needs the full master table and the directory walk needs the allocation table.
        return readMasterSectorAllocationTable()
                && readSectorAllocationTable()
                && readDirectoryStorage();
    }

    /**
     * Compares only the first length bytes; both arrays must hold at least that many, or an index
     * exception is thrown.
     */
    private boolean byteArrayEquals(byte[] a1,byte[] a2,int length){
        for(int i=0;i<length;i++){
            if(a1[i]!=a2[i]){
                return false;
            }
        }
        return true;
    }

    /**
     * Reads from the accessor's current position, which is the start of the file right after open.
     * On a signature mismatch it returns before creating header, leaving it null.
     */
    private void readHeader() {
        byte[] signature = new byte[CFBHeader.HeaderSignture.length];
        readBytes(signature);

        // Check if it is a CFBFile
        for (int i = 0; i < signature.length; i++) {
            if (signature[i] != CFBHeader.HeaderSignture[i]) {
                isCFBFile = false;
                return;
            }
        }
        isCFBFile = true;
        header = new CFBHeader();
        byte[] headerCLSID = new byte[16];
        readBytes(headerCLSID);//16
        header.headerCLSID = headerCLSID;
        header.minorVersioin = readShort();//18
        header.majorVersion = readShort();//20
        header.byteOrder = readShort();//22
        header.sectorShift = readShort();
        header.miniSectorShift = readShort();//26
        byte[] reserved = new byte[6];
        readBytes(reserved);
        header.reserved = reserved;//32
        header.numberDirectorySector = readInt();//(4bytes)36
        header.numberFATSector = readInt();//40
        header.firstDirectorySectorLocation = readInt();//44
        header.transactionSignatureNumber = readInt();
        header.miniStreamCutoffSize = readInt();//52
        header.firstMiniFATSectorLocation = readInt();//56
        header.numberMiniFATSector = readInt();//60
        header.firstDIFATSectorLocation = readInt();//64
        header.numberDIFATSector = readInt();//68
        // Read the 109 MSAT entries held in the header
        for (int i = 0; i < 109; i++) {
            //0x4C-0x1FF
            masterSectorAllocationTable.add(readInt());
        }
    }

    /**
     * When the header names more than 109 allocation-table sectors, the remaining ids sit in a
     * chain that starts at firstDIFATSectorLocation and ends at -2. With 512-byte sectors, each
     * chained sector adds 512 / 4 - 1 = 127 ids, and its last int points to the next sector.
     */
    private boolean readMasterSectorAllocationTable() {
        long time = System.currentTimeMillis();
        if (header.numberFATSector > 109) {
            int nextSectorLocation = header.firstDIFATSectorLocation;
            while (nextSectorLocation != -2) {
                // Gives up after 3000 ms, so a chain that never reaches -2 cannot loop forever.
                if (System.currentTimeMillis() - time >= 3000) {
                    return false;
                }
                try {
                    long position = getSectorPosition(nextSectorLocation);
                    if (position == -1 || !seek(position)) {
                        return false;
                    }

                    // Each chained sector gives sectorSize / 4 - 1 entries, then the location of the next sector.
                    for (int i = 0; i < sectorSize / 4 - 1; i++) {
                        masterSectorAllocationTable.add(readInt());
                    }
                    nextSectorLocation = readInt();
                } catch (Exception e) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    /**
     * Each master-table id other than -1 names one allocation-table sector. Reading them in
     * master-table order makes sectorAllocationTable indexable by sector id: with 512-byte
     * sectors, ids 5 and 9 append 128 entries each, covering sectors 0 to 255.
     */
    private boolean readSectorAllocationTable() {
        int i = 0;
        for (i = 0; i < masterSectorAllocationTable.size(); i++) {
            int id = masterSectorAllocationTable.get(i);
            if (id != -1) {
                long position = getSectorPosition(id);
                if (position == -1) {
                    return false;
                }
                if (!seek(position)) {
                    return false;
                }
                if (!readSectorChain()) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Reads one whole sector, sectorSize / 4 ints, from the current position, so callers must seek
     * first.
     */
    private boolean readSectorChain() {
        try {
            for (int i = 0; i < sectorSize / 4; i++) {
                int next = readInt();
                sectorAllocationTable.add(next);
            }
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Formats each byte as an uppercase two-digit hex literal followed by a comma and a space; for
     * example, {10, -1} gives "0x0A, 0xFF, ".
     */
    public String bytes2HexString(byte[] b)

    {

        String ret = "";

        for (int i = 0; i < b.length; i++)

        {

            String hex = Integer.toHexString(b[i] & 0xFF);

            if (hex.length() == 1)

            {

                hex = '0' + hex;

            }

            ret += "0x"+hex.toUpperCase()+", ";

        }

        return ret;

    }

    public void close() {
        accessor.close();
    }

    /**
     * Sector n starts at (n + 1) * sectorSize because the header fills the first sector-sized
     * block: with 512-byte sectors, sector 0 starts at 512 and sector 3 at 2048. The long cast
     * keeps large ids from overflowing int.
     */
    public long getSectorPosition(int sectorId) {
        long begin = sectorSize + ((long) sectorId) * sectorSize;
        return begin;
    }

    /**
     * Counts the entries whose name matches either constant and returns true as soon as the count
     * reaches two. The count is shared across both names, so any two matches suffice, and fewer
     * than two gives false.
     */
    public boolean isRMSEncrypted() {
        if (!isCFBFile) {
            return false;
        }
        int counter = 0;
        Iterator<CFBDirectoryEntry> iterator = directoryEntries.iterator();
        while (iterator.hasNext()) {
            CFBDirectoryEntry entry = iterator.next();
            if (EncryptedPackage.length == entry.directoryEntryNameLength) {
                if (byteArrayEquals(EncryptedPackage, entry.directoryEntryName, EncryptedPackage.length)) {
                    counter++;
                }
                if(counter==2){
                    return true;
                }
            }
            if (DRMEncryptedTransform.length == entry.directoryEntryNameLength) {
                if (byteArrayEquals(DRMEncryptedTransform, entry.directoryEntryName, DRMEncryptedTransform.length)) {
                    counter++;
                }
                if(counter==2){
                    return true;
                }
            }

        }
        return false;
    }

    public byte readByte() {
        byte[] value = new byte[1];
        readBytes(value);
        return value[0];
    }

    /**
     * Returns the accessor's result unchanged; readByte, readInt, readShort and readLong ignore
     * it.
     */
    public int readBytes(byte[] b) {
        return accessor.read(b);
    }

    /**
     * Decodes byte pairs as little-endian UTF-16 units, low byte first, so the bytes 0x41 0x00
     * give 'A'. It returns the byte count from the read, not the number of chars.
     */
    public int readChars(char[] b) {
        byte[] bytes = new byte[b.length * 2];
        int n = readBytes(bytes);
        for (int i = 0; i < b.length; i++) {
            b[i] = (char) ((0xFF & ((int) bytes[2 * i])) |
                    ((0xFF & ((int) bytes[2 * i + 1])) << 8));
        }
        return n;
    }

    /**
     * Walks the directory sector chain from firstDirectorySectorLocation until the end marker
     * 0xFFFFFFFE (-2), stopping after 3000 ms as the master-table walk does. Each entry takes 128
     * bytes, so a 512-byte sector holds 4 entries and a 4096-byte sector holds 32, and every slot
     * is added without checking its type.
     */
    public boolean readDirectoryStorage() {
        try {
            long time = System.currentTimeMillis();
            int start = header.firstDirectorySectorLocation;
            while (start != (int) 0xFFFFFFFE) {
                if (System.currentTimeMillis() - time >= 3000) {
                    return false;
                }
                long position = getSectorPosition(start);
                if (position == -1) {
                    return false;
                }
                if (!seek(position)) {
                    return false;
                }
                for (int i = 0; i < sectorSize / 128; i++) {
                    CFBDirectoryEntry entry = new CFBDirectoryEntry();
                    // The field sizes add up to 64+2+1+1+4+4+4+16+4+8+8+4+8 = 128, which matches
                    // the sectorSize / 128 slots per sector.
                    byte[] directoryEntryName = new byte[64];// 64
                    readBytes(directoryEntryName);
                    entry.directoryEntryName = directoryEntryName;
                    entry.directoryEntryNameLength = readShort();// 2
                    entry.objectType = readByte();// 1
                    entry.colorFlag = readByte();// 1
                    entry.leftSiblingID = readInt();// 4
                    entry.rightSiblingID = readInt();// 4
                    entry.childID = readInt();// 4
                    byte[] classID = new byte[16];
                    readBytes(classID);// 16
                    entry.classID = classID;
                    entry.stateBits = readInt();// 4
                    entry.createTime = readLong();// 8
                    entry.modifiedTime = readLong();// 8
                    entry.startingSectorLocation = readInt();// 4
                    entry.streamByte = readLong();// 8
                    directoryEntries.add(entry);
                }
                // The next directory sector comes from the allocation table at the current id; an
                // id outside the table throws, and the catch turns that into false.
                start = sectorAllocationTable.get(start);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Little-endian: the bytes 01 02 00 00 give 0x0201 = 513. Masking with 0xFF stops a negative
     * byte from sign-extending over the higher bits.
     */
    public int readInt() {
        byte[] bytes = new byte[4];
        readBytes(bytes);
        return (0xFF & ((int) bytes[3])) << 24 |
                (0xFF & ((int) bytes[2])) << 16 |
                (0xFF & ((int) bytes[1])) << 8 |
                (0xFF & ((int) bytes[0]));
    }

    public long readLong() {
        byte[] bytes = new byte[8];
        readBytes(bytes);
        return ((long) (0xFF & ((int) bytes[7]))) << 56 |
                ((long) (0xFF & (int) bytes[6])) << 48 |
                ((long) (0xFF & (int) bytes[5])) << 40 |
                ((long) (0xFF & (int) bytes[4])) << 32 |
                ((long) (0xFF & (int) bytes[3])) << 24 |
                ((long) (0xFF & (int) bytes[2])) << 16 |
                ((long) (0xFF & (int) bytes[1])) << 8 |
                ((long) (0xFF & (int) bytes[0]));
    }

    /**
     * Little-endian like readInt, so the bytes FE FF give (short) 0xFFFE = -2.
     */
    public short readShort() {
        byte[] bytes = new byte[2];
        readBytes(bytes);
        return (short) ((0xFF & ((int) bytes[1])) << 8 |
                (0xFF & ((int) bytes[0])));
    }

    /**
     * Moves the accessor's position, which every read method continues from.
     */
    public boolean seek(long position) {
        return accessor.seek(position);
    }
}
