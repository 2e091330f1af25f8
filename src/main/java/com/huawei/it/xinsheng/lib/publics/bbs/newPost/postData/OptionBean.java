package com.huawei.it.xinsheng.lib.publics.bbs.newPost.postData;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * One choice of a template field (a validity period, a house type ...): its id, the name shown
 * and, for a custom validity period, the chosen expiry time in milliseconds.
 */
public class OptionBean extends BaseBean {

    private int optionId;

    private String optionName;

    private String optionValue;

    public int getOptionId() {
        return optionId;
    }

    public void setOptionId(int optionId) {
        this.optionId = optionId;
    }

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public String getOptionValue() {
        return optionValue;
    }

    public void setOptionValue(String optionValue) {
        this.optionValue = optionValue;
    }
}
