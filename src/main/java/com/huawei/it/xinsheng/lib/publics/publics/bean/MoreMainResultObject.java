/*
 * A serializable result holder whose nested WarpBaseBean carries two lists of AppInfoBean, app and
 * myCircle, reached through the public result field.
 */
package com.huawei.it.xinsheng.lib.publics.publics.bean;

import java.util.ArrayList;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class MoreMainResultObject extends BaseBean {
    
    /**
     * Created eagerly, so result is non-null on a fresh instance unless it is later reassigned.
     */
    public WarpBaseBean result = new WarpBaseBean();
    private static final long serialVersionUID = 240949944925881307L;
    
    public static class WarpBaseBean extends BaseBean {
        
        /**
         * app : ArrayList<AppInfoBean>
         * myCircle : ArrayList<AppInfoBean>
         */
        private static final long serialVersionUID = -6125408008708113125L;
        /**
         * Both lists start empty with capacity 0, and the setters replace a list outright without
         * a null check, so a getter can return null after a null is set.
         */
        private ArrayList<AppInfoBean> app = new ArrayList<>(0);
        private ArrayList<AppInfoBean> myCircle = new ArrayList<>(0);
        
        public ArrayList<AppInfoBean> getApp() {
            return app;
        }
        
        public ArrayList<AppInfoBean> getMyCircle() {
            return myCircle;
        }
        
        public void setApp(ArrayList<AppInfoBean> app) {
            this.app = app;
        }
        
        public void setMyCircle(ArrayList<AppInfoBean> myCircle) {
            this.myCircle = myCircle;
        }
    }
}
