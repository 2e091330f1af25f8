/*
 * Holds the enrollment settings of an activity post as a bean that ActivityEnrollmentView turns
 * into JSON with Gson and rebuilds from a draft. The top level keeps the headcount limit, the
 * deadline type with an optional timestamp, and the once-per-person flag, all stored as strings.
 * Nested Property describes one enrollment form field. Its OptionListDTO entries hold the choices
 * of a single- or multi-choice field. Both list getters create an empty ArrayList on first access,
 * so callers can add to or iterate the result without a null check; after a setter stores null,
 * the next get replaces it with a new empty list.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews.activityView;

import java.util.ArrayList;
import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class ActivityBean extends BaseBean {

    /**
     * 报名限额
     */
    private String enroleLimitNumber;
    /**
     * 选择了时间戳选项就传时间戳不然不传
     */
    private String enroleLimitTimeStamp;
    /**
     * 报名截止时间7_DAY/1_MONTH/OTHER
     */
    private String enroleLimitTimeType;
    /**
     * 每人限报一次,0或1
     */
    private String joinLimitNumber;

    /**
     * Form fields in display order; getContent clears and refills this same list on every call.
     */
    private List<Property> propertiesList;

    public String getEnroleLimitNumber() {
        return enroleLimitNumber;
    }

    public void setEnroleLimitNumber(String enroleLimitNumber) {
        this.enroleLimitNumber = enroleLimitNumber;
    }

    public String getEnroleLimitTimeStamp() {
        return enroleLimitTimeStamp;
    }

    public void setEnroleLimitTimeStamp(String enroleLimitTimeStamp) {
        this.enroleLimitTimeStamp = enroleLimitTimeStamp;
    }

    public String getEnroleLimitTimeType() {
        return enroleLimitTimeType;
    }

    public void setEnroleLimitTimeType(String enroleLimitTimeType) {
        this.enroleLimitTimeType = enroleLimitTimeType;
    }

    public String getJoinLimitNumber() {
        return joinLimitNumber;
    }

    public void setJoinLimitNumber(String joinLimitNumber) {
        this.joinLimitNumber = joinLimitNumber;
    }

    /**
     * Returns the live list, not a copy, so callers that add to or clear it change the bean
     * directly.
     */
    public List<Property> getPropertiesList() {
        if(propertiesList == null) {
            propertiesList = new ArrayList<>();
        }
        return propertiesList;
    }

    public void setPropertiesList(List<Property> propertiesList) {
        this.propertiesList = propertiesList;
    }

    /**
     * One enrollment field: propertiesType is a type string such as "RADIO_BUTTON", "CHECKBOX",
     * "NAME" or "DATE". For the two choice types the choices go in optionList; for any other
     * non-null type the guide text goes in propertiesDesc.
     */
    public static class Property extends BaseBean {
        private String propertiesName;
        private String propertiesType;
        private String propertiesDesc;
        private List<OptionListDTO> optionList;

        public String getPropertiesName() {
            return propertiesName;
        }

        public void setPropertiesName(String propertiesName) {
            this.propertiesName = propertiesName;
        }

        public String getPropertiesType() {
            return propertiesType;
        }

        public void setPropertiesType(String propertiesType) {
            this.propertiesType = propertiesType;
        }

        public String getPropertiesDesc() {
            return propertiesDesc;
        }

        public void setPropertiesDesc(String propertiesDesc) {
            this.propertiesDesc = propertiesDesc;
        }

        /**
         * Lazily created like getPropertiesList, so getContent can call add on it straight away
         * for a new Property.
         */
        public List<OptionListDTO> getOptionList() {
            if(optionList == null) {
                optionList = new ArrayList<>();
            }
            return optionList;
        }

        public void setOptionList(List<OptionListDTO> optionList) {
            this.optionList = optionList;
        }

        public static class OptionListDTO extends BaseBean {
            public OptionListDTO() {

            }
            /**
             * Used by getContent to wrap each piece of a comma-split choice string.
             */
            public OptionListDTO(String optionName) {
                this.optionName = optionName;
            }
            private String optionName;

            public String getOptionName() {
                return optionName;
            }

            public void setOptionName(String optionName) {
                this.optionName = optionName;
            }
        }
    }
}
