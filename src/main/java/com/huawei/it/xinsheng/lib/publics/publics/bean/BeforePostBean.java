/*
 * Holds a response with a code, a description, time fields and a nested result. The result groups
 * two option blocks, and each block carries prompt, submit and cancel strings beside a status
 * field.
 */
package com.huawei.it.xinsheng.lib.publics.publics.bean;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class BeforePostBean extends BaseBean {


    public String code;
    public String desc;
    public Result result;
    public String endTime;
    public String is_work_day;
    public String startTime;
    public String xTime;


    public static class Result extends BaseBean {
        public MaskSeries maskSeries;
        public NeedEstop needEstop;
    }

    public static class MaskSeries extends BaseBean {
        public String cancelStr;
        public String maskStatus;
        public String openMaskReplySeries;
        public String promptStr;
        public String submitStr;
    }

    public static class NeedEstop extends BaseBean {
        public String estopStatus;
        /**
         * Unlike MaskSeries, whose strings start null, these three strings start with non-null
         * placeholder text, so a new NeedEstop returns text for them before anything sets them.
         */
        public String cancelStr ="cancelStr";
        public String submitStr ="submitStr";
        public String promptStr ="promptStr";
    }
}
