/*
 * Serializable carrier for a circle administrator's name, avatar, ID and maskId, all strings with
 * plain getters and setters.
 */
package com.huawei.it.xinsheng.circle.http;

import java.io.Serializable;

public class CircleAdminMessageResult implements Serializable {
    /**
     * A fixed version ID keeps serialized instances readable after recompiling, as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 圈子管理员名字
     */
    private String adminName;
    /**
     * 圈子管理员头像
     */
    private String adminFace;
    /**
     * 圈子管理员ID
     */
    private String adminId;
    private String maskId;

    public String getAdminName() {
        return adminName;
    }

    public void setAdminName(String adminName) {
        this.adminName = adminName;
    }

    public String getAdminFace() {
        return adminFace;
    }

    public void setAdminFace(String adminFace) {
        this.adminFace = adminFace;
    }

    public String getAdminId() {
        return adminId;
    }

    public void setAdminId(String adminId) {
        this.adminId = adminId;
    }

    public String getMaskId() {
        return maskId;
    }

    public void setMaskId(String maskId) {
        this.maskId = maskId;
    }

}
