/*
 * Static helpers that mask sensitive parts of log text: emails, phone numbers, tokens,
 * coordinates, URLs, passwords, uids, key JSON fields and package paths. Most scan the input with
 * a precompiled pattern and write a masked form of each match into a separate string, usually
 * keeping a few characters at each end. hideCellKeyInfo passes its result to hideCellPwsInfo,
 * which passes its result to hideCellPwsInfo2, so one call covers key fields and both password
 * forms. The other methods work alone and share no mutable state. Each returns an empty string,
 * not null, for null or empty input.
 */
package com.huawei.hae.mcloud.bundle.log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 敏感数据脱敏处理
 */
public class MaskSensitiveData {

    /**
     * 匹配电话号码
     */
    private static final Pattern PATTERN_PHONE = Pattern.compile("((13[0-9])|(14[5|7])|(15([0-3]|[5-9]))|(18[0,5-9]))\\d{8}");

    /**
     * 匹配token
     */
    private static final Pattern PATTERN_TOKEN = Pattern.compile("[a-zA-Z0-9\\-\\+=]{32,}");

    /**
     * 匹配经纬度坐标
     */
    private static final Pattern PATTERN_LOCATION = Pattern.compile("\\d{1,3}[.]\\d{5,15}");

    /**
     * 匹配关键信息
     */
    private static final Pattern PATTERN_ADDRESS_NAME_INVITECODE = Pattern.compile("((ddress)|(name)|(Name)|(token)|(Token)|(nviteCode))\":\"(.*?)\"");

    /**
     * 匹配uuid、uid
     */
    private static final Pattern PATTERN_UID = Pattern.compile("((uid)|(uuid))[\"':=\\s]*[^\"',;&}\\s]*");

    /**
     * 匹配base64字符串
     */
    private static final Pattern BASE64_IMG = Pattern.compile("\"data:image/png;base64(.*?)\"");

    /**
     * 匹配类路径信息
     */
    private static final Pattern PACKAGE_NAME = Pattern.compile("com(\\.[a-z0-9_]+)+(\\.)");

    /**
     * 匹配密码
     */
    private static final Pattern PATTERN_PASSWORD = Pattern.compile("((assword)|(ficationCode))\":\"(.*?)\"");

    /**
     * 匹配密码
     */
    private static final Pattern PATTERN_PASSWORD2 = Pattern.compile("assword=(\\S{8,})");

    /**
     * 匹配httpurl
     */
    private static final Pattern PATTERN_URL = Pattern.compile("://[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]");

    /**
     * 邮箱信息脱敏
     *
     * @param cell 信息
     *
     * @return String 脱敏后数据
     */
    public static String hideCellEmail(String cell) {
        if (isEmpty(cell)) {
            return "";
        }
        Matcher m = Patterns.EMAIL_ADDRESS.matcher(cell);
        String cellTemp = "" + cell;
        while (m.find()) {
            String match = m.group();
            if (match.length() < 5) {
                continue;
            }
            // String.replace swaps every occurrence, so an address that appears twice is masked in
            // both places. The matcher keeps scanning the unmasked input.
            cellTemp = cellTemp.replace(match, match.substring(0, 2) + "**@**" + match.substring(match.length() - 2));
        }
        return cellTemp;
    }

    /**
     * 关键信息脱敏
     *
     * @param cell 信息
     *
     * @return String 脱敏后数据
     */
    public static String hideCellKeyInfo(String cell) {
        if (isEmpty(cell)) {
            return "";
        }
        // Keys are matched by suffix, so "address" and "Address" or "userName" all qualify. The
        // lazy group stops the value at the first following quote.
        Matcher m = PATTERN_ADDRESS_NAME_INVITECODE.matcher(cell);
        String cellTemp = "" + cell;
        while (m.find()) {
            String match = m.group();
            String value = "";
            // value begins at the `":"` separator, so its first 3 chars are the separator and the 4th
            // is the first char of the value.
            int start = match.indexOf("\":\"");
            int end = match.lastIndexOf("\"");
            if (start >= 0 && end >= 0) {
                value = match.substring(start, end);
            }
            // This also skips matches where the separator was not found and value stayed "". It keeps
            // values shorter than 2 chars as they are.
            if (value.length() < 5) {
                continue;
            }
            // For `name":"Alice"`, value is `":"Alice` and masked is `":"A***e`, giving `name":"A***e"`.
            String masked = match.replace(value, value.substring(0, 4) + "***" + value.substring(value.length() - 1));
            cellTemp = cellTemp.replace(match, masked);
        }
        // The key-masked text also goes through both password steps before it is returned.
        return hideCellPwsInfo(cellTemp);
    }

    /**
     * 经纬度脱敏
     *
     * @param cell 信息
     *
     * @return String 脱敏后数据
     */
    public static String hideCellLocation(String cell) {
        if (isEmpty(cell)) {
            return "";
        }
        // A match needs 1 to 3 integer digits, a point and 5 to 15 fraction digits, so short
        // decimals are left alone.
        Matcher m = PATTERN_LOCATION.matcher(cell);
        String cellTemp = "" + cell;
        while (m.find()) {
            String match = m.group();
            if (match.length() < 4) {
                continue;
            }
            int index = match.indexOf(".");
            if (index != -1) {
                // The integer part is hidden and the fraction is kept, e.g. "116.3974128" becomes
                // "*.*3974128".
                cellTemp = cellTemp.replace(match, "*.*" + match.substring(index + 1));
            }
        }
        return cellTemp;
    }

    /**
     * 密码脱敏处理
     *
     * @param cell 信息
     *
     * @return String 脱敏后数据
     */
    public static String hideCellPwsInfo(String cell) {
        if (isEmpty(cell)) {
            return "";
        }
        String cellTemp = cell;
        // The key is matched by suffix, so "password", "Password" and "verificationCode" all
        // qualify.
        Matcher m = PATTERN_PASSWORD.matcher(cellTemp);
        while (m.find()) {
            String match = m.group();
            int start = match.indexOf("\":\"");
            int end = match.lastIndexOf("\"");
            // Both quotes are needed so that value lies between the separator and the closing quote.
            if (start != -1 && end > start) {
                String value = match.substring(start, end);
                // value includes the 3-char separator, so values shorter than 3 chars are left
                // unmasked.
                if (value.length() < 6) {
                    continue;
                }
                // substring(0, 3) is only the separator, so the whole value becomes "***", e.g.
                // `password":"secret12"` becomes `password":"***"`.
                String masked = match.replace(value, value.substring(0, 3) + "***");
                cellTemp = cellTemp.replace(match, masked);
            }
        }
        return hideCellPwsInfo2(cellTemp);
    }

    /**
     * 密码脱敏处理
     *
     * @param cell 信息
     *
     * @return String 脱敏后数据
     */
    public static String hideCellPwsInfo2(String cell) {
        if (isEmpty(cell)) {
            return "";
        }
        String cellTemp = cell;
        // This handles the key=value form. The capture runs to the next whitespace and needs at
        // least 8 chars, so shorter passwords are not matched.
        Matcher m = PATTERN_PASSWORD2.matcher(cellTemp);
        while (m.find()) {
            String match = m.group();
            int start = match.indexOf("=");
            if (start != -1 && match.length() >= start + 9) {
                // Only the first 8 chars after "=" are hidden, e.g. "password=abcdefghij" becomes
                // "password=********ij".
                String value = match.substring(start + 1, start + 8 + 1);
                if (value.length() < 6) {
                    continue;
                }
                String masked = match.replace(value, "********");
                cellTemp = cellTemp.replace(match, masked);
            }
        }
        return cellTemp;
    }

    /**
     * token 脱敏
     *
     * @param cell 信息
     *
     * @return String 脱敏后数据
     */
    public static String hideCellToken(String cell) {
        if (isEmpty(cell)) {
            return "";
        }
        // Any run of 32 or more letters, digits, '-', '+' or '=' is treated as a token. The first
        // 5 and last 5 chars are kept, so a 32-char token becomes 19 chars.
        Matcher m = PATTERN_TOKEN.matcher(cell);
        String cellTemp = "" + cell;
        while (m.find()) {
            String match = m.group();
            if (match.length() < 32) {
                continue;
            }
            cellTemp = cellTemp.replace(match, match.substring(0, 5) + "**t*k*n**" + match.substring(match.length() - 5));
        }
        return cellTemp;
    }

    /**
     * url 脱敏
     *
     * @param cell cell
     *
     * @return String
     */
    public static String hideCellUrl(String cell) {
        if (isEmpty(cell)) {
            return "";
        }
        String cellTemp = cell;
        Matcher m = PATTERN_URL.matcher(cellTemp);
        while (m.find()) {
            String match = m.group();
            if (match.length() < 8) {
                continue;
            }
            String masked = match.replace(match, match.substring(0, 4) + "**url**" + match.substring(match.length() - 4));
            cellTemp = cellTemp.replace(match, masked);
        }
        return cellTemp;
    }

    /**
     * 电话号码脱敏
     *
     * @param cellphone 电话号码
     *
     * @return String
     */
    public static String hideCellphone(String cellphone) {
        if (TextUtils.isEmpty(cellphone)) {
            return "";
        }
        // The pattern is not anchored, so an 11-digit run inside a longer number also matches. The
        // first 3 and last 2 digits are kept, e.g. "13812345678" becomes "138****78".
        Matcher m = PATTERN_PHONE.matcher(cellphone);
        String cellphoneTemp = "" + cellphone;
        while (m.find()) {
            String match = m.group();
            if (match.length() < 6) {
                continue;
            }
            cellphoneTemp = cellphoneTemp.replace(match, match.substring(0, 3) + "****" + match.substring(match.length() - 2));
        }
        return cellphoneTemp;
    }

    /**
     * 类路径脱敏处理
     * <p/>
     * 替换应用包名以及特定的包名前缀
     *
     * @param context   上下文
     * @param classPath 路径
     *
     * @return String
     */
    public static String hideClassPath(Context context, String classPath) {
        if (TextUtils.isEmpty(classPath)) {
            return "";
        }
        String packName = null;
        if (context != null) {
            packName = context.getPackageName();
        }
        // The app's own package name is replaced first and then the fixed prefix, e.g. with
        // package "com.example.app", "com.example.app.ui.Main" becomes "****.ui.Main". A null
        // context skips the first step.
        String classPathTemp = packName != null ? classPath.replace(packName, "****") : classPath;
        classPathTemp = classPathTemp.replace("com.huawei.", "***.");
        return classPathTemp;
    }

    /**
     * 特殊字段过滤处理
     *
     * @param msg message
     *
     * @return String
     */
    public static String hideIgnoreLogInfo(String msg) {
        if (isEmpty(msg)) {
            return "";
        }
        String msgTemp = msg;
        // Each quoted PNG data URI is replaced as a whole, so large image payloads do not reach
        // the log.
        msgTemp = BASE64_IMG.matcher(msgTemp).replaceAll("\"*img_base64*\"");
        if (!TextUtils.isEmpty("baseurl")) {
            msgTemp = msgTemp.replaceAll("baseurl", "*baseUrl*");
        }
        // The pattern only takes lower-case segments followed by a point, so "com.foo.bar.MyClass"
        // becomes "com.***.MyClass".
        msgTemp = PACKAGE_NAME.matcher(msgTemp).replaceAll("com.***.");
        return msgTemp;
    }

    /**
     * uid脱敏处理
     *
     * @param cell 信息
     *
     * @return String
     */
    public static String hideUidInfo(String cell) {
        if (isEmpty(cell)) {
            return "";
        }
        // The key and its value are replaced together, up to a quote, comma, semicolon, '&', '}'
        // or whitespace. "uid" is matched anywhere, so "guid=7&x=1" becomes `g"***"&x=1`.
        String cellTemp = PATTERN_UID.matcher(cell).replaceAll("\"***\"");
        return cellTemp;
    }

    /**
     * True for null or a zero-length string only. Whitespace-only input counts as non-empty.
     */
    public static boolean isEmpty(String cell) {
        return cell == null || cell.equals("");
    }

}
