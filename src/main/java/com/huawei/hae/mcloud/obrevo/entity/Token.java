package com.huawei.hae.mcloud.obrevo.entity;

import java.io.Serializable;

/**
 * Reply of the ObreVo token request (parsed by Gson): the tokens in data, or a message when
 * there are none.
 */
public class Token implements Serializable {
    private static final long serialVersionUID = 1L;

    private String message;
    private TokenData data;

    public String getMessage() {
        return message;
    }

    public TokenData getData() {
        return data;
    }
}
