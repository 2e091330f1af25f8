/*
 * Static helpers that turn a request's cookies, or a caller's map, into a parameter map, check
 * that the uid cookie decrypts to the expected uid, and then wrap that map in a SOAP validate
 * envelope and read user fields out of the reply text. The validators in this package call them in
 * that order: getSsoCheckParameters, then isUserValid, then hasLoginInServer. The class holds no
 * state. isIntraAccess decides intranet access only from "10." address prefixes and a config
 * switch.
 */
package com.huawei.it.sso.validate;

import com.huawei.it.sso.base.SsoConfigConstants;
import com.huawei.it.sso.filter.util.SsoConstants;
import com.huawei.it.sso.filter.util.SsoUtil;
import com.huawei.it.support.encryption.delegate.EncryptionDelegate;
import com.huawei.it.support.usermanage.helper.UserInfoBean;

import d.f.f.a.a.a.a;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

/**
 * Helper methods for sso validation.
 */
public class SsoValidateUtil {

    /**
     * process special char.
     */
    private static String processSpecialCharacter(String text) {
        // all of the escape chars need escape.
        String[] SPEC_CHARS = new String[] { "&", "<", ">"};
        // all of the escape string
        String[] REPLACED_STR = new String[] { "&amp;", "&lt;", "&gt;"};

        // The ampersand is replaced first so that the ampersands inside "&lt;" and "&gt;" are not
        // escaped again; for example "a<b" becomes "a&lt;b", not "a&amp;lt;b".
        String escaped = text;
        for (int j = 0; j < SPEC_CHARS.length; j++) {
            escaped = escaped.replaceAll(SPEC_CHARS[j], REPLACED_STR[j]);
        }

        return escaped;
    }

    /**
     * get UserInfoBean from xml returned by the sso webservice.
     * 
     * @param inputXML
     * @return user info bean or null.
     */
    private static UserInfoBean getReturnUserInfoBean(String inputXML, String uid) {
        UserInfoBean userInfoBean = null;

        // The reply must contain the expected uid as the text closing a uid element, matched
        // case-sensitively; if it does not, uid is nulled and no bean is built.
        String stringToQuery = ">" + uid + "</uid>";
        int index = inputXML.indexOf(stringToQuery);
        if (index == -1) {
            uid = null;

        }

        if (uid != null && uid.length() > 0) {
            userInfoBean = new UserInfoBean("inter");

            userInfoBean.setUid(uid);

            // Each field is read by plain text search, so a missing or malformed element gives
            // null for that field without failing the bean.
            userInfoBean.setCn(SsoValidateUtil.getXmlNodeValueByName("Cn".toLowerCase(), inputXML));
            userInfoBean.setSn(SsoValidateUtil.getXmlNodeValueByName("Sn".toLowerCase(), inputXML));
            // This overwrites the uid set above with the value found in the reply, so the bean
            // carries the reply's uid text.
            userInfoBean.setUid(SsoValidateUtil.getXmlNodeValueByName("Uid".toLowerCase(), inputXML));
            userInfoBean.setEmail(SsoValidateUtil.getXmlNodeValueByName("Email".toLowerCase(), inputXML));
            userInfoBean.setEmployeeNumber(SsoValidateUtil.getXmlNodeValueByName("employeeNumber", inputXML));

        }

        return userInfoBean;
    }

    /**
     * de uid.
     * 
     * @param des
     * @return uid or null.
     */
    public static String des(String des, String appName) {
        EncryptionDelegate encryptionDelegate = new EncryptionDelegate();
        String uid = null;
        try {
            // A failed decryption is printed and swallowed, so callers only ever see null, never
            // an exception.
            uid = encryptionDelegate.decryptWithDES(des, 1);
        } catch (Exception e) {
            System.out.println(new StringBuffer("[SsoFilter4").append(appName).append("] ")
                    .append("ERROR: Failed to Decrypt ").append(des).toString());
            e.printStackTrace();
        }

        return uid;
    }

    /**
     * map to xml string.
     * 
     * @param hmParameter
     * @return string.
     */
    private static String getBuildSendSSO(String userType, Map hmParameter, int initLength) {
        // initLength only sizes the buffer up front; a longer envelope still grows the buffer as
        // needed.
        StringBuffer sb = new StringBuffer(initLength);
        sb.append("<SOAP-ENV:Envelope xmlns:SOAP-ENV='http://schemas.xmlsoap.org/soap/envelope/' " +
                "xmlns:q0='http://ws.sso.it.huawei.com' xmlns:q1='http://xml.apache.org/xml-soap' " +
                "xmlns:xsd='http://www.w3.org/2001/XMLSchema' " +
                "xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance'>");
        sb.append("<SOAP-ENV:Body>");
        sb.append("<q0:validate>");
        sb.append("<q0:parameters>");
        //add no cookie support
        if (hmParameter == null || hmParameter.size() == 0){
            sb.append("</q0:parameters>");
            sb.append("</q0:validate>");
            sb.append("</SOAP-ENV:Body>");
            sb.append("</SOAP-ENV:Envelope>");
            return sb.toString();
        }
        if (hmParameter.size() > 0) {
            Iterator iter = hmParameter.keySet().iterator();
            while (iter.hasNext()) {
                // Keys and values are cast to String, so a map holding any other value type fails
                // here with a ClassCastException; entries follow HashMap iteration order, not
                // insertion order.
                String key = (String)iter.next();
                String value = (String)hmParameter.get(key);
                sb.append("<q1:item>");
                sb.append("<key xsi:type='xsd:string'>");
                sb.append(SsoValidateUtil.processSpecialCharacter(key));
                sb.append("</key>");
                sb.append("<value xsi:type='xsd:string'>");
                // Keys and values are escaped for &, < and > only, which is enough for element
                // text but not for quotes.
                sb.append(SsoValidateUtil.processSpecialCharacter(value));
                sb.append("</value>");
                sb.append("</q1:item>");
            }
            sb.append("</q0:parameters>");
            sb.append("<q0:userType>");
            sb.append(userType);
            sb.append("</q0:userType>");
            sb.append("</q0:validate>");
            sb.append("</SOAP-ENV:Body>");
            sb.append("</SOAP-ENV:Envelope>");
        }

        return sb.toString();
    }

    /**
     * get client ip from proxy headers, falling back to the remote address.
     * 
     * @param request
     * @return client ip.
     */
    private static String getClientIp(HttpServletRequest request) {
        String ip = request.getHeader("x-forwarded-for");

        // Each fallback runs only when the earlier header was absent, empty or "unknown", so the
        // first usable header wins.
        if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) {
            ip = request.getHeader("Proxy-Client-IP");
        }

        if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) {
            ip = request.getHeader("WL-Proxy-Client-IP");
        }

        // A loopback value from the headers is treated like a missing one and replaced by the
        // socket's remote address.
        if ("127.0.0.1".equals(ip) || ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) {
            ip = request.getRemoteAddr();
        }

        return ip;
    }

    /**
     * get map parameters from request.
     * 
     * @param request
     * @return map of cookies and app parameters.
     */
    public static Map getSsoCheckParameters(HttpServletRequest request, String appName, String appId) {
        Map output = new HashMap();
        Cookie[] cookies = request.getCookies();
        // With no cookies the map is returned empty, without the approot, appurl, appName and
        // appId entries added below.
        if (cookies == null){
            return output;
        }
        
        for (int i = 0; i < cookies.length; i++) {
            // Cookies with the same name overwrite each other, so the last one in the array is
            // kept.
            output.put(cookies[i].getName(), cookies[i].getValue());
        }

        // The app entries are put after the cookies, so a cookie with the same name as one of
        // these keys is replaced.
        output.put(SsoConstants.KEY_APPROOT, request.getContextPath());
        try {
            // If the URL cannot be built the error is printed and the appurl key is simply left
            // out.
            output.put(SsoConstants.KEY_APPURL, SsoUtil.getRequestURLWithParas(request));
        }catch(Exception e){
            e.printStackTrace();
        }

        output.put(SsoConstants.KEY_AUTHFILTER_INITPARAS_APPNAME, appName);
        output.put(SsoConstants.KEY_AUTHFILTER_INITPARAS_APPID, appId);

        return output;
    }

    /**
     * extract node's value.
     * 
     * @param nodeName
     * @param inputXML
     * @return node value or null.
     */
    private static String getXmlNodeValueByName(String nodeName, String inputXML) {
        if (nodeName == null || nodeName.length() < 1 || inputXML == null || inputXML.length() < 1) {
            return null;
        }

        try {
            StringBuffer stringToQueryBuffer = new StringBuffer();
            stringToQueryBuffer.append("<");
            stringToQueryBuffer.append(nodeName);
            // The search string is the opening tag with its exact namespace attribute, so a tag
            // written any other way is not found.
            stringToQueryBuffer.append(" xmlns=\"http://validate.ws.sso.it.huawei.com\">");
            String stringToQuery = stringToQueryBuffer.toString();
            int offsetIndex = stringToQueryBuffer.toString().length();

            int index = inputXML.indexOf(stringToQuery);
            inputXML = inputXML.substring(index + offsetIndex);
            // A missing closing tag makes indexOf return -1 and substring throw, which the catch
            // turns into null.
            inputXML = inputXML.substring(0, inputXML.indexOf("</" + nodeName + ">"));
        } catch (Exception e) {
            inputXML = null;
        }

        return inputXML;
    }

    /**
     * check via the sso webservice whether the uid has logged in.
     * 
     * @param path
     * @return user info bean.
     */
    public static UserInfoBean hasLoginInServer(String uid, Map map, String appName, String path) {
        UserInfoBean userInfoBean = null;
        try {
            // The request text is built before the call and handed over as one string; any
            // exception in this block, including one while reading the reply, is printed and
            // yields null.
            a client = a.b();
            // The user type is always "INTERNET_USER" here, whatever validator calls this.
            String request = SsoValidateUtil.getBuildSendSSO("INTERNET_USER",map,3000);
            // The path passed in by the validator gets "?wsdl" appended, for example
            // "/ssows/check" becomes "/ssows/check?wsdl".
            client.a(
                    new StringBuffer(path)
                    .append("?wsdl")
                    .toString(), "validate");
            String result = client.c(request);
            userInfoBean = SsoValidateUtil.getReturnUserInfoBean(result, uid);

        } catch (Exception e) {
            System.out.println(new StringBuffer("[SsoFilter4").append(appName).append("] ")
                    .append("ERROR: Failed to check sso from ws.").toString());
            e.printStackTrace();
        }

        return userInfoBean;

    }

    /**
     * check if the client of the request accesses from intranet.
     * 
     * @param req
     * @return boolean.
     */
    public static boolean isIntraAccess(HttpServletRequest req) {
        String remoteAddr = req.getRemoteAddr();
        // The socket address must be loopback or pass the "10." test; otherwise header values are
        // never consulted, so forwarded headers alone cannot mark a request as intranet.
        if (!"127.0.0.1".equals(remoteAddr) && !SsoValidateUtil.isIntraAccess(remoteAddr)) {
            return false;
        }
        // When the socket address passes, the decision rests on getClientIp, which may be a
        // comma-separated forwarded list.
        return SsoValidateUtil.isIntraAccess(SsoValidateUtil.getClientIp(req));
    }
        /**
     * @param loginUidMap
     * @param loginUid
     * @param appName
     * @param keyOfUid
     * @return true if the decrypted uid in cookie equals loginUid.
     */
    public static boolean isUserValid(Map loginUidMap, String loginUid, String appName, String keyOfUid) {
        String uidInCookie = (String)loginUidMap.get(keyOfUid);
        if (uidInCookie != null) {
            // The cookie value is decrypted before comparing; a decryption failure gives null and
            // so fails the check.
            uidInCookie = des(uidInCookie, appName);// decryption
        }
        // The comparison ignores case, so a cookie decrypting to "Demo01" matches loginUid
        // "demo01".
        if (uidInCookie == null || loginUid == null || uidInCookie.equalsIgnoreCase(loginUid) == false) {
            System.out.println(new StringBuffer("[SsoFilter4").append(appName).append("] ").append("ERROR: uid(From")
                    .append("cookie: ").append(uidInCookie).append(") != ").append("uid(From").append("App: ")
                    .append(loginUid).append(").").toString());
            return false;
        }

        return true;
    }

    /**
     * @param args
     */
    public static void main(String[] args) {
        
        // These calls exercise the string overload; with the switch not "0", the first two print
        // true and the rest false.
        System.out.println(new StringBuffer("========").append(isIntraAccess("10.22.3.43, 10.33.44.55")).toString());
        System.out.println(new StringBuffer("========").append(isIntraAccess("10.22.3.43")).toString());
        System.out.println(new StringBuffer("========").append(isIntraAccess(" ")).toString());
        System.out.println(new StringBuffer("========").append(isIntraAccess("")).toString());
        System.out.println(new StringBuffer("========").append(isIntraAccess("392.22.3.43, 10.33.44.55")).toString());
        System.out.println(new StringBuffer("========").append(isIntraAccess("unknown, 392.22.3.43, 10.33.44.55"))
                .toString());
        System.out.println(new StringBuffer("========").append(
                isIntraAccess("ds.33,unknown, 392.22.3.43, 10.33.44.55")).toString());
    }

    /**
     * validate if ip is intra.
     */
    public static boolean isIntraAccess(String clientIp) {
        // A config value of "0" turns intranet detection off, so every address is treated as
        // external.
        if(SsoConfigConstants.IS_AUTOADJUST_SSOURL.equals("0")){
            return false;
        }
        if (clientIp == null || clientIp.length() < 1) {
            return false;
        }

        boolean flgIsAll10 = true;
        String[] splitStrings = clientIp.split(",");
        for (int i = 0; i < splitStrings.length; i++) {
            if (splitStrings[i] == null || splitStrings[i].trim().startsWith("10.") == false) {
                flgIsAll10 = false;
                return flgIsAll10;
            }
        }

        return flgIsAll10;
    }
    
    
    /**
     * add app parameters to the given map.
     * 
     * @param hm
     * @return the map, or null if it is null.
     */
    public static Map getSsoCheckParameters(Map hm , String appName, String appId) {
        if (hm!= null){
            // approot is filled with appId only when the caller has not set it, while appName and
            // appId are always overwritten; the caller's map itself is changed and returned.
            if (!hm.containsKey(SsoConstants.KEY_APPROOT)) {
                hm.put(SsoConstants.KEY_APPROOT, appId);
            }
            hm.put(SsoConstants.KEY_AUTHFILTER_INITPARAS_APPNAME, appName);
            hm.put(SsoConstants.KEY_AUTHFILTER_INITPARAS_APPID, appId);
            return hm;
        }
        return null;
    }
    
    
    
}
