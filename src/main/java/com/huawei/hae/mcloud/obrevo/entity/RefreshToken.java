/*
 * Serializable holder for a token-refresh response: a code, a message and a numeric status
 * alongside a RefreshTokenData payload, each set and read through plain getters and setters with
 * no checks.
 */
package com.huawei.hae.mcloud.obrevo.entity;

import java.io.Serializable;

/**
 * RefreshToken 实体实现类
 *
 */
public class RefreshToken implements Serializable {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 5920132993209002226L;

    private String code;
    private String message;

    private int status;
    /**
     * Serialized along with this object, so Java serialization fails if this is non-null and
     * RefreshTokenData is not itself serializable.
     */
    private RefreshTokenData data;

    public String getCode()
    {
        return code;
    }
    public void setCode(String code)
    {
        this.code = code;
    }
    public String getMessage()
    {
        return message;
    }
    public void setMessage(String message)
    {
        this.message = message;
    }
    public int getStatus()
    {
        return status;
    }
    public void setStatus(int status)
    {
        this.status = status;
    }
    public RefreshTokenData getData() {
        return data;
    }
    public void setData(RefreshTokenData data) {
        this.data = data;
    }

}
