package com.huawei.it.sso.proxy;

import com.huawei.it.sso.base.SsoConfigConstants;
import com.huawei.it.sso.exception.SsoException;
import com.huawei.it.sso.filter.util.SsoConstants;
import com.huawei.it.sso.filter.util.SsoFilterMainConstants;
import com.huawei.it.sso.filter.util.SsoUtil;
import com.huawei.it.sso.validate.SsoMainValidator;
import com.huawei.it.sso.validate.SsoSubValidator;
import com.huawei.it.sso.validate.SsoValidable;
import com.huawei.it.sso.validate.SsoValidateUtil;
import com.huawei.it.support.usermanage.helper.UserInfoBean;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * <p>Description: validate uid and cookie, filter sso information from request.</p>
 */
public class SsoValidateProxy {
    private SsoValidable validator = null;
    
    /**
     * constructor
     */
    private SsoValidateProxy(SsoValidable validator){
        this.validator = validator;
    }

    /**
     * get instance of this class.
     */
    public static SsoValidateProxy getInstance() {
        if (SsoConfigConstants.SSO_SCOPE.equals("intra")){
            return new SsoValidateProxy(SsoMainValidator.getInstance());
        }
        return new SsoValidateProxy(SsoSubValidator.getInstance());
    }

    /**
     * get instance of this class.
     */
    public static SsoValidateProxy getLoginInstance() {
        return new SsoValidateProxy(SsoSubValidator.getInstance());
    }

    /**
     * get instance of this class.
     */
    public static SsoValidateProxy getUniportalInstance() {
        return new SsoValidateProxy(SsoMainValidator.getInstance());
    }
        
    private boolean isSsoByUniportal(HttpServletRequest req){
        return this.isSsoByUniportal(SsoUtil.getCookieValueByName(req, SsoFilterMainConstants.SSO_TOKEN_KEY));
    }  
    /**
     * @param args
     */
    public static void main(String[] args) {
       
        String logUid = "";
        
        Map hm = new HashMap();
        try {
            UserInfoBean userInfoBean = SsoValidateProxy.getInstance().validate(hm, logUid, "test", "tessst3");
            
            if (userInfoBean != null) {
                userInfoBean.getUid();
        
            }
        } catch (Exception e) {
            
            e.printStackTrace();
        }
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
    public UserInfoBean validate(Map map, String loginUid, String appName, String appId) throws SsoException{
        return this.validator.validate(map,loginUid, appName, appId);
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
    public String validateInfo(HttpServletRequest req, String loginUid, String appName, String appId) throws SsoException{   
        boolean isIntraAccess =SsoValidateUtil.isIntraAccess(req);
        
        if(isIntraAccess){
            if(this.isSsoByUniportal(req)){
                UserInfoBean loginBean = getUniportalInstance().validate(req,loginUid, appName, appId);
                if(loginBean != null){
                    return SsoConstants.INTRA_VALIDATE_UNIPORTAL_SUCCESS;
                }else{
                    loginBean = getLoginInstance().validate(req,loginUid, appName, appId);
                    
                    if(loginBean != null){
                        return SsoConstants.INTRA_VALIDATE_LOGIN_SUCCESS;
                    }else{
                        return SsoConstants.INTRA_VALIDATE_UNIPORTAL_FAILED;
                    }
                }
                
            }else{
                UserInfoBean loginBean = getLoginInstance().validate(req,loginUid, appName, appId);
                
                if(loginBean != null){
                    return SsoConstants.INTRA_VALIDATE_LOGIN_SUCCESS;
                }else{
                    return SsoConstants.INTRA_VALIDATE_LOGIN_FAILED;
                }
                
            }
        }else{
            UserInfoBean uniBean = getUniportalInstance().validate(req,loginUid, appName, appId);
            if(uniBean != null){
                return SsoConstants.INTER_VALIDATE_UNIPORTAL_SUCCESS;
            }else{
                return SsoConstants.INTER_VALIDATE_UNIPORTAL_FAILED;
            }
        }
    }
    
    private boolean isSsoByUniportal(Map map){
        return this.isSsoByUniportal((String)map.get(SsoFilterMainConstants.SSO_TOKEN_KEY));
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
    public UserInfoBean validate(HttpServletRequest req, String loginUid, String appName, String appId) throws SsoException{  
        return this.validator.validate(req,loginUid, appName, appId);
    }
    
    
    
    private boolean isSsoByUniportal(String ssotoken){
        return ssotoken != null && ssotoken.length() >0;
    }

}
