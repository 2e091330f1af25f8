/*
 * Converts strings for URLs, request bodies and displayed counts: sorted key=value queries, JSON
 * body text, URL encoding and decoding, and thousand or ten-thousand abbreviations. Failed
 * conversions are logged through Logger2 or XLog and fall back to the input, an empty string or a
 * default instead of throwing. AppHelper.toSoloUrl joins the output of mapToQuery and
 * requestBodyToString.
 */
package app.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hae.mcloud.bundle.log.XLog;

import java.io.IOException;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import z.td.component.utils.Logger2;

public abstract class StringUtils2 {

  public static final String TAG = "t";

  /**
   * Matches emoji and symbol characters.
   */
  public static final Pattern EMOJI_PATTERN = Pattern.compile(
      "[\\uD83C\\uDC00-\\uD83C\\uDFFF]|[\\uD83D\\uDC00-\\uD83D\\uDFFF]|[\\u2600-\\u27FF]",
      Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

  public static final Pattern URL_PATTERN = Pattern.compile(
      "(((http\\:\\/\\/)|(https\\:\\/\\/)|(www\\.))[a-zA-Z0-9_\\.\\-\\?\\/\\=\\&\\.\\#]+)");

  /**
   * Copying into a TreeMap sorts pairs by key, so {b=2, a=1} gives a=1&b=2. Values are not
   * encoded, and a null key makes TreeMap throw.
   */
  public static String mapToQuery(Map<String, String> queryMap) {
    if (queryMap == null || queryMap.isEmpty()) {
      return "";
    }
    return new TreeMap<>(queryMap).entrySet()
        .stream()
        .map(entry -> entryToString(entry))
        .collect(Collectors.joining("&"));
  }

  public static String entryToString(Map.Entry<String, String> entry) {
    return entry.getKey() + "=" + entry.getValue();
  }

  public static String requestBodyToString(RequestBody requestBody) {
    if (requestBody == null) {
      return "";
    } else {
      MediaType mediaType = requestBody.contentType();
      // Only a json subtype, in any letter case, is read; a missing or other media type gives an
      // empty string.
      if (mediaType == null || !mediaType.subtype().equalsIgnoreCase("json")) {
        return "";
      } else {
        // The body is written into an in-memory okio Buffer and read back as UTF-8 text.
        Buffer buffer = new Buffer();
        try {
          requestBody.writeTo(buffer);
        } catch (IOException e) {
          XLog.e(TAG,
              "Can't convert requestBody to String, when media type is " +
                  mediaType.type() +
                  " and sub type is " +
                  mediaType.subtype());
          return "";
        }
        return buffer.readString(StandardCharsets.UTF_8);
      }
    }
  }

  /**
   * URLDecoder解码
   *
   * @param url String
   * @return String
   */
  public static String decodeUrl(String url) {
    try {
      // Null or empty input returns an empty string; a decode failure such as a malformed % escape
      // is logged and the input comes back unchanged.
      if (!TextUtils.isEmpty(url)) {
        return URLDecoder.decode(url, String.valueOf(StandardCharsets.UTF_8));
      } else {
        return "";
      }
    } catch (Exception e) {
      Logger2.error(TAG, "---decodeURL Exception---" + e.getMessage());
    }
    return url;
  }

  /**
   * URLEncoder编码
   *
   * @param url String
   * @return String
   */
  public static String encodeUrl(String url) {
    // On any exception, including from a null input, the input itself is returned.
    try {
      return URLEncoder.encode(url, String.valueOf(StandardCharsets.UTF_8));
    } catch (Exception e) {
      Logger2.error(TAG, "---encodeURL Exception---" + e.getMessage());
    }
    return url;
  }

  /**
   * 将数字转换为k数字 如1000->1k
   *
   * @param number String
   * @return String
   */
  public static String formatNumber2K(String number) {
    try {
      // Pattern 0.0 keeps one decimal with DecimalFormat's default half-even rounding: 1500 gives
      // 1.5k and 1250 gives 1.2k. Values under 1000 and unparsable text come back unchanged.
      DecimalFormat decimalFormat = new DecimalFormat();
      decimalFormat.applyPattern("0.0");
      double tmpNumber = Double.parseDouble(number);
      if (tmpNumber >= 1000) {
        tmpNumber = tmpNumber / 1000;
        return decimalFormat.format(tmpNumber) + "k";
      }
    } catch (Exception e) {
      Logger2.error(TAG, "---formatNumber2K Exception---" + e.getMessage());
    }
    return number;
  }

  /**
   * 将数字转换为以万为单位的数字 如10000->1万
   *
   * @param number String
   * @return String
   */
  public static String formatNumber2Wan(String number) {
    return formatNumber2Wan2(number);
  }

  /**
   * 将数字转换为以万为单位的数字 如10000->1万
   *
   * @param number String
   * @return String
   */
  public static String formatNumber2Wan2(String number) {
    try {
      // Same scheme at 10000: 10000 gives 1.0万 and 25000 gives 2.5万; smaller or unparsable input
      // is returned as given.
      DecimalFormat decimalFormat = new DecimalFormat();
      decimalFormat.applyPattern("0.0");
      double tmpNumber = Double.parseDouble(number);
      if (tmpNumber >= 10000) {
        tmpNumber = tmpNumber / 10000;
        return decimalFormat.format(tmpNumber) + "万";
      }
    } catch (Exception e) {
      Logger2.error(TAG, "---formatNumber2Wan Exception---" + e.getMessage());
    }
    return number;
  }

  /**
   * 将数字转换为以万为单位的数字(向下取整) 如10000->1万
   *
   * @param number String
   * @return String
   */
  public static String formatNumber2WanFloor(String number) {
    try {
      DecimalFormat decimalFormat = new DecimalFormat();
      decimalFormat.applyPattern("0.0");
      // FLOOR truncates the extra digits: 19999 gives 1.9万 here, but 2.0万 from formatNumber2Wan2.
      decimalFormat.setRoundingMode(RoundingMode.FLOOR);
      double tmpNumber = Double.parseDouble(number);
      if (tmpNumber >= 10000) {
        tmpNumber = tmpNumber / 10000;
        return decimalFormat.format(tmpNumber) + "万";
      }
    } catch (Exception e) {
      Logger2.error(TAG, "---formatNumber2WanFloor Exception---" + e.getMessage());
    }
    return number;
  }

  /**
   * 获取Argument中的变量的值
   *
   * @param args         Bundle
   * @param key          String
   * @param defaultValue Object
   * @return Object
   */
  public static Object getArgumentValue(Bundle args, String key, Object defaultValue) {
    // A null bundle, a missing key or a stored null all yield defaultValue.
    try {
      if (args != null) {
        Object value = args.get(key);
        if (value != null) {
          return value;
        }
      }
    } catch (Exception e) {
      Logger2.error(TAG, "---getArgumentValues Exception---" + e.getMessage());
    }
    return defaultValue;
  }

  public static boolean isUrl(String text) {
    return text.startsWith("http") || text.startsWith("www.") || text.endsWith(".cn") || text.endsWith(".com");
  }

  public static CharSequence trimEnd(CharSequence chars) {
    // Index 0 is never tested, so the first character is always kept: a followed by spaces gives
    // a, and an empty sequence gives an empty result.
    int len = chars.length() - 1;
    while (len > 0 && isWhitespace(chars.charAt(len))) {
      len--;
    }
    len += 1;

    return chars.subSequence(0, len);
  }

  public static boolean isWhitespace(char ch) {
    return (ch == ' ') || (ch >= 9 && ch <= 13) || (ch == 133) ||
        (ch == 5760) || (ch == 8232) ||
        (ch == 8233) || (ch >= 8192 && ch <= 8202 && ch != 8199) ||
        (ch == 8287) || (ch == 12288);
  }
}
