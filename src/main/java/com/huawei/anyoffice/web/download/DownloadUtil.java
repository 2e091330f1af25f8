/*
 * Derives a download's file name from a Content-Disposition header or, failing that, from the last
 * segment of the URL. The text is percent-decoded with a character set guessed from its escaped
 * bytes, where runs of two or more escapes are classed as GBK, UTF-8 or ASCII. The decoded name is
 * then cut at the first ? or # and reduced to its last path component.
 */
package com.huawei.anyoffice.web.download;

import android.text.TextUtils;

import com.huawei.anyoffice.sdk.log.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DownloadUtil {
    private static final String ASCII = "ascii";
    private static final String UTF_8 = "utf-8";
    private static final String GBK = "gbk";

    private static final char[] UPPER_CASE_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
        'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O',
        'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};

    /**
     * Takes the first filename= value. A quoted value gives the text between the first two quotes,
     * or null if the closing quote is missing; an unquoted one ends at the first comma, then the
     * first semicolon, so filename=r.pdf; size=3 gives r.pdf.
     */
    private static String clipFileName(final String contentDisposition) {
        String fileElement = "filename=";
        int index = contentDisposition.indexOf(fileElement);
        if (index == -1) {
            return null;
        }

        int fileNameLen = fileElement.length();
        String clipFileElement = contentDisposition.substring(index + fileNameLen);

        if (clipFileElement.startsWith("\"")) {
            Pattern p = Pattern.compile("\"[^\"]*\"");
            Matcher mat = p.matcher(clipFileElement);
            if (mat.find()) {
                clipFileElement = mat.group();
                return clipFileElement.substring(1, clipFileElement.length() - 1);
            }
        } else {
            String ask = ",";
            index = clipFileElement.indexOf(ask);
            if (index != -1) {
                clipFileElement = clipFileElement.substring(0, index);
            }
            index = clipFileElement.indexOf(";");
            if (index != -1) {
                clipFileElement = clipFileElement.substring(0, index);
            }
            return clipFileElement;
        }

        return null;
    }

    private static String clipUrl(final String url) {
        if (null == url) {
            return null;
        }

        String separator = "/";
        int index = url.lastIndexOf(separator);
        // With no slash, lastIndexOf gives -1 and the pre-increment makes it 0, returning the
        // whole URL; a trailing slash yields an empty name.
        return url.substring(++index);
    }

    /**
     * Expects uppercase hex digits; a character's index in the sorted table equals its value, and
     * each is weighted by 16 to its position from the right, so E4 gives 14*16 + 4 = 228.
     */
    private static int convertToInteger(String hex) {
        char[] chars = hex.toCharArray();
        int ans = 0;
        int indx = 0;
        for (int i = chars.length - 1; i >= 0; --i, ++indx) {                              
           ans += (1 << (indx * 4)) * Arrays.binarySearch(UPPER_CASE_DIGITS, chars[i]);
        } 

        return ans;
    }

    /**
     * Returns "" for null or empty input, and the input unchanged when the charset is unsupported
     * or an escape is malformed.
     */
    private static String decodeStr(final String srcStr, final String encoding) {
        if (TextUtils.isEmpty(srcStr)) {
            return "";
        }

        String decoded = srcStr;
        try {
            decoded = URLDecoder.decode(srcStr, encoding);
        } catch (UnsupportedEncodingException unsupportError) {
            Log.e("SecReader", "Download -> decodeStr " + unsupportError.getMessage());
        } catch (IllegalArgumentException error) {
            Log.e("SecReader", "Download -> decodeStr " + error.getMessage());
        }

        return decoded;
    }

    /**
     * Bytes under 128 before any high byte are skipped; a first high byte above 224 marks a UTF-8
     * lead, one from 128 to 224 means GBK. After a lead, 64 to 128 means GBK and anything else is
     * a continuation; the next byte then decides, GBK if under 128. E.g. %E4%BD%A0: 228 lead, 189
     * continuation, 160 keeps UTF-8.
     */
    private static String getEnc(String escapes) {
        String regex = "%[0-9|A-F|a-f]{2}";
        boolean utf8StartFlag = false;
        boolean utf8ContFlag = false;
        boolean utf8Flag = false;
        boolean gbkFlag = false;

        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(escapes);
        while (matcher.find()) {
            String uppercase = matcher.group().substring(1).toUpperCase(Locale.getDefault());
            int value = convertToInteger(uppercase);
            if (!utf8ContFlag) {
                if (utf8StartFlag) {
                    if ((value > 128) || (value < 64)) {
                        utf8ContFlag = true;
                    } else {
                        gbkFlag = true;
                        break;
                    }
                } else if (value >= 128) {
                    if (value > 224) {
                        utf8StartFlag = true;
                        utf8Flag = true;
                    } else {
                        gbkFlag = true;
                        break;
                    }
                }
            } else {
                if (value < 128) {
                    gbkFlag = true;
                }
                break;
            }
        }

        if (gbkFlag) {
            return GBK;
        } else if (utf8Flag) {
            return UTF_8;
        }

        return ASCII;
    }

    private static String getEncodingType(String encodingStr) {
        String ret = ASCII;
        // Only runs of at least two consecutive escapes are examined, so a lone %20 stays ASCII;
        // the first run with a non-ASCII verdict decides.
        String regex = "(%[0-9|A-F|a-f]{2}){2,}";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(encodingStr);
        while (matcher.find()) {
            ret = getEnc(matcher.group());
            if (!ret.equals(ASCII)) {
                break;
            }
        }
        return ret;
    }

    /**
     * @param url
     * @param contentDisposition
     * @return String
     */
    public static String getFileName(final String url, final String contentDisposition) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        String fileName = null;

        if (!TextUtils.isEmpty(contentDisposition)) {
            fileName = clipFileName(contentDisposition);
            if (fileName != null) {
                String encoding = getEncodingType(fileName);
                fileName = decodeStr(fileName, encoding);
            }
        }

        if (null == fileName) {
            fileName = clipUrl(url);
            String encoding = getEncodingType(fileName);
            fileName = decodeStr(fileName, encoding);
        }

        // Cut after decoding, so a URL ending files/a%20b.pdf?x=1 gives a b.pdf.
        if (fileName.contains("?") || fileName.contains("#")) {
            final String[] params = fileName.split("\\?|#");
            fileName = params[0];
        } 

        return stripDirectories(fileName);
    }

    /**
     * Keeps the part after the last / or \ and turns . and .. into an empty name; ..\x gives x.
     */
    private static String stripDirectories(final String name) {
        int index = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        String baseName = name.substring(index + 1);
        if (".".equals(baseName) || "..".equals(baseName)) {
            return "";
        }
        return baseName;
    }

    /**
     * @param fileName
     * @return String
     */
    public static String getSuffix(final String fileName) {
        // Returns the text after the last dot, or "" for an empty name or one without a dot;
        // a.tar.gz gives gz.
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }

        int point = fileName.lastIndexOf('.');
        if (point == -1) {
            return "";
        }
        return fileName.substring(++point);
    }
}
