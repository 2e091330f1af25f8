package com.huawei.it.sso.validate;

import com.huawei.it.sso.exception.SsoException;
import com.huawei.it.sso.filter.util.SsoConstants;
import com.huawei.it.sso.filter.util.SsoFilterSubConstants;
import com.huawei.it.support.usermanage.helper.UserInfoBean;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * <p>Description: validate uid and cookie, filter sso information from request.</p>
 */
public class SsoSubValidator implements SsoValidable {
    private boolean flgOfPrint = false;

    /**
     * constructor
     */
    private SsoSubValidator() {
    }

    /**
     * get instance of this class.
     */
    public static SsoSubValidator getInstance() {
        return new SsoSubValidator();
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
        this.println("==============Start SsoSubValidator: check Sso info==============");
        this.println("  Inited parameter(s): ");
        this.println(new StringBuffer("    loginuid\t\t= ").append(loginUid).toString());
        this.println(new StringBuffer("    appid\t\t\t= ").append(appId).toString());
        this.println(new StringBuffer("    appname\t\t= ").append(appName).toString());
        this.println(new StringBuffer("    debug state\t= ").append(this.isFlgOfPrint()).toString());

        Map hmOfCheck = SsoValidateUtil.getSsoCheckParameters(hm, appName, appId);
        String ssotoken = (String)hmOfCheck.get(SsoFilterSubConstants.SSO_TOKEN_KEY);
        if(ssotoken != null && ssotoken.length() >0){
            if(SsoValidateUtil.isUserValid(hmOfCheck, loginUid, appName,
                    SsoFilterSubConstants.LOGIN_USER_ID)){
                
                return SsoValidateUtil
                .hasLoginInServer(loginUid, hmOfCheck, appName, SsoFilterSubConstants.SSOWS_CHECK_PATH);
            }
        }
        

        this.println("==============End SsoSubValidator: check Sso info.=============");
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
