/*
 * Nickname (匿名) profile record that extends Nick and keeps its own private copies of the profile
 * fields. Every getter and setter here passes the value through VOUtil.get on both write and read.
 * The overridden accessors use these private fields, so callers working through a Nick reference
 * see the values held here. It is Serializable with a fixed serialVersionUID.
 */
package com.huawei.it.xinsheng.lib.publics.publics.bean;

import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import java.io.Serializable;

public class TNickListResult extends Nick implements Serializable {

    /**
     * Keep this value fixed, because changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = -2205268470997489509L;
    /**
     * Has a setter but no getter in this class, so here the value is only written.
     */
    private int id;//主键
    private String mModel;//版本
    private String cTime;//创建时间
    private String maskName;//匿名名称
    /**
     * Starts as an empty string instead of null, unlike the other fields.
     */
    private String faceStatus="";//头像状态
    private String isPubUser;//是否匿名用户
    private String maskToken;
    private String cid;//公司id
    private String maskId;//匿名id
    private String faceUrl;//头像url
    private String status;//状态
    private String trueName;//真实名字
    private String credit_score;//用户积分
    private String switchMaskBtn;//用户切换圈子的开关
    private String pkYesOrNo;   //是否在活动中
    private String isTrueName;   //是否真实名字


    @Override
    public String getMaskId() {
        return VOUtil.get(maskId);
    }

    @Override
    public void setMaskId(String maskId) {
        this.maskId = VOUtil.get(maskId);
    }


    public String getFaceStatus() {
        return VOUtil.get(faceStatus);
    }

    public void setFaceStatus(String faceStatus) {
        this.faceStatus = VOUtil.get(faceStatus);
    }

    @Override
    public String getFaceUrl() {
        return VOUtil.get(faceUrl);
    }

    @Override
    public void setFaceUrl(String faceUrl) {
        this.faceUrl = VOUtil.get(faceUrl);
    }

    public String getmModel() {
        return VOUtil.get(mModel);
    }

    public void setmModel(String mModel) {
        this.mModel = VOUtil.get(mModel);
    }

    public String getcTime() {
        return VOUtil.get(cTime);
    }

    public void setcTime(String cTime) {
        this.cTime = VOUtil.get(cTime);
    }

    /**
     * The int goes through VOUtil.get and is unboxed with intValue, which throws
     * NullPointerException if that call returns null.
     */
    public void setId(int id) {
        this.id = VOUtil.get(id).intValue();
    }

    /**
     * Never returns null, because TextUtils.isEmpty is true for both null and a zero-length
     * string, and either case yields "".
     */
    @Override
    public String getMaskName() {
        if (TextUtils.isEmpty(VOUtil.get(maskName))) {
            return "";
        } else {
            return VOUtil.get(maskName);
        }

    }

    @Override
    public void setMaskName(String maskName) {
        this.maskName = VOUtil.get(maskName);
    }

    @Override
    public String getIsPubUser() {
        return VOUtil.get(isPubUser);
    }

    @Override
    public void setIsPubUser(String isPubUser) {
        this.isPubUser = VOUtil.get(isPubUser);
    }

    public String getMaskToken() {
        return VOUtil.get(maskToken);
    }

    public void setMaskToken(String maskToken) {
        this.maskToken = VOUtil.get(maskToken);
    }

    @Override
    public String getCid() {
        return VOUtil.get(cid);
    }

    @Override
    public void setCid(String cid) {
        this.cid = VOUtil.get(cid);
    }

    @Override
    public String getStatus() {
        return VOUtil.get(status);
    }

    @Override
    public void setStatus(String status) {
        this.status = VOUtil.get(status);
    }

    @Override
    public String getTrueName() {
        return VOUtil.get(trueName);
    }

    @Override
    public void setTrueName(String trueName) {
        this.trueName = VOUtil.get(trueName);
    }

    public String getCredit_score() {
        return VOUtil.get(credit_score);
    }

    public void setCredit_score(String credit_score) {
        this.credit_score = VOUtil.get(credit_score);
    }

    public String getSwitchMaskBtn() {
        return VOUtil.get(switchMaskBtn);
    }

    public void setSwitchMaskBtn(String switchMaskBtn) {
        this.switchMaskBtn = VOUtil.get(switchMaskBtn);
    }

    @Override
    public String getPkYesOrNo() {
        return VOUtil.get(pkYesOrNo);
    }

    @Override
    public void setPkYesOrNo(String pkYesOrNo) {
        this.pkYesOrNo = VOUtil.get(pkYesOrNo);
    }

    @Override
    public String getIsTrueName() {
        return VOUtil.get(isTrueName);
    }

    @Override
    public void setIsTrueName(String isTrueName) {
        this.isTrueName = VOUtil.get(isTrueName);
    }
}
