package com.huawei.it.sso.validate;

import com.huawei.it.sso.exception.SsoException;
import com.huawei.it.sso.filter.util.SsoConstants;
import com.huawei.it.sso.filter.util.SsoFilterMainConstants;
import com.huawei.it.support.usermanage.helper.UserInfoBean;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * <p>Description: validate uid and cookie, filter sso information from request.</p>
 */
public class SsoMainValidator implements SsoValidable {
    private boolean flgOfPrint = false;

    /**
     * constructor
     */
    private SsoMainValidator() {
    }

    /**
     * get instance of this class.
     */
    public static SsoMainValidator getInstance() {
        return new SsoMainValidator();
    }
        /**
     * @param args
     */
    public static void main(String[] args) {
       
        String logUid = "demo01";
        
        Map hm = new HashMap();
        String cookieText = "login_cip=36-BE-BB-DB-69-78-5C-B2-33-B3-92-D1-D3-4C-7A-A8, hwsso_login=HWSSO_LOGIN_PLACEHOLDER, hwssot=HWSSOT_PLACEHOLDER, approot=/ssora, lang=zh, __utma=92496004.1314118552.1268652877.1268652877.1268652877.1, login_count=88-82-F5-3E-25-38-A2-91-1A-1A-79-D9-F4-4A-51-F8-B1-BF-D2-55-0D-26-B6-7E, login_uid=B5-60-CA-89-46-70-04-58, login_sip=8E-5E-90-0B-9B-DB-4F-B8-CB-3C-C1-0E-06-56-08-E7, appid=0, login_failLoginCount=0, login_logFlag=in, LtpaToken=LTPA_TOKEN_PLACEHOLDER, authmethod=authfp, oneTeam_appMenu_demo01=11111101000111110010, login_sid=C4-ED-F7-FA-EE-94-8A-91-25-2A-BE-A8-59-BC-E5-EA-AE-DD-84-23-24-5A-B7-21, appname=ssoApp, oneTeam_appMenu_test2=11111101000111110110, JSESSIONID=SESSION_ID_PLACEHOLDER, appurl=http://localhost.example:9081/ssora/, login_cname=36-BE-BB-DB-69-78-5C-B2-33-B3-92-D1-D3-4C-7A-A8, w3Token=W3_TOKEN_PLACEHOLDER, __utmz=92496004.1268652877.1.1.utmcsr=(direct)|utmccn=(direct)|utmcmd=(none)";
        String[] values = cookieText.split(",");
        for (int i = 0; i < values.length; i++) {
            hm.put(values[i].split("=", 2)[0].trim(), values[i].split("=", 2)[1].trim());
        }
        
        
        System.out.println(new StringBuffer("====").append(hm).toString());
        try {
            SsoMainValidator.getInstance().validate(hm, logUid, "test", "222");
        } catch (Exception e) {
            
            e.printStackTrace();
        }
    }
    private void println(String message) {
        if (this.isFlgOfPrint()) {
            System.out.println(message);
        }
    }
    
    /**
     * get the state of debug state.
     */
    public boolean isFlgOfPrint() {
        return flgOfPrint;
    }

    /**
     * set the state of debug, default false.
     * 
     * @param flgOfPrint:
     *            boolean
     */
    public void setFlgOfPrint(boolean flgOfPrint) {
        this.flgOfPrint = flgOfPrint;
    }

    /**
     * usual method to validate.
     * 
     * @param loginUid
     *            is the uid to validate, assigned by application, usually cookiename of uid.
     * @param appName
     *            is the flag which represents an independently deployment application.
     * @param appId
     *            is the unique number of the virtualhost id of this application.
     * @throws SsoException 
     * @see UserInfoBean
     */
    public UserInfoBean validate(Map hm, String loginUid, String appName, String appId) throws SsoException {

        this.println("");
        this.println("==============Start SsoMainValidator: check Sso info==============");
        this.println("  Inited parameter(s): ");
        this.println(new StringBuffer("    loginuid\t\t= ").append(loginUid).toString());
        this.println(new StringBuffer("    appid\t\t\t= ").append(appId).toString());
        this.println(new StringBuffer("    appname\t\t= ").append(appName).toString());
        this.println(new StringBuffer("    debug state\t= ").append(this.isFlgOfPrint()).toString());

        Map hmOfCheck = SsoValidateUtil.getSsoCheckParameters(hm, appName, appId);
        String ssotoken = (String)hmOfCheck.get(SsoFilterMainConstants.SSO_TOKEN_KEY);
        
        if(ssotoken != null && ssotoken.length() >0){
            
            if(SsoValidateUtil.isUserValid(hmOfCheck, loginUid, appName,
                    SsoFilterMainConstants.LOGIN_USER_ID)){
                
                return SsoValidateUtil
                .hasLoginInServer(loginUid, hmOfCheck, appName, SsoFilterMainConstants.SSOWS_CHECK_PATH);
            }
        }
        
        
        this.println("==============End SsoMainValidator: check Sso info.=============");
        return null;
    }

    
    
    /**
     * usual method to validate.
     * 
     * @param req
     *            is the HttpServletRequest from User.
     * @param loginUid
     *            is the uid to validate, assigned by application, usually cookiename of uid.
     * @param appName
     *            is the flag which represents an independently deployment application.
     * @param appId
     *            is the unique number of the virtualhost id of this application.
     * @throws SsoException 
     * @see UserInfoBean
     */
    public UserInfoBean validate(HttpServletRequest req, String loginUid, String appName, String appId) throws SsoException {
        
        HttpSession hs = req.getSession(false);
        if(hs != null){
            UserInfoBean userInfoBean = (UserInfoBean)hs.getAttribute(SsoConstants.SESSION_KEY_VALIDATE_UB);
            if(userInfoBean != null && userInfoBean.getUid().equalsIgnoreCase(loginUid)){
                return userInfoBean;
            }
        }
        
        
        Map hm = SsoValidateUtil.getSsoCheckParameters(req, appName, appId);
        
        UserInfoBean userInfoBean = this.validate(hm, loginUid, appName, appId);
        
       
        if(userInfoBean != null && userInfoBean.getUid().length() > 0){
            req.getSession().setAttribute(SsoConstants.SESSION_KEY_VALIDATE_UB,userInfoBean);
        }
        
        return userInfoBean;
    }
}
