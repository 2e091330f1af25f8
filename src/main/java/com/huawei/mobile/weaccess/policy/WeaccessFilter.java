/*
 * Decides whether a request host should go through the WeAccess channel, using wildcard host
 * lists. App-level black and white patterns live on the singleton and are added with
 * setExceptionAddressList. The policy-level lists, their version and the default answer are
 * static. initPolicyWhiteBlackList rebuilds the policy lists: it reads the JSON stored by
 * savePolicyWhiteBlackList and passes its lists to the update methods. isWeAccess consults the
 * policy lists when at least one of them exists and they are not both empty; otherwise it consults
 * the app lists, and it falls back to defaultUseProxy when nothing matches.
 */
package com.huawei.mobile.weaccess.policy;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.mobile.weaccess.log.WeaccessLog;
import com.huawei.mobile.weaccess.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * USE to filter the not need acclerate address
 *
 */
public class WeaccessFilter {
    private static final String CACHE_FILE = "white_black_file"; // 黑白名单策略配置信息本地缓存文件名
    private static final String CONTENT = "content";
    /**
     * A host equal to this value, ignoring case, makes isWeAccess return true before any list is
     * checked.
     */
    private static final String GATEWAY_ALIAS = "strategy.weaccess.example"; // 区分url是否需要走WeAccess通道的标识字段

    private static WeaccessFilter instance = null;
    private static String TAG = "WeaccessFilter";
    private List<Pattern> blackAddressList;
    private List<Pattern> whiteAddressList;
    /**
     * Static and null until an update method runs; after an update the list exists and is empty if
     * the input was blank or did not compile.
     */
    private static List<Pattern> policyBlackAddressList;
    private static List<Pattern> policyWhiteAddressList;
    private static String policyBlackWhiteListVersion = null; // 黑白名单策略字符串版本信息
    private static int nPolicyBlackWhiteListVersion = -1; // 黑白名单策略数字版本信息
    /**
     * The answer when no list matches. Adding any white list sets it to false, and no method here
     * sets it back to true.
     */
    private static boolean defaultUseProxy = true;

    private WeaccessFilter() {
        this.blackAddressList = new ArrayList<Pattern>();
        this.whiteAddressList = new ArrayList<Pattern>();
    }

    /**
     * 初始化单例模式
     */
    public static WeaccessFilter getInstance() {
        if (null == instance) {
            instance = new WeaccessFilter();
        }
        return instance;
    }

    /**
     * 设置黑名单地址或白名单地址
     *
     * @param isBalckName      true表示黑名单，false表示白名单
     * @param exceptionAddress 例外列表
     * @return 成功返回true，失败返回false
     */
    public boolean setExceptionAddressList(boolean isBalckName, String exceptionAddress) {
        // Null or blank input returns true and changes nothing.
        if (null != exceptionAddress) {
            if (!exceptionAddress.trim().isEmpty()) {
                String exceptionAddressPattern = "";
                // Turns a ';'-separated wildcard list into one regex: ';' becomes alternation,
                // dots become literal and '*' matches any run of characters. Example:
                // "a.example;*.test" gives "a\.example|.*\.test". Dots are escaped before '*' is
                // replaced, so the inserted ".*" keeps its wildcard dot.
                exceptionAddressPattern = exceptionAddress.replace(";", "|");
                exceptionAddressPattern = exceptionAddressPattern
                        .replace(".", "\\.");
                exceptionAddressPattern = exceptionAddressPattern
                        .replace("*", ".*");
                Pattern pattern = null;
                try {
                    // The pattern is case-insensitive, and isWeAccess uses matches(), so a host
                    // must fit one alternative as a whole. For example, "x.test" matches
                    // ".*\.test" but "test" does not.
                    pattern = Pattern.compile(exceptionAddressPattern,
                            Pattern.CASE_INSENSITIVE);
                } catch (Exception e) {
                    return false;
                }

                // Each call appends one more pattern, so repeated calls widen the list rather than
                // replace it.
                if (isBalckName) {
                    blackAddressList.add(pattern);
                    WeaccessLog.d(TAG, "init black list success");
                } else {
                    whiteAddressList.add(pattern);
                    WeaccessLog.d(TAG, "init white list success");
                    // isBalckName is false in this branch, so any app white list switches the
                    // shared default to not using the proxy.
                    defaultUseProxy = isBalckName;
                }
            }
        }

        return true;
    }

    /**
     * 更新policy黑名单
     *
     * @param exceptionAddress policy黑名单地址
     */
    public static void updateBlackListByPolicy(String exceptionAddress) {
        WeaccessLog.i(TAG, "isWeAccess: Policy BlackList=" + exceptionAddress);
        // A new empty list replaces the old one before the input is parsed. Blank input or a
        // compile failure therefore clears the policy black list instead of keeping the previous
        // one.
        policyBlackAddressList = new ArrayList<Pattern>();

        if (null != exceptionAddress && !exceptionAddress.trim().isEmpty()) {
            String exceptionAddressPattern = "";
            exceptionAddressPattern = exceptionAddress.replace(";", "|");
            exceptionAddressPattern = exceptionAddressPattern.replace(".", "\\.");
            exceptionAddressPattern = exceptionAddressPattern.replace("*", ".*");
            Pattern pattern;
            try {
                pattern = Pattern.compile(exceptionAddressPattern, Pattern.CASE_INSENSITIVE);
            } catch (PatternSyntaxException e) {
                WeaccessLog.e(TAG, "isWeAccess: exceptionAddressPattern compile Exception:" + e);
                return;
            }

            policyBlackAddressList.add(pattern);
        } else {
            WeaccessLog.e(TAG, "isWeAccess: exceptionAddress is null");
        }
    }

    /**
     * 更新policy白名单
     *
     * @param exceptionAddress policy白名单地址
     */
    public static void updateWhiteListByPolicy(String exceptionAddress) {
        WeaccessLog.i(TAG, "isWeAccess: Policy WhiteList=" + exceptionAddress);
        // Same conversion as updateBlackListByPolicy; the old policy white list is dropped first.
        policyWhiteAddressList = new ArrayList<Pattern>();

        if (null != exceptionAddress && !exceptionAddress.trim().isEmpty()) {
            String exceptionAddressPattern = "";
            exceptionAddressPattern = exceptionAddress.replace(";", "|");
            exceptionAddressPattern = exceptionAddressPattern.replace(".", "\\.");
            exceptionAddressPattern = exceptionAddressPattern.replace("*", ".*");
            Pattern pattern;
            try {
                pattern = Pattern.compile(exceptionAddressPattern, Pattern.CASE_INSENSITIVE);
            } catch (PatternSyntaxException e) {
                WeaccessLog.e(TAG, "isMAccess: exceptionAddressPattern compile Exception:" + e);
                return;
            }

            policyWhiteAddressList.add(pattern);
            if (!policyWhiteAddressList.isEmpty()) {
                // Once a policy white list exists, a host that is in neither list no longer uses
                // the proxy by default.
                defaultUseProxy = false;
            }
        } else {
            WeaccessLog.e(TAG, "isWeAccess: exceptionAddress is null");
        }
    }

    /**
     * 记录策略中黑白名单的字符串版本号
     */
    public static void updateBlackWhiteListVersion(String policyBlackWhiteListVersion) {
        WeaccessFilter.policyBlackWhiteListVersion = policyBlackWhiteListVersion;
    }

    /**
     * 记录策略中黑白名单的整型版本号
     */
    public static void updateBlackWhiteListVersion(int nPolicyBlackWhiteListVersion) {
        // Set by setWhiteBlackList when the cached JSON carries a version.
        WeaccessFilter.nPolicyBlackWhiteListVersion = nPolicyBlackWhiteListVersion;
    }

    /**
     * 获取黑白名单的整型版本号
     *
     * @return 黑白名单的整型版本号
     */
    public static int getnBlackWhiteListVersion() {
        return WeaccessFilter.nPolicyBlackWhiteListVersion;
    }

    /**
     * 判断请求的host是否该走WeAccess通道。<br>
     * 有下发的策略黑白名单时按策略判断，否则按应用设置的黑白名单判断，都未匹配时使用默认值。
     *
     * @param host 待判断的主机地址
     * @return 是否该走WeAccess通道
     */
    public boolean isWeAccess(String host) {
        WeaccessLog.d(TAG, "isWeAccess: host =" + host);

        // A null, blank or "about:blank" host never goes through WeAccess.
        if (null == host || host.trim().length() == 0 || host.equals("about:blank")) {
            WeaccessLog.d(TAG, "isWeAccess: host is null");
            return false;
        }
        /*网关别名地址始终走WeAccess通道*/
        if (host.equalsIgnoreCase(GATEWAY_ALIAS)) {
            return true;
        }

        /*应用SDK设置的网络策略没有下发*/
        if ((null == policyBlackAddressList && null == policyWhiteAddressList)
            || (null != policyBlackAddressList && policyBlackAddressList.isEmpty()
            && null != policyWhiteAddressList && policyWhiteAddressList.isEmpty())) {
            // Black patterns are checked before white ones in both branches, so a host that
            // matches both lists is excluded.
            for (Pattern pBlack : blackAddressList) {
                if (pBlack.matcher(host).matches()) {
                    WeaccessLog.d(TAG, "isWeAccess: match app blacklist, not use weaccess");
                    return false;
                }
            }

            for (Pattern pWhite : whiteAddressList) {
                if (pWhite.matcher(host).matches()) {
                    WeaccessLog.d(TAG, "isWeAccess: match app whitelist, use weacess");
                    return true;
                }
            }
        } else {

            /*应用SDK下发黑名单*/
            if (null != policyBlackAddressList) {
                // Reached when at least one policy list exists and they are not both empty. A null
                // or empty policy list matches nothing here and the app lists are ignored.
                // Example: an empty policy black list with a null white list goes straight to
                // defaultUseProxy.
                for (Pattern p : policyBlackAddressList) {
                    if (p.matcher(host).matches()) {
                        WeaccessLog.d(TAG, "isWeAccess: match policy blacklist, not use weaccess");
                        return false;
                    }
                }
            }

            /*应用SDK下发白名单*/
            if (null != policyWhiteAddressList) {
                for (Pattern p : policyWhiteAddressList) {
                    if (p.matcher(host).matches()) {
                        WeaccessLog.d(TAG, "isWeAccess: match policy whitelist, use weaccess");
                        return true;
                    }
                }
            }
        }

        WeaccessLog.d(TAG, "isWeAccess: use default " + defaultUseProxy);
        return defaultUseProxy;
    }

    /**
     * 初始化配置的黑名单，白名单
     *
     * @param context context
     */
    public static void initPolicyWhiteBlackList(Context context) {
        if (null == context) {
            WeaccessLog.e(TAG, "initPolicyWhiteBlackList error: context is null.");
            return;
        }

        // Reads the JSON stored by savePolicyWhiteBlackList; the value is null when nothing was
        // saved, and setWhiteBlackList then only logs.
        String content = SharedPreferencesUtil.getInstance(context, CACHE_FILE)
                .getString(CONTENT, null);
        setWhiteBlackList(content);
    }

    /**
     * 保存策略中返回的黑名单，白名单
     *
     * @param context context
     * @param content 策略内容
     */
    public static void savePolicyWhiteBlackList(Context context, String content) {
        if (null == context || TextUtils.isEmpty(content)) {
            WeaccessLog.e(TAG, "savePolicyWhiteBlackList error: context or content is null.");
            return;
        }

        // The policy text is stored without being parsed; it is only checked when
        // initPolicyWhiteBlackList reads it back.
        boolean ret = SharedPreferencesUtil.getInstance(context, CACHE_FILE)
                .commitString(CONTENT, content);
        if (ret) {
            WeaccessLog.i(TAG, "savePolicyWhiteBlackList success");
        }
    }

    private static void setWhiteBlackList(String content) {
        if (content == null) {
            WeaccessLog.e(TAG, "setWhiteBlackList error: content is null.");
            return;
        }

        try {
            // Reads the keys "whilelist", "blacklist" and "version"; each list is read as a string
            // and then parsed as a JSON array.
            JSONObject json = new JSONObject(content);
            String whilelist = json.optString("whilelist");
            String blacklist = json.optString("blacklist");
            int version = json.optInt("version", -1);

            // 设置白名单地址
            if (!TextUtils.isEmpty(whilelist)) {
                JSONArray whileArray = new JSONArray(whilelist);
                if (null != whileArray && whileArray.length() > 0) {
                    // Joins the entries with ';' into the form the update methods expect. Example:
                    // ["a.example","*.test"] becomes "a.example;*.test".
                    StringBuilder builder = new StringBuilder();
                    for (int j = 0; j < whileArray.length(); j++) {
                        builder.append(whileArray.getString(j));
                        // 最后一项后不加分号
                        if (j != whileArray.length() - 1) {
                            builder.append(";");
                        }
                    }
                    // Only called for a non-empty array, so a missing or empty white list leaves
                    // the current policy white list, or null, in place.
                    WeaccessFilter.updateWhiteListByPolicy(builder.toString());
                }
            }

            // 设置黑名单地址
            if (!TextUtils.isEmpty(blacklist)) {
                JSONArray blackArray = new JSONArray(blacklist);
                if (null != blackArray && blackArray.length() > 0) {
                    StringBuilder builderb = new StringBuilder();
                    for (int m = 0; m < blackArray.length(); m++) {
                        builderb.append(blackArray.getString(m));
                        // 最后一项后不加分号
                        if (m != blackArray.length() - 1) {
                            builderb.append(";");
                        }
                    }
                    // The white list is applied before the black list, so a JSON error in the
                    // black list still leaves the new white list and its default change in effect.
                    WeaccessFilter.updateBlackListByPolicy(builderb.toString());
                }
            }

            // 保存策略的版本号
            if (-1 != version) {
                // optInt falls back to -1 when the key is absent, so the stored version keeps its
                // previous value in that case.
                WeaccessFilter.updateBlackWhiteListVersion(version);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            WeaccessLog.e(TAG, "setWhiteBlackList exception:" + e.getMessage());
        }
    }

}
