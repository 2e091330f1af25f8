package com.huawei.it.xinsheng.paper.bean;

import com.huawei.it.xinsheng.app.paper.bean.PaperListResult;

/**
 * An article of an issue's page as the older paper screens fill it: the current PaperListResult
 * (which the page's article list holds), with the author's mask and the article's sign, its id
 * set and read as a number.
 */
public class NewsPaperArticleResult extends PaperListResult {
    private String maskId;
    private String maskName;
    private int sign;

    public void setInfoId(int infoId) {
        setInfoId(String.valueOf(infoId));
    }

    /** The article id as a number (-100 when the answer had none). */
    public int getInfoIdNumber() {
        return Integer.parseInt(getInfoId());
    }

    public String getMaskId() {
        return maskId;
    }

    public void setMaskId(String maskId) {
        this.maskId = maskId;
    }

    public String getMaskName() {
        return maskName;
    }

    public void setMaskName(String maskName) {
        this.maskName = maskName;
    }

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }
}
