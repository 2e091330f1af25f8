/*
 * Protects a web application with single sign-on: each request is allowed through only if the HTTP
 * session holds a user who matches the login cookies, or if that user can be rebuilt by sending
 * the cookies to a remote validation service. Otherwise the token cookies are cleared and the
 * client may be redirected to a login page. The container calls init once, which reads filter
 * parameters into fields and then calls the subclass hook initFilter. doFilter then runs a fixed
 * sequence for each request: pre-hook, exclusion check, either the Basic-auth download-tool path
 * or the cookie path, the subclass hook doOthersInFilter, and finally either the time-update stop
 * or the rest of the chain. Two cookie families, the main and the sub constant sets, are tried in
 * turn, and the session attribute under SESSION_USER_INFO_KEY is the shared state that marks a
 * request as logged in.
 */
package com.huawei.it.sso.filter;

import com.huawei.it.sso.base.SsoConfigConstants;
import com.huawei.it.sso.filter.util.SsoConstants;
import com.huawei.it.sso.filter.util.SsoFilterConstants;
import com.huawei.it.sso.filter.util.SsoFilterMainConstants;
import com.huawei.it.sso.filter.util.SsoFilterSubConstants;
import com.huawei.it.sso.filter.util.SsoFilterUtil;
import com.huawei.it.sso.filter.util.SsoUtil;
import com.huawei.it.sso.ws.proxy.SsoVldProxy;
import com.huawei.it.support.encryption.delegate.EncryptionDelegate;
import com.huawei.it.support.usermanage.helper.UserInfoBean;
import com.huawei.it.support.usermanage.helper.UserManageDelegate;
import com.huawei.it.support.usermanage.helper.UserManageException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Subclasses must supply destroy, initFilter and the three per-request hooks; init and doFilter
 * are final, so the order of the login checks cannot be overridden.
 */
public abstract class SsoFilterPub implements Filter {
    
    /**
     * Overwritten in init only by a non-empty parameter, and sent to the validation service as the
     * app id in getSsoCheckParameters.
     */
    private String appSsoId = "0";// self-config in web.xml. 
    /**
     * Used in every log prefix and sent to the validation service as the app name.
     */
    private String appSsoName = "ssoApp"; // self-config in web.xml. 
    /**
     * Either set from a validated init parameter or derived from userScope in init; in this class
     * it is only printed for debugging.
     */
    private String serverScope = SsoConstants.SERVER_SCOPE_TYPE_DEFAULT;
    /**
     * Scope handed to UserManageDelegate for download-tool users and to SsoVldProxy.validate for
     * cookie users.
     */
    private String userScope = SsoConstants.USER_SCOPE_TYPE_DEFAULT; 
    /**
     * Null or empty means every user type may log in; otherwise isLimitedUserTypes rejects types
     * not in this list.
     */
    private String[] userTypes = null;
    /**
     * OR-ed with SsoConstants.ISREDIRECT in redirect2Login; when both are false, unauthenticated
     * requests are not stopped and still reach doOthersInFilter and the chain.
     */
    public boolean isredirect = false; // if client redirected to the login page or not.
    
    
    /**
     * Wildcard URL patterns split from one comma-separated init parameter; a matching URL bypasses
     * all SSO handling.
     */
    private String[] exclusions = null;
    
    // For debug info print, if print the debug info or not.
    public boolean flgOfPrint = false;
      
    /* (non-Javadoc)
     * @see javax.servlet.Filter#destroy()
     */
    public abstract void destroy() ;


    /**
     * Runs first on every request, before the exclusion check, so it is also called for excluded
     * URLs.
     */
    public void doBeforeSsoFilter(ServletRequest request, ServletResponse response) {
        // can use request/response to doing something before login checking
    }
    
    /* (non-Javadoc)
     * @see javax.servlet.Filter#doFilter(javax.servlet.ServletRequest, javax.servlet.ServletResponse, javax.servlet.FilterChain)
     */
    public final void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws ServletException, IOException {

        // Do action before sso filter
        doBeforeSsoFilter(request, response);
        
        // print debug info
        println("");
        // All println calls are no-ops unless the debug init parameter was "true".
        println("================== Start sso filter... ==================");
        println("  Inited parameter(s): ");
        println("    appid\t\t\t= " + this.getAppSsoId());
        println("    appname\t\t= " + this.getAppSsoName());
        println("    server scope\t= " + this.getServerScope());
        println("    user scope\t\t= " + this.getUserScope());
        println("    usertypes\t\t= ", this.getUserTypes());
        println("    exclusions\t\t= ", this.getExclusions());
        println("    isredirect\t\t= " + this.isIsredirect());
        println("    debug state\t= " + this.isFlgOfPrint());
        
        // 把request和response都转成Http类型
        HttpServletRequest httpRequest = (HttpServletRequest) request;
        // These casts throw ClassCastException for non-HTTP requests, so the filter only works in
        // an HTTP container.
        HttpServletResponse httpResponse =(HttpServletResponse) response;
        
        // Check if the current url is excluded
        if(httpRequest.getRequestURL()!=null && isexclusion(httpRequest.getRequestURL().toString() )){
            println("***current url is excluded from filter = " + httpRequest.getRequestURL());
            // Excluded URLs go straight down the chain, so doOthersInFilter and the time update
            // are skipped for them too.
            chain.doFilter(request, response);
            return;
        }
        
        //first,check if this is a downloadUseTool request or not
        if(isDownloadToolUser(httpRequest)){
            // Any Authorization header selects this path, and the token cookies are then not
            // examined at all.
            println("  *** For download tool's users...");
            doDownloadToolActions(httpRequest);
            HttpSession toolSession = httpRequest.getSession(false);
            // doDownloadToolActions stores a null user when the credentials fail, and the servlet
            // API treats setAttribute with null as a removal, so a failed check shows up here as a
            // missing attribute.
            if(toolSession == null || toolSession.getAttribute(SsoConstants.SESSION_USER_INFO_KEY) == null){
                // Returns only when a redirect was actually attempted; with redirect disabled the
                // request falls through to doOthersInFilter and the chain without a user.
                if(redirect2Login(httpRequest,httpResponse,"0")) return;
            }
            
        }else{
            //then,check sso info and build it
            println("  *** Start check Sso info....");
            // Both token families are read because either one alone is enough to try a login.
            String ssoValue = SsoFilterUtil.getCookieValueByName(httpRequest,SsoFilterConstants.SSO_TOKEN_KEY);
            String ssoValueSub = SsoFilterUtil.getCookieValueByName(httpRequest,SsoFilterSubConstants.SSO_TOKEN_KEY);
            // A cookie that is present but empty counts the same as a missing one.
            if((ssoValue == null || ssoValue.length()<=0)&&(ssoValueSub == null || ssoValueSub.length()<=0)){
                // the current sso is not effective, force to login.
                println("    *** Clear logined info...");
                // Clearing happens before the redirect so the response carries the emptied cookies
                // as well.
                clearSsoInfo(httpRequest,httpResponse);
                if(redirect2Login(httpRequest,httpResponse,"0")) return;
            }else{
                // the current sso is effective, check if login by sso info in session.
                if(!isUserLogin(httpRequest)) {
                    // not have login in session, force to rebuild login info by sso info(cookies)
                    println("    *** Start rebuild login info in session....");
                    // Short-circuiting gives the order: the main rebuild is tried only if the main
                    // token is non-empty, and the sub rebuild only if the main path failed and the
                    // sub token is non-empty. Example: main empty, sub present gives true || …, so
                    // rebuildSessionBySub alone decides. Both must fail to reach the clearing
                    // branch.
                    if(((ssoValue == null || ssoValue.length()<=0)|| !rebuildSession(httpRequest))&&((ssoValueSub == null || ssoValueSub.length()<=0)||!rebuildSessionBySub(httpRequest))){
                        // failed to rebuild session, redirect to login.
                        println("      Failed to build login info in session!!!");
                        clearSsoInfo(httpRequest,httpResponse);
                        if(redirect2Login(httpRequest,httpResponse,"0")) return;
                    }else{
                        // just log.
                        println("      login info in session is rebuilt successfully.");
                        
                        //Do Action (sub) after login info (session) built.
                        println("    *** Start AfterSessionRebuilded....");
                        try {
                            // Hook failures are logged and swallowed so a faulty subclass cannot
                            // block a request whose session was already rebuilt.
                            doAfterSsoInfoBuilt(request, response);
                        }catch(Exception e){
                            System.out.println("[SsoFilter4" + this.appSsoName + SsoConfigConstants.SSO_VERSION + "] EXCEPTION: Failed to do after sso info built for " + this.appSsoName);
                            e.printStackTrace();
                        }
                        println("    *** End AfterSessionRebuilded.");
                    }
                }
            }
            println("  *** End build Sso info.");
        }
        
        //Do Action in filter
        println("  *** Start Do Common Action In Filter....");
        try {
            // Runs for every non-excluded request, including unauthenticated ones when redirect is
            // off; exceptions are logged and processing continues.
            doOthersInFilter(request, response);
        }catch(Exception e){
            System.out.println("[SsoFilter4" + this.appSsoName + SsoConfigConstants.SSO_VERSION + "] EXCEPTION: Failed to do others in sso filter for " + this.appSsoName);
            e.printStackTrace();
        }
        println("  *** End Do Common Action In Filter.");
        
        //For the sso time update url, only update the sso time and stop here
        String url = null;
        try {
            // If building the URL throws, url stays null and the time-update check below is
            // skipped, so the request continues normally.
            url = SsoUtil.getRequestURLWithParas(httpRequest);
        } catch (Exception e) {
            System.out.println("[SsoFilter4" + this.appSsoName + SsoConfigConstants.SSO_VERSION + "] EXCEPTION: Failed to getRequestURLWithParas and update the sso-time.");
            e.printStackTrace();
        }
        // The marker is matched as a substring anywhere in the URL including its query. Such
        // requests never reach the chain, whether or not the user is logged in, so the servlet
        // behind them produces no output.
        if(url!=null && url.indexOf(SsoFilterConstants.SSOTIME4UPDATE_URL)!=-1){
            if(isUserLogin(httpRequest)) {
                println("  \t*** Start: Just Update Time for Sso...........");
                // Only a session that still matches the login cookies refreshes the last-activity
                // cookies.
                updateSsoTime(httpRequest, httpResponse);
                println("  \t*** End: Time for Sso Updated....");
            }
            println("==================== End sso filter =====================");
            return;
        }
        
        //After sso inited/checked, lead to next chain or filter
        chain.doFilter(request, response);
        println("==================== End sso filter =====================");
    }

    
    ///////////////////////// in filter methods //////////////////////////////////
    
    // 是否需要过滤的url
    private boolean isexclusion(String url) {
        // With no patterns, or a null or empty URL, nothing is excluded.
        if(exclusions==null || exclusions.length<1 || url==null || url.length()<1) return false;
        
        for(int i=0;i<exclusions.length;i++){
            if(url.matches(exclusions[i].replaceAll("\\*", "\\.\\*"))) return true;
        }
        
        return false;
    }
    
    //判断是否是下载工具用户
    private boolean isDownloadToolUser(HttpServletRequest httpRequest){
        // Any header value counts except a missing header or the literal text "null"; the Basic
        // scheme is only checked later.
        String authValue = httpRequest.getHeader("Authorization");
        if ((authValue != null) && !"null".equals(authValue)) {
            return true;
        }
        else return false;
    }
    /**
     * 下载工具用户head中的用户名和口令只要通过服务中心的验证就行了
     * @param httpRequest
     */
    private void doDownloadToolActions(HttpServletRequest httpRequest){
        // Credentials are checked only when the session has no user yet, so one successful login
        // serves later requests from the same session.
        UserManageDelegate userManageDelegate = null;
        HttpSession session = null;
        session = httpRequest.getSession(false);
        UserInfoBean userInfo = null;
        if (session != null)
            userInfo = (UserInfoBean) session.getAttribute(SsoConstants.SESSION_USER_INFO_KEY);
        if (userInfo == null) {
            UserInfoBean userInfoBean = null;
            String authValue = httpRequest.getHeader("Authorization");
            int basicIndex = authValue.indexOf("Basic");
            // Takes the text after "Basic" plus one separator, i.e. basicIndex + 6; for "Basic
            // abc", basicIndex is 0 and the substring starts at 6, giving "abc". A header too
            // short to hold a value yields null and no login.
            String authBase64Value = (basicIndex >= 0 && authValue.length() > basicIndex + 6) ? authValue.substring(basicIndex + 6) : null;

            String newAuthValue = (authBase64Value == null) ? null : SsoFilterUtil.decodeBase64(authBase64Value);
            int colonIndex = (newAuthValue == null) ? -1 : newAuthValue.indexOf(":");
            // The split is at the first colon only, so "user1:p:w" gives user "user1" and password
            // "p:w"; no colon leaves both null.
            String userName = (colonIndex < 0) ? null : newAuthValue.substring(0, colonIndex);
            String password = (colonIndex < 0) ? null : newAuthValue.substring(colonIndex + 1);
        
            // The delegate is created even when the header is unusable, but it is only consulted
            // once a colon was found.
            userManageDelegate = new UserManageDelegate(this.getUserScope());
            // User details are fetched only after the password check passes; a lookup exception
            // leaves userInfoBean null, which doFilter then treats as not logged in.
            if(colonIndex >= 0 && validDownloadUser(userManageDelegate, userName, password)) {
                try {
                    userInfoBean = userManageDelegate.getUserInfo(userName);
                } catch (RemoteException e) {
                    System.out.println("[SsoFilter4" + this.appSsoName + SsoConfigConstants.SSO_VERSION + "] ERROR: getUserInfo RemoteException in downloadUseTool!");
                    e.printStackTrace();
                } catch (UserManageException e) {
                    System.out.println("[SsoFilter4" + this.appSsoName + SsoConfigConstants.SSO_VERSION + "] ERROR: getUserInfo UserManageException in downloadUseTool!");
                    e.printStackTrace();
                }
            }
            
            session = httpRequest.getSession(true);              
            // The session is created even on failure, and a null userInfoBean here removes any
            // attribute rather than storing a user.
            session.setAttribute(SsoConstants.SESSION_USER_INFO_KEY, userInfoBean);
        }
    }
    private boolean validDownloadUser(UserManageDelegate userManageDelegate, String userName, String password) {
        try {
            // getBytes uses the platform default charset; any exception from the delegate is
            // treated as invalid credentials.
            return userManageDelegate.checkPasswordValue(userName, password.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }    
    }
    
    //clear all ssoinfo
    private void clearSsoInfo(HttpServletRequest httpRequest, HttpServletResponse httpResponse) {
        // clear SSO token
        println("    *** Clearing logined info...");
        // Both token cookies are overwritten with empty values, and the login-flag cookies below
        // are set to their logged-out values only when the request actually sent them.
        SsoUtil.addNewCookie(httpResponse, SsoFilterConstants.SSO_TOKEN_KEY, "");
        SsoUtil.addNewCookie(httpResponse, SsoFilterSubConstants.SSO_TOKEN_KEY, "");
        // clear the login flag
        if(SsoFilterUtil.getCookieValueByName(httpRequest, SsoFilterConstants.LOGIN_FLAG) != null)
            SsoUtil.addNewCookie(httpResponse, SsoFilterConstants.LOGIN_FLAG, SsoFilterConstants.LOGIN_FLAGVALUE_OUT);
        if(SsoFilterUtil.getCookieValueByName(httpRequest, SsoFilterSubConstants.LOGIN_FLAG) != null)
            SsoUtil.addNewCookie(httpResponse, SsoFilterSubConstants.LOGIN_FLAG, SsoFilterSubConstants.LOGIN_FLAGVALUE_OUT);
        // clear the session
        HttpSession session = httpRequest.getSession(false);
        if (session != null) {
            // Only the user attribute is removed; the session itself and its other attributes stay
            // in place.
            session.removeAttribute(SsoConstants.SESSION_USER_INFO_KEY);
        }
        
        // Do action after sso info empty
        println("    \t*** Start: Do Action after sso info cleared....");
        try {
            // Called after the cookies and session user are cleared, so the subclass sees the
            // logged-out state; exceptions are logged and ignored.
            doAfterSsoInfoCleared(httpRequest, httpResponse);
        }catch(Exception e){
            System.out.println("[SsoFilter4" + this.appSsoName + SsoConfigConstants.SSO_VERSION + "] EXCEPTION: Failed to clear the sso for " + this.appSsoName);
            e.printStackTrace();
        }
        println("    \t*** End: Do Action after sso info cleared.");
        println("    *** End: Clear logined info...");
    }
    
    /**
     * Logged in means the session user's uid equals, ignoring case, the decrypted LOGIN_USER_ID
     * from either cookie family. A session whose user differs from the cookies, e.g. after another
     * account logs in, is not accepted and gets rebuilt.
     */
    private boolean isUserLogin(HttpServletRequest httpRequest) {
        boolean isLogin = false;
        HttpSession session = null;
        session = httpRequest.getSession(false);
        if (session != null) {
            UserInfoBean userInfoBean = (UserInfoBean) session.getAttribute(SsoConstants.SESSION_USER_INFO_KEY);
            String loginUserId = getDecryptedCookieValue(httpRequest, SsoFilterConstants.LOGIN_USER_ID);
            String loginUserIdSub = getDecryptedCookieValue(httpRequest, SsoFilterSubConstants.LOGIN_USER_ID);
            
            if (userInfoBean != null && userInfoBean.getUid()!=null 
                    && (userInfoBean.getUid().equalsIgnoreCase(loginUserId) || userInfoBean.getUid().equalsIgnoreCase(loginUserIdSub))) {
                isLogin = true;
            }
        }
        return isLogin;
    }
    
    /**
     * Returns null when the cookie is absent; a new EncryptionDelegate is created on every call.
     */
    private String getDecryptedCookieValue(HttpServletRequest httpRequest, String strCookieName) {
        String strCookieValue = null;
        try {
            EncryptionDelegate appDelegate = new EncryptionDelegate();
            strCookieValue = SsoFilterUtil.getCookieValueByName(httpRequest, strCookieName);
            if (strCookieValue != null) {
                strCookieValue = appDelegate.decryptWithDES(strCookieValue, 1);
            }            
        } catch (Exception e) {
            System.out.println("[SsoFilter4" + this.appSsoName + SsoConfigConstants.SSO_VERSION + "] ERROR: Failed to Decrypt " + strCookieName);
            e.printStackTrace();
        }
        return strCookieValue;
    }
    
    /**
     * Current time as epoch milliseconds in decimal text.
     */
    private String getSsoCurrentTime(){
        Calendar cale = null;
        cale = Calendar.getInstance();
        return String.valueOf(cale.getTimeInMillis());
    }
    
    /**
     * Both families get their own encrypted timestamp; the two clock reads may differ by a
     * millisecond or so.
     */
    private void updateSsoTime(HttpServletRequest request, HttpServletResponse response) {
        try{
            EncryptionDelegate delegate = new EncryptionDelegate();
            // This line uses SsoFilterMainConstants for the main cookie name, unlike the
            // SsoFilterConstants names used elsewhere in this class.
            SsoUtil.addNewCookie(response, SsoFilterMainConstants.LOGIN_LASTEST_TIME, delegate.encryptWithDES(getSsoCurrentTime(), 1));
            SsoUtil.addNewCookie(response, SsoFilterSubConstants.LOGIN_LASTEST_TIME, delegate.encryptWithDES(getSsoCurrentTime(), 1));
            
        }catch(Exception e){
            System.out.println("[SsoFilter4" + this.appSsoName + SsoConfigConstants.SSO_VERSION + "] WARNING: Failed to udpate SSOTime and exception may be in Encrypting.");
            e.printStackTrace();
        }
    }

    /**
     * Succeeds only when the service returns a user, that user's uid matches the decrypted main
     * cookie uid ignoring case, and the user type is allowed. Any returned user causes the old
     * session to be invalidated first, so a mismatch or a limited type leaves the request with no
     * session at all.
     */
    private boolean rebuildSession(HttpServletRequest request) {
        HttpSession session = null;
        session = request.getSession(false);
        String strLoginUserId = getDecryptedCookieValue(request, SsoFilterConstants.LOGIN_USER_ID);
        
        UserInfoBean userInfoBean = hasLoginInServer(strLoginUserId, request);
        if (userInfoBean != null) {
            if (session != null)
                session.invalidate();
            if (userInfoBean != null && userInfoBean.getUid()!=null 
                    && userInfoBean.getUid().equalsIgnoreCase(strLoginUserId)) {
                if(isLimitedUserTypes(userInfoBean)) {
                    System.out.println("[SsoFilter4" + this.appSsoName + SsoConfigConstants.SSO_VERSION + "] WARNING: the logon user's type is limited.");
                }
                else {
                    session = request.getSession(true);
                    session.setAttribute(SsoConstants.SESSION_USER_INFO_KEY, userInfoBean);
                    return true;
                }
            } else {
                System.out.println("[SsoFilter4" + this.appSsoName + SsoConfigConstants.SSO_VERSION + "] WARNING: Failed to get correct user info(" 
                        + strLoginUserId + ") when logon successfully!");
            } 
        }
        return false;
    }
    
    /**
     * Mirror of rebuildSession for the sub cookie family and the sub validation path; here
     * invalidate failures are logged and ignored instead of propagating.
     */
    private boolean rebuildSessionBySub(HttpServletRequest request) {
        HttpSession session = null;
        session = request.getSession(false);
        String strLoginUserId = getDecryptedCookieValue(request, SsoFilterSubConstants.LOGIN_USER_ID);
        
        UserInfoBean userInfoBean = hasLoginInServerBySub(strLoginUserId, request);
        if (userInfoBean != null) {
            if (session != null)
                try {
                    // invalidate throws IllegalStateException on an already-invalidated session,
                    // which the catch absorbs.
                    session.invalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            if (userInfoBean != null && userInfoBean.getUid()!=null 
                    && userInfoBean.getUid().equalsIgnoreCase(strLoginUserId)) {
                if(isLimitedUserTypes(userInfoBean)) {
                    System.out.println("[SsoFilter4(sub)" + this.appSsoName + "] WARNING: the logon user's type is limited.");
                }
                else {
                    session = request.getSession(true);
                    session.setAttribute(SsoConstants.SESSION_USER_INFO_KEY, userInfoBean);
                    return true;
                }
            } else {
                System.out.println("[SsoFilter4(sub)" + this.appSsoName + "] WARNING: Failed to get user(" 
                        + strLoginUserId + ") info when logon successfully!");
            } 
        }
        return false;
    }
    
    //check if need to login or redirect to login.
    private UserInfoBean hasLoginInServer(String uid, HttpServletRequest httpRequest) {
        
        println("      Start to check sso by ws-uniportal...." + SsoFilterConstants.SSOWS_CHECK_PATH);
        UserInfoBean userInfo = null;
        try{
            //Check by sso
            SsoVldProxy proxy = new SsoVldProxy(SsoFilterConstants.SSOWS_CHECK_PATH);
            // All request cookies plus app root, URL, name and id are sent to the validation
            // service, and the scope selects which users it accepts. Any exception leaves userInfo
            // null, which the callers treat as not logged in.
            userInfo = proxy.validate((HashMap)getSsoCheckParameters(httpRequest), this.userScope);
        }catch(Exception e){
            System.out.println("[SsoFilter4" + this.appSsoName + SsoConfigConstants.SSO_VERSION + "] ERROR: Failed to check sso from ws-uniportal.");
            e.printStackTrace();
        }
        
        // log whether the uid is consistent; the validated user info is returned either way
        if (userInfo != null && uid != null && uid.equalsIgnoreCase(userInfo.getUid())) {
            println("      hasLogin = true");
        }else{
            println("      hasLogin = false");
            System.out.println("[SsoFilter4" + this.appSsoName + SsoConfigConstants.SSO_VERSION + "] ERROR: Failed to authenticate login by uniportal: uid==" 
                    + uid + ". One of reasons is that the login may be expired. ");
        }
        // The uid comparison above only affects logging; callers repeat the comparison before
        // trusting the result.
        return userInfo;
    }
    
    private UserInfoBean hasLoginInServerBySub(String uid, HttpServletRequest httpRequest) {
        
        println("      Start to check sso by ws-uniportal-login...." + SsoFilterSubConstants.SSOWS_CHECK_PATH);
        UserInfoBean userInfo = null;
        try{
            //Check by sso
            SsoVldProxy proxy = new SsoVldProxy(SsoFilterSubConstants.SSOWS_CHECK_PATH);
            // Same call as hasLoginInServer but against the sub service path.
            userInfo = proxy.validate((HashMap)getSsoCheckParameters(httpRequest), this.userScope);
        }catch(Exception e){
            System.out.println("[SsoFilter4" + this.appSsoName + SsoConfigConstants.SSO_VERSION + "] ERROR: Failed to check sso from ws-uniportal-login.");
            e.printStackTrace();
        }
        
        // log whether the uid is consistent; the validated user info is returned either way
        if (userInfo != null && uid != null && uid.equalsIgnoreCase(userInfo.getUid())) {
            println("      hasLogin = true");
        }else{
            println("      hasLogin = false");
            System.out.println("[SsoFilter4" + this.appSsoName + SsoConfigConstants.SSO_VERSION + "] ERROR: Failed to authenticate login by uniportal-login: uid==" 
                    + uid + ". One of reasons is that the login may be expired. ");
        }
        return userInfo;
    }
    
    // True when the client is sent to the login page; the request then goes no further.
    private boolean redirect2Login(HttpServletRequest httpRequest,HttpServletResponse httpResponse,String msgCode){
        // The global constant can force redirects even when the init parameter is off.
        boolean redirect = this.isredirect || SsoConstants.ISREDIRECT;
        try {
            if (redirect) {
                // The encoded original URL is appended directly after the constant, followed by
                // the message code; every caller in this class passes "0".
                httpResponse.sendRedirect(SsoFilterConstants.LOGIN_URL_DEFAULT
                        + URLEncoder.encode(getRequestURL(httpRequest),"utf-8")
                        +"&"+SsoConstants.KEY_MSG_CODE+"="+msgCode);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }catch(Exception e){
            System.out.println("[SsoFilter4" + this.appSsoName + SsoConfigConstants.SSO_VERSION + "] ERROR: Failed to redirect to login.");
            e.printStackTrace();
        }
        // Returns the redirect decision rather than whether sendRedirect succeeded, so a failed
        // redirect still ends doFilter.
        return redirect;
    }
    
    // Check if the current user type is limited or not.
    private boolean isLimitedUserTypes(UserInfoBean userInfo) {
        // No configured types means no restriction, so false is returned at once.
        if (this.userTypes != null && this.userTypes.length > 0) {
            // With a restriction in place, a user who has no type is always rejected.
            if(userInfo == null || userInfo.getUserType() == null || userInfo.getUserType().length() <= 0){
                return true;
            }
            boolean flgInclude = false;
            // Case-insensitive match against the list; e.g. configured {"A","B"} with user type
            // "b" is allowed, while "C" is limited.
            for(int i=0;i<this.userTypes.length;i++){
                if(userInfo.getUserType().equalsIgnoreCase(this.userTypes[i])){
                    flgInclude = true;
                    break;
                }
            }
            if(!flgInclude) return true;
        } else {
            return false;
        }
        return false;
    }
    
    // Get Parameters for checking state from request.
    private Map getSsoCheckParameters(HttpServletRequest request) throws Exception {
        // Returns null when the request carries no cookies, and that null is what gets passed to
        // validate.
        Cookie[] cookies = request.getCookies();
        if (cookies != null) {
            HashMap map = new HashMap();
            for (int i = 0; i < cookies.length; i++ ){
                // When a cookie name repeats, the later value overwrites the earlier one in the
                // map.
                map.put(cookies[i].getName(), cookies[i].getValue());
            }
            map.put(SsoConstants.KEY_APPROOT, request.getContextPath());
            map.put(SsoConstants.KEY_APPURL, SsoUtil.getRequestURLWithParas(request));
            map.put(SsoConstants.KEY_AUTHFILTER_INITPARAS_APPNAME, this.appSsoName);
            map.put(SsoConstants.KEY_AUTHFILTER_INITPARAS_APPID, this.appSsoId);
            return map;
        } else {
            return null;
        }
    }
    
    // Get the request url with para. 
    private String getRequestURL(HttpServletRequest request) throws Exception {
        if (null == request) throw new Exception();
        String strUrlPrefix = request.getRequestURL().toString()+"?";
        Enumeration enumParaKeys = request.getParameterNames();
        StringBuffer buffer = new StringBuffer(strUrlPrefix);
        while (enumParaKeys.hasMoreElements()) {
            String key = (String)enumParaKeys.nextElement();
            // Multi-valued parameters repeat the key, e.g. a=1 and a=2 become "a=1&a=2&" before
            // trimming.
            for (String value : request.getParameterValues(key)) {
                buffer.append(URLEncoder.encode(key,"utf-8"));
                buffer.append('=');
                buffer.append(URLEncoder.encode(value,"utf-8"));
                buffer.append('&');
            }
        }
        String strAppUrlWithPara = buffer.toString();
        // The trailing '&' is removed first, then a lone '?' when there were no parameters; e.g.
        // "/app/page?" becomes "/app/page" and "/app/page?x=1&" becomes "/app/page?x=1".
        if (strAppUrlWithPara.endsWith("&")) {
            strAppUrlWithPara = strAppUrlWithPara.substring(0,strAppUrlWithPara.length()-1);
        }
        if (strAppUrlWithPara.endsWith("?")) {
            strAppUrlWithPara = strAppUrlWithPara.substring(0,strAppUrlWithPara.length()-1);
        }
        return strAppUrlWithPara;
    }
    
    // print the debug info
    private void print(String debugInfo){
        if(isFlgOfPrint()) System.out.print(debugInfo);
    }
    // print the debug info
    private void println(String debugInfo){
        if(isFlgOfPrint()) System.out.println(debugInfo);
    }
    // print the debug info
    private void println(String prefix, String value){
        if(isFlgOfPrint()) System.out.println(prefix + ":\t" + value);
    }
    // print the debug info
    private void println(String prefix, String values[]){
        // A null or empty array prints just the prefix; otherwise the output looks like "prefix
        // :\tv1; v2; ", with the trailing separator kept.
        if(isFlgOfPrint()){
            if(values==null || values.length<=0){
                System.out.println(prefix);
            }else{
                StringBuffer sb = new StringBuffer(prefix);
                sb.append(" :\t");
                for(int i=0;i<values.length;i++){
                    sb.append(values[i]);
                    sb.append("; ");
                }
                System.out.println(sb.toString());
            }
        }
    }
    
    /* (non-Javadoc)
     * @see javax.servlet.Filter#init(javax.servlet.FilterConfig)
     */
    public final void init(FilterConfig config) throws ServletException {
        // init sso app id
        String para = config.getInitParameter(SsoConstants.KEY_AUTHFILTER_INITPARAS_APPID);
        // init is final and runs the parsing in this order, with initFilter last, so subclasses
        // see the parsed fields; an empty parameter keeps the default.
        if(para != null && para.length()>0) this.appSsoId = para;
        
        // init sso app name
        para = config.getInitParameter(SsoConstants.KEY_AUTHFILTER_INITPARAS_APPNAME);
        if(para != null && para.length()>0) this.appSsoName = para;
        
        // init scopeType
        para = config.getInitParameter(SsoConstants.KEY_AUTHFILTER_INITPARAS_USERSCOPE);
        // Only the six known user-scope constants are accepted, ignoring case; anything else logs
        // a warning and keeps the default scope.
        if(para != null && para.length()>0){
            if(!para.equalsIgnoreCase(SsoConstants.USER_SCOPE_TYPE_INTRA) && !para.equalsIgnoreCase(SsoConstants.USER_SCOPE_TYPE_INTER) 
                    && !para.equalsIgnoreCase(SsoConstants.USER_SCOPE_TYPE_INTRA_CORP) && !para.equalsIgnoreCase(SsoConstants.USER_SCOPE_TYPE_INTRA_PARTNER) 
                    && !para.equalsIgnoreCase(SsoConstants.USER_SCOPE_TYPE_INTER_CORP)  && !para.equalsIgnoreCase(SsoConstants.USER_SCOPE_TYPE_INTER_REGISTER)){
                System.out.println("[SsoFilter4" + this.appSsoName + SsoConfigConstants.SSO_VERSION + "] WARNING: Incorrect inited parameter userscope.");
            }else{
                this.userScope = para;
            }
        }
        
        // The server scope is parsed after the user scope because, when absent, it is derived from
        // it.
        para = config.getInitParameter(SsoConstants.KEY_AUTHFILTER_INITPARAS_SERVERSCOPE);
        if(para != null && para.length()>0){
            // An explicit but unknown server scope keeps the default value; derivation from the
            // user scope only happens when the parameter is missing.
            if(!para.equalsIgnoreCase(SsoConstants.SERVER_SCOPE_TYPE_INTRA) && !para.equalsIgnoreCase(SsoConstants.SERVER_SCOPE_TYPE_INTER)
                    ){
                System.out.println("[SsoFilter] WARNING: Incorrect inited parameter serverscope.");
            }else{
                this.serverScope = para;
            }
        }else{
            // The three INTER user scopes give an INTER server scope and everything else gives
            // INTRA; e.g. a user scope equal to USER_SCOPE_TYPE_INTER_CORP with no server-scope
            // parameter yields SERVER_SCOPE_TYPE_INTER.
            if(userScope.equalsIgnoreCase(SsoConstants.USER_SCOPE_TYPE_INTER) || userScope.equalsIgnoreCase(SsoConstants.USER_SCOPE_TYPE_INTER_CORP) 
                    || userScope.equalsIgnoreCase(SsoConstants.USER_SCOPE_TYPE_INTER_REGISTER)){
                this.serverScope = SsoConstants.SERVER_SCOPE_TYPE_INTER;
            }else{
                this.serverScope = SsoConstants.SERVER_SCOPE_TYPE_INTRA;
            }
        }
        
        // init userTypes which can access this sys.
        para = config.getInitParameter(SsoConstants.KEY_AUTHFILTER_INITPARAS_USERTYPES);
        if(para != null && para.length()>0){
            // split treats the separator constant as a regular expression.
            this.userTypes = para.split(SsoConstants.USER_TYPES_LIMITED_INTERVAL);
        }
        
        // init exclustions
        para = config.getInitParameter(SsoConstants.KEY_AUTHFILTER_INITPARAS_EXCLUSIONS);
        if(para != null && para.length()>0){
            // Entries are not trimmed, so "a*, b*" yields a second pattern that begins with a
            // space.
            this.exclusions = para.split(",");
        }
        
        // init redirect to the login page, default : off
        para = config.getInitParameter(SsoConstants.KEY_AUTHFILTER_INITPARAS_ISREDIRECT);
        // Only "true", ignoring case, turns redirect on; any other value leaves the field
        // unchanged.
        if(para!=null && "true".equalsIgnoreCase(para)){
            isredirect = true;
        }
        
        // init debug, default : off
        para = config.getInitParameter(SsoConstants.KEY_AUTHFILTER_INITPARAS_DEBUG);
        if(para!=null && "true".equalsIgnoreCase(para)){
            flgOfPrint = true;
        }
        
        // execute sub initFilter()
        initFilter(config);
    }
    
    ///////////////////////// in filter  sub-methods //////////////////////////////////
    abstract public void initFilter(FilterConfig config) throws ServletException ;
    
    /**
     * Called once per non-excluded request after the login handling, even for requests without a
     * logged-in user when redirects are disabled.
     */
    abstract public void doOthersInFilter(ServletRequest request, ServletResponse response) throws Exception;
    
    /**
     * Called from clearSsoInfo after the tokens, flags and session user are removed.
     */
    abstract public void doAfterSsoInfoCleared(ServletRequest request, ServletResponse response) throws Exception;
    
    /**
     * Called only after a successful session rebuild from cookies, not when the session was
     * already valid and not on the download-tool path.
     */
    abstract public void doAfterSsoInfoBuilt(ServletRequest request, ServletResponse response) throws Exception;
    
    ///////////////////////////// Getter&Setter//////////////////////////////////////
    public String getAppSsoId(){
        return this.appSsoId;
    }
    
    public String getAppSsoName(){
        return this.appSsoName;
    }
    
    public boolean isFlgOfPrint() {
        return flgOfPrint;
    }
    public boolean isIsredirect() {
        return isredirect;
    }
    public String[] getExclusions() {
        // Returns the field itself, so changes made by a caller affect later exclusion checks.
        return exclusions;
    }
    public String getServerScope() {
        return serverScope;
    }
    public String getUserScope() {
        return userScope;
    }
    public String[] getUserTypes() {
        // Returns the field itself, which isLimitedUserTypes reads on every rebuild.
        return userTypes;
    }
}
