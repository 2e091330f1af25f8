/*
 * Builds the mobile URL for the "topicImages" action of the "attach" module from the attachment,
 * topic, paging and type parameters plus an admin flag.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.request;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;

public class PictureHttpRequests {
    public static String getLargeImageResultObjectUrl(Context context, String attachid, String tid, String way,
            String rowCount, int type) {
        //管理员开关
        String isAdmin="0";
        // The flag is "1" only when the user is an admin and the admin switch is open, otherwise
        // "0".
        if(UserInfo.isAdmin(false)&&UserInfo.getOpenAdminSwitch()){
            isAdmin="1";
        }
        return UrlManager.phpUrlMobile("attach","topicImages",
                "attachid",attachid,
                "tid",tid,
                "way",way,
                "rowCount",rowCount,
                "type",String.valueOf(type),
                "isAdmin",isAdmin);
    }

}
