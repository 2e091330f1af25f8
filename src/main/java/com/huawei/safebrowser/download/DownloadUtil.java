/*
 * Derives a display file name for a download from a Content-Disposition value or, failing that,
 * from the URL, and extracts a name's extension. Percent-escaped text is decoded with a charset
 * guessed from its escape bytes. getEncodingType picks out runs of escapes, getEnc classifies one
 * run as UTF-8, GBK or ASCII with help from convertToInteger, and decodeStr passes the guess to
 * URLDecoder. getFileName drives the flow: decode the header, cut out its filename, decode again,
 * fall back to clipUrl, then drop any query or fragment.
 */
package com.huawei.safebrowser.download;

import android.text.TextUtils;

import com.huawei.safebrowser.log.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DownloadUtil {
    /**
     * Sorted ascending, so Arrays.binarySearch returns each digit's index, which equals its value.
     */
    private static final char[] UPPER_CASE_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
            '9', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P',
            'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z' };

    private static final String UTF_8 = "utf-8";

    private static final String GBK = "gbk";

    private static final String ASCII = "ascii";

    private static final String TAG = "DownloadUtil";

    /**
     * Only runs of two or more consecutive escapes are classified. The first run judged non-ASCII
     * decides the result; ASCII is returned when no run qualifies.
     */
    private static String getEncodingType(String content) {
        String encodingType = null;
        final Pattern pattern = Pattern.compile("(%[0-9|A-F|a-f]{2}){2,}");
        final Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            encodingType = getEnc(matcher.group());
            if (!encodingType.equals(ASCII)) {
                break;
            }
        }
        if (encodingType == null) {
            encodingType = ASCII;
        }
        return encodingType;
    }

    /**
     * Bytes below 0x80 are skipped until a high byte appears. A first high byte up to 0xE0 means
     * GBK; above it, UTF-8 is assumed. A second byte in 0x40..0x80 then means GBK, and a third
     * byte below 0x80 means GBK too. Example %E4%BD%A0: 0xE4 > 0xE0, 0xBD is outside 0x40..0x80
     * and 0xA0 >= 0x80, so UTF-8; %C4%E3 stops at 0xC4 with GBK.
     */
    private static String getEnc(String escapes) {
        String encType = null;
        final Pattern p = Pattern.compile("%[0-9|A-F|a-f]{2}");
        final Matcher m = p.matcher(escapes);
        int type = 0;
        boolean captured = false;
        while (m.find()) {
            final String hex = m.group().substring(1)
                    .toUpperCase(Locale.getDefault());
            final int theIntValue = convertToInteger(hex);
            if (type == 0) {
                if (captured) {
                    if (theIntValue <= 0x80 && theIntValue >= 0x40) {
                        return GBK;
                    } else {
                        type = 1;
                    }
                } else if (theIntValue >= 0x80) {
                    if (theIntValue <= 0xE0) {
                        return GBK;
                    }
                    captured = true;
                    encType = UTF_8;
                }
            } else {
                if (theIntValue < 0x80) {
                    return GBK;
                } else {
                    break;
                }
            }
        }

        if (encType == null) {
            encType = ASCII;
        }
        return encType;
    }

    /**
     * Needs upper-case digits, and each digit from the right is weighted by 16^k; e.g. "BD" gives
     * 13 + 11*16 = 189.
     */
    private static int convertToInteger(String hex) {
        int result = 0;
        final char[] charArray = hex.toCharArray();
        int k = 0;
        for (int i = charArray.length - 1; i >= 0; i--, k++) {
            result += Arrays.binarySearch(UPPER_CASE_DIGITS, charArray[i])
                    * (1 << (k * 4));
        }
        return result;
    }

    private static String clipUrl(String url) {
        if (url == null) {
            return null;
        }

        // get the filename after the last "/" in url
        String filename = url.substring(url.lastIndexOf("/") + 1);
        if (!TextUtils.isEmpty(filename) && !filename.contains(".")
                && url.contains("?")) {
            final String beforeQuery = url.substring(0, url.lastIndexOf("?"));
            filename = beforeQuery.substring(beforeQuery.lastIndexOf("/") + 1);
        }

        filename = decodeStr(filename, getEncodingType(filename));

        return filename;
    }

    /**
     * Null or empty input gives ""; when decoding throws, the input is returned unchanged.
     */
    private static String decodeStr(String str, String type) {
        if (TextUtils.isEmpty(str)) {
            str = "";
        } else {
            try {
                str = URLDecoder.decode(str, type);
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, "Download -> decodeStr " + e.getMessage());
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "Download -> decodeStr " + e.getMessage());
            }
        }
        return str;
    }

    // get the filename after the last "/" or "\" in contentDisposition
    private static String clipFileName(String contentDisposition) {
        String filePrefix = "filename=";
        int index = contentDisposition.indexOf(filePrefix);
        if (index == -1) {
            return null;
        } else {
            String filename = contentDisposition.substring(index + filePrefix.length());
            if (filename.startsWith("\"")) {
                final Pattern pattern = Pattern.compile("\"[^\"]*\"");
                final Matcher matcher = pattern.matcher(filename);
                if (matcher.find()) {
                    final String quoted = matcher.group();
                    filename = quoted.substring(1, quoted.length() - 1);
                }
            } else if (filename.contains(";")) {
                filename = filename.substring(0, filename.indexOf(";"));
            }
            if (filename.contains("/")) {
                filename = filename.substring(filename.lastIndexOf("/") + 1);
            }
            if (filename.contains("\\")) {
                filename = filename.substring(filename.lastIndexOf("\\") + 1);
            }
            return filename;
        }
    }

    /**
     * Returns null for an empty URL. Any non-null header result, even an empty one, is used
     * instead of the URL. The name is decoded twice, so a value escaped twice also ends up
     * readable. Text from the first '?' or '#' on is removed last.
     */
    public static String getFileName(String url, String guessFileNameContentDisposition) {
        String filename = null;
        if (!TextUtils.isEmpty(url)) {
            if (!TextUtils.isEmpty(guessFileNameContentDisposition)) {
                // URLDecoder should add before calling clipFileName
                final String dispositionDecoded =
                        decodeStr(guessFileNameContentDisposition,
                                getEncodingType(guessFileNameContentDisposition));
                filename = clipFileName(dispositionDecoded);
                if (filename != null) {
                    filename = decodeStr(filename, getEncodingType(filename));
                }
            }

            if (filename == null) {
                filename = clipUrl(url);
                filename = decodeStr(filename, getEncodingType(filename));
            }

            if (filename.contains("?") || filename.contains("#")) {
                filename = filename.split("\\?|#")[0];
            }
        }
        return filename;
    }

    /**
     * With no dot the whole name is returned, e.g. "README" gives "README"; null or empty gives
     * "".
     */
    public static String getSuffix(String filename) {
        String suffix;
        if (TextUtils.isEmpty(filename)) {
            suffix = "";
        } else {
            suffix = filename.substring(filename.lastIndexOf('.') + 1);
        }
        return suffix;
    }
}
