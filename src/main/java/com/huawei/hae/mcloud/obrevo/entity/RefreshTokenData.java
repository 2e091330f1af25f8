package com.huawei.hae.mcloud.obrevo.entity;

import java.io.Serializable;

/**
 * The access and refresh tokens of a refresh-token reply.
 */
public class RefreshTokenData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String accessToken;
    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
