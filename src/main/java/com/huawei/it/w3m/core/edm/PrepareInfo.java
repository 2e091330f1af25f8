/*
 * Serializable holder for preparation values: a SOA token, an EDM token, an expiry date kept as a
 * string and a secret key, all as public fields.
 */
package com.huawei.it.w3m.core.edm;

import java.io.Serializable;

/**
 * edm准备信息
 */
public class PrepareInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * token
     */
    public String soaToken;

    public String edmToken;

    public String expirydate;

    public String secretKey;
}
