/*
 * Describes what a notification points at: forum and thread ids, title, content, a sign, and
 * circle details. isCircleCard picks the circle detail screen when the sign check does not apply
 * first.
 */
package com.huawei.it.xinsheng.news.activity.pushmsg.bean;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class PushMsgSource extends BaseBean{

    private static final long serialVersionUID = 1L;
    
    public String fid;
    public String sourceCate;
    public String content;
    public String sourceId;
    /**
     * The default of "-1" keeps isCircleCard false until the data sets the value.
     */
    public String sync_type = "-1";//区分圈卡和非圈卡的跳转，"2" 为圈卡
    public String sourceTitle;
    public String sourceCateId;
    public String sign;
    public String gid;
    public String tid;
    public String group_name;

    public boolean isCircleCard(){
        // Comparing from the constant side means a null sync_type returns false instead of
        // throwing.
        return "2".equals(sync_type);
    }
    
}
