/*
 * Checks whether a request's caller still holds a live single sign-on login for a given user id.
 * The request's cookies and a few app values are gathered into a map. If the map holds a non-empty
 * SSO token and the DES-decrypted user-id cookie matches the expected id, the map is escaped into
 * a SOAP validate envelope and sent to the SSO check service. A UserInfoBean is built when the
 * reply names the same uid. The request variant first reuses a bean cached in the HTTP session and
 * caches each new success there; trace lines depend on the per-instance print flag, while error
 * lines always print.
 */
package com.huawei.it.sso.validate;

import com.huawei.it.sso.exception.SsoException;
import com.huawei.it.sso.filter.util.SsoConstants;
import com.huawei.it.sso.filter.util.SsoFilterConstants;
import com.huawei.it.sso.filter.util.SsoUtil;
import com.huawei.it.support.encryption.delegate.EncryptionDelegate;
import com.huawei.it.support.usermanage.helper.UserInfoBean;

import d.f.f.a.a.a.SoapClient;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class SsoValidator3
{
    /**
     * When true, println writes the trace lines; error messages go straight to System.out and
     * ignore it. Each getInstance call returns a fresh instance, so the flag must be set on the
     * instance actually used for validation.
     */
    private boolean flgOfPrint = false;
    
    private SsoValidator3()
    {
        super();
    }
    /**
     * Decrypts with the DES delegate; any failure is logged and turned into null, which
     * isUserValid then treats as a uid mismatch.
     */
    private String des(String enc, String appName)
    {
        String _enc = enc;        
        EncryptionDelegate ed = new EncryptionDelegate();
        try
        {
            _enc = ed.decryptWithDES(_enc,1);
        }
        catch (Exception e)
        {
            System.out.println("[SsoFilter4"+appName+"] ERROR: Failed to Decrypt "+enc);
            e.printStackTrace();
            _enc = null;
        }
        return _enc;
    }
    /**
     * Builds the SOAP request as text: every map entry becomes a q1:item with an escaped key and
     * value, in the map's iteration order, followed by the user type. nMsgLen only sets the
     * buffer's starting capacity; a longer message still grows it.
     */
    private String getBuildSendSSO(String userType, Map parasMap, 
        int nMsgLen)
    {        
        StringBuffer sb = new StringBuffer(nMsgLen);
        sb.append("<SOAP-ENV:Envelope xmlns:SOAP-ENV='http://schemas.xmlsoap.org/soap/envelope/' xmlns:q0='http://ws.sso.it.huawei.com' xmlns:q1='http://xml.apache.org/xml-soap' xmlns:xsd='http://www.w3.org/2001/XMLSchema' xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance'>");
        sb.append("<SOAP-ENV:Body>");
        sb.append("<q0:validate>");
        sb.append("<q0:parameters>");
        // With a null or empty map the envelope is closed right after an empty parameters element
        // and returned, with no userType element.
        if (parasMap == null || parasMap.size() == 0)
        {
            sb.append("</q0:parameters>");
            sb.append("</q0:validate>");
            sb.append("</SOAP-ENV:Body>");
            sb.append("</SOAP-ENV:Envelope>");
            return sb.toString();
        }
        
        // parasMap must hold String keys and String values.
        if (parasMap.size() > 0)
        {
            Iterator iter = parasMap.keySet().iterator();
            while (iter.hasNext())
            {
                // A non-String key or value fails this cast with ClassCastException, and a null
                // one makes specialCharacterProcess throw NullPointerException; hasLoginInServer
                // catches either and returns null.
                String key = (String)iter.next();
                String value = (String)parasMap.get(key);

                sb.append("<q1:item>");
                sb.append("<key xsi:type='xsd:string'>");
                sb.append(specialCharacterProcess(key));
                sb.append("</key>");
                sb.append("<value xsi:type='xsd:string'>");
                sb.append(specialCharacterProcess(value));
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
     * Returns a new object on every call rather than a shared one, so no state, including the
     * print flag, is shared between callers.
     */
    public static SsoValidator3 getInstance()
    {
        return new SsoValidator3();
    }
    private UserInfoBean getReturnUserInfoBean(String inputXML, String uid)
    {
        UserInfoBean ub = null;
        // The reply is not parsed: a bean is made only if the reply text contains the uid as
        // element content ending in </uid>. For example, uid "abc" needs the substring
        // ">abc</uid>". The match is case-sensitive, and a miss sets uid to null so no bean is
        // made.
        if (inputXML.indexOf(">"+uid+"</uid>") == (-1)) uid = null;
        if (uid != null && uid.length() > 0)
        {
            ub = new UserInfoBean("inter");
            ub.setUid(uid);
        }
        return ub;
    }
    /**
     * Copies every cookie into the map by name, so a later cookie with a repeated name replaces an
     * earlier one. When the request carries no cookies the map comes back empty, without the app
     * entries, and validate then finds no token and returns null.
     */
    private Map getSsoCheckParameters(HttpServletRequest request, 
        String appName, String appId)
    {
        Map map = new HashMap();
        Cookie[] cookies = request.getCookies();
        if (cookies != null)
        {
            int n = cookies.length;
            for (int i = 0; i < n; i++)
            {
                String key = cookies[i].getName();
                String value = cookies[i].getValue();
                map.put(key, value);
            }
            // Get App root
            map.put(SsoConstants.KEY_APPROOT, request.getContextPath());
            // A failure to rebuild the request URL is only logged; the app URL entry is then
            // absent, and the app name and id are still added.
            try {
                // Get requestURL
                map.put(SsoConstants.KEY_APPURL
                    , SsoUtil.getRequestURLWithParas(request));
            } catch (Exception e) {
                e.printStackTrace();
            }
            map.put(SsoConstants.KEY_AUTHFILTER_INITPARAS_APPNAME,
                appName);
            map.put(SsoConstants.KEY_AUTHFILTER_INITPARAS_APPID,
                appId);
        }
        return map;
    }
    /**
     * Sends the parameter map as an INTERNET_USER validate call to the SSO check service path with
     * a ?wsdl suffix, and returns the bean built from the reply. Any exception from building,
     * opening or sending is logged and yields null.
     */
    private UserInfoBean hasLoginInServer(String uid, Map parasMap, 
        String appName)
    {
        UserInfoBean ub = null;
        println("      Start to check sso by ws-login....");
        try
        {
            SoapClient soap = SoapClient.create();            
            // 3000 is only the starting buffer size for the envelope text.
            String strUrl = getBuildSendSSO("INTERNET_USER", 
                parasMap, 3000);
            soap.open(SsoFilterConstants.SSOWS_CHECK_PATH+"?wsdl", "validate");
            String rtStr = soap.send(strUrl);
            ub = getReturnUserInfoBean(rtStr, uid);
        }
        catch(Exception e)
        {
            System.out.println("[SsoFilter4"+appName+"] ERROR: Failed to " +
                "check sso from ws-login.");
            e.printStackTrace();
            ub = null;
        }
        // Both branches return ub; this test only chooses which trace and error lines are printed.
        if (ub != null && uid.equalsIgnoreCase(ub.getUid()))
        {
            println("      hasLogin = true");            
        }
        else
        {
            println("      hasLogin = false");
            System.out.println("[SsoFilter4"+appName+"] ERROR: Failed to authenticate login " +
                "by login: uid=="+uid+". One of reasons is that the login may be expired. ");
            return ub;
        }
        return ub;
    }
    /**
     * @Description: Judge is intranet access
     * @param ip, 
     * @return boolean
     */
    private boolean isIntraAccess(String ip)
    {
        boolean isIntra = false;
        if (ip != null && ip.startsWith("10.")) isIntra = true;
        return isIntra;
    }
    /**
     * Passes only when the login-id cookie decrypts and equals uid ignoring case; for example, a
     * cookie decrypting to "ABC" matches uid "abc". A missing cookie, a failed decryption or a
     * null uid all give false and print both values.
     */
    private boolean isUserValid(Map parasMap, String uid, 
        String appName)
    {
        boolean flgIsValid = false;
        // Check by the enc-uid parameter in Cookie.
        String uidInCookie = (String)parasMap.get(SsoFilterConstants.LOGIN_USER_ID);
        if (uidInCookie != null)
        {
            uidInCookie = des(uidInCookie, appName);
        }
        if (uidInCookie != null && uid != null && uidInCookie.equalsIgnoreCase(uid))
        {
            flgIsValid = true;
        }
        else
        {   // Different uid, return invalid.
            System.out.println( "[SsoFilter4"+appName+"] ERROR: " +
                "uid(Fromcookie: "+uidInCookie+") != uid(FromApp: "+uid+").");
        }
        return flgIsValid;
    }

    private void println(String content)
    {
        if (isFlgOfPrint())
        {
            System.out.println(content);
        }
    }
    /***********************
     * Make the following special characters in URL replaced to their
     * html expression codes to definitely distinguish the characters
     * in URL from special characters in their literate expression.
     * So, the data in SOAP message will in reality.
     *  '&' will be replaced with "&amp;"
     *  '<' will be replaced with "&lt;"
     *  '>' will be replaced with "&gt;"
     **********************/
    private String specialCharacterProcess (String url)
    {
        String retValue = url;
        String [] special = new String [] {
            "&", "<", ">"
        };
        String [] replaceStr = new String [] {
            "&amp;", "&lt;", "&gt;"
        };
        // & must be replaced first, because doing it after < would turn the new "&lt;" into
        // "&amp;lt;". These three characters are not regex metacharacters, so replaceAll treats
        // them literally; for example, "a<b&c" becomes "a&lt;b&amp;c".
        for (int i=0; i<special.length; i++)
        {
            retValue = retValue.replaceAll(special[i], replaceStr[i]);
        }
        return retValue;
    }
    
    public boolean isFlgOfPrint()
    {
        return flgOfPrint;
    }
    public void setFlgOfPrint(boolean flgOfPrint)
    {
        this.flgOfPrint = flgOfPrint;
    }
    /**
     * @param parasMap
     * @param loginId
     * @param appName
     * @param appId
     * @throws SsoException
     */
    public UserInfoBean validate(Map parasMap, String loginId, 
        String appName, String appId) throws SsoException
    {
        println("  *** Start: check Sso info....");
        println("");
        println("================== Start sso filter... ==================");
        println("  Inited parameter(s): ");
        println("    loginuid\t\t= "+ loginId);
        println("    appid\t\t\t= "+ appId);
        println("    appname\t\t= "+ appName);
        println("    debug state\t= "+ isFlgOfPrint());
        // The caller's map is changed in place: entries under the app root, name and id constants
        // are put into it and the same map is returned, so it must not be null.
        parasMap = getSsoCheckParameters(parasMap, appName, appId);
        String ssoToken = (String)parasMap.get(SsoFilterConstants.SSO_TOKEN_KEY);
        // Without a non-empty SSO token, or when the cookie uid does not match loginId, no remote
        // call is made and null is returned.
        if (ssoToken != null && ssoToken.length() > 0)
        {
            if(isUserValid(parasMap, loginId, appName))
            {
                return hasLoginInServer(loginId, parasMap, appName);
            }
        }
        println("  *** End build Sso info.");
        return null;
    }
    
    public String validateReturnStr(HttpServletRequest request, 
            String loginUid, String appName, String appId)
        throws SsoException
    {
        String uid = null;        
        // Returns only the uid of the validated bean, or null when validation fails. A missing
        // request or remote address raises SsoException before any check runs.
        if (request == null || request.getRemoteAddr() == null) 
        {
            throw new SsoException("[Sso]Exception: can't get remote ip.");
        }
        String ip = request.getRemoteAddr();
        isIntraAccess(ip);
        UserInfoBean ub = null;        
        ub = validate(request, loginUid, appName, appId);
        if (ub != null) uid = ub.getUid();        
        return uid;
    }
    private Map getSsoCheckParameters(Map map, String appName, String appId)
    {
        if (map != null)
        {
            map.put(SsoConstants.KEY_APPROOT, appId);
            map.put(SsoConstants.KEY_AUTHFILTER_INITPARAS_APPNAME,
                appName);
            map.put(SsoConstants.KEY_AUTHFILTER_INITPARAS_APPID,
                appId);
        }
        return map;
    }
    
    public UserInfoBean validate(HttpServletRequest request, String loginId, 
        String appName, String appId) throws SsoException
    {
        println("  *** Start: check Sso info....");
        println("");
        println("================== Start sso filter... ==================");
        println("  Inited parameter(s): ");
        println("    loginuid\t\t= "+ loginId);
        println("    appid\t\t\t= "+ appId);
        println("    appname\t\t= "+ appName);
        println("    debug state\t= "+ isFlgOfPrint());
        // Reuse the user already validated in this session.
        HttpSession session = request.getSession(false);
        // getSession(false) does not create a session, so a first visit skips the cache. A cached
        // bean is returned only when its uid equals loginId ignoring case; a bean for another user
        // falls through to the full check.
        if (session != null)
        {
            UserInfoBean ub = null;
            if(session.getAttribute(SsoConstants.SESSION_KEY_VALIDATE_UB) == null)
            {
                //do nothing
            }
            else
            {            
                ub = (UserInfoBean)session.getAttribute(SsoConstants.SESSION_KEY_VALIDATE_UB);
                if(ub != null && ub.getUid().equalsIgnoreCase(loginId)){
                    return ub;
                }
            }
        }
        // From here the flow matches the Map variant, but the parameters are read from the
        // request's cookies.
        Map parasMap = getSsoCheckParameters(request, appName, appId);
        String ssoToken = (String)parasMap.get(SsoFilterConstants.SSO_TOKEN_KEY);
        if (ssoToken != null && ssoToken.length() > 0)
        {
            if(isUserValid(parasMap, loginId, appName))
            {
                UserInfoBean ub = hasLoginInServer(loginId, parasMap, appName);
                if(ub != null && ub.getUid().length()>0){
                    // getSession() here creates the session if needed, so a successful check is
                    // cached for the next call; a bean with an empty uid is returned but not
                    // cached.
                    request.getSession().setAttribute(SsoConstants.SESSION_KEY_VALIDATE_UB, ub);
                }
                return ub;
            }
        }
        println("  *** End build Sso info.");
        return null;
    }
    public static void main(String[] args)
    {
    }
}
