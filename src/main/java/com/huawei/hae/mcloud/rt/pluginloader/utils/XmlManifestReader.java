package com.huawei.hae.mcloud.rt.pluginloader.utils;

import com.huawei.hae.mcloud.bundle.base.util.IOUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Turns the compiled (binary XML) AndroidManifest.xml of an APK back into XML text, so that the
 * plug-in loader can read the parts that PackageManager does not return (intent filters).
 */
public final class XmlManifestReader {

    private static final int CHUNK_STRING_POOL = 0x0001;
    private static final int CHUNK_START_NAMESPACE = 0x0100;
    private static final int CHUNK_START_TAG = 0x0102;
    private static final int CHUNK_END_TAG = 0x0103;
    private static final int UTF8_FLAG = 1 << 8;

    private XmlManifestReader() {
    }

    /**
     * The manifest entry of the APK as XML text; null when it is missing or cannot be read.
     */
    public static String getManifestXMLFromAPK(ZipFile zipFile, ZipEntry entry) {
        if (zipFile == null || entry == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = zipFile.getInputStream(entry);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            IOUtils.dumpStream(in, out);
            return decode(out.toByteArray());
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            IOUtils.closeSilently(in);
        }
    }

    static String decode(byte[] data) {
        ByteBuffer buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        String[] strings = new String[0];
        Map<String, String> prefixes = new HashMap<String, String>();
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
        StringBuilder pendingNs = new StringBuilder();
        int pos = buf.getShort(2) & 0xffff; // skip the file header
        while (pos + 8 <= data.length) {
            int type = buf.getShort(pos) & 0xffff;
            int size = buf.getInt(pos + 4);
            if (size <= 0) {
                break;
            }
            if (type == CHUNK_STRING_POOL) {
                strings = readStringPool(buf, pos);
            } else if (type == CHUNK_START_NAMESPACE) {
                String prefix = str(strings, buf.getInt(pos + 16));
                String uri = str(strings, buf.getInt(pos + 20));
                prefixes.put(uri, prefix);
                pendingNs.append(" xmlns:").append(prefix).append("=\"").append(escape(uri)).append('"');
            } else if (type == CHUNK_START_TAG) {
                xml.append('<').append(str(strings, buf.getInt(pos + 20))).append(pendingNs);
                pendingNs.setLength(0);
                int attrStart = buf.getShort(pos + 24) & 0xffff;
                int attrSize = buf.getShort(pos + 26) & 0xffff;
                int attrCount = buf.getShort(pos + 28) & 0xffff;
                for (int i = 0; i < attrCount; i++) {
                    int attrPos = pos + 16 + attrStart + i * attrSize;
                    String ns = str(strings, buf.getInt(attrPos));
                    String name = str(strings, buf.getInt(attrPos + 4));
                    if (name.length() == 0) {
                        continue;
                    }
                    String prefix = ns.length() > 0 ? prefixes.get(ns) : null;
                    xml.append(' ');
                    if (prefix != null) {
                        xml.append(prefix).append(':');
                    }
                    xml.append(name).append("=\"").append(escape(value(strings, buf, attrPos))).append('"');
                }
                xml.append(">\n");
            } else if (type == CHUNK_END_TAG) {
                xml.append("</").append(str(strings, buf.getInt(pos + 20))).append(">\n");
            }
            pos += size;
        }
        return xml.toString();
    }

    private static String value(String[] strings, ByteBuffer buf, int attrPos) {
        int raw = buf.getInt(attrPos + 8);
        if (raw != -1) {
            return str(strings, raw);
        }
        int dataType = buf.get(attrPos + 15) & 0xff;
        int data = buf.getInt(attrPos + 16);
        switch (dataType) {
            case 0x03:
                return str(strings, data);
            case 0x01:
                return String.format("@0x%08x", data);
            case 0x11:
                return String.format("0x%08x", data);
            case 0x12:
                return data != 0 ? "true" : "false";
            default:
                return String.valueOf(data);
        }
    }

    private static String[] readStringPool(ByteBuffer buf, int chunk) {
        int count = buf.getInt(chunk + 8);
        int flags = buf.getInt(chunk + 16);
        int stringsStart = buf.getInt(chunk + 20);
        boolean utf8 = (flags & UTF8_FLAG) != 0;
        String[] result = new String[count];
        for (int i = 0; i < count; i++) {
            int p = chunk + stringsStart + buf.getInt(chunk + 28 + i * 4);
            if (utf8) {
                p += (buf.get(p) & 0x80) != 0 ? 2 : 1; // UTF-16 length, not needed
                int len = buf.get(p) & 0xff;
                if ((len & 0x80) != 0) {
                    len = ((len & 0x7f) << 8) | (buf.get(p + 1) & 0xff);
                    p += 2;
                } else {
                    p += 1;
                }
                byte[] bytes = new byte[len];
                for (int k = 0; k < len; k++) {
                    bytes[k] = buf.get(p + k);
                }
                result[i] = new String(bytes, Charset.forName("UTF-8"));
            } else {
                int len = buf.getShort(p) & 0xffff;
                if ((len & 0x8000) != 0) {
                    len = ((len & 0x7fff) << 16) | (buf.getShort(p + 2) & 0xffff);
                    p += 4;
                } else {
                    p += 2;
                }
                char[] chars = new char[len];
                for (int k = 0; k < len; k++) {
                    chars[k] = buf.getChar(p + k * 2);
                }
                result[i] = new String(chars);
            }
        }
        return result;
    }

    private static String str(String[] strings, int index) {
        return index >= 0 && index < strings.length && strings[index] != null ? strings[index] : "";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
