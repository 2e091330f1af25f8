package com.huawei.hae.mcloud.bundle.base.login.model;

import java.io.Serializable;

/**
 * The "warning" object of a login reply, kept with the User as it was sent. Nothing reads its
 * contents, so no fields are mapped.
 */
public class Warning implements Serializable {
    private static final long serialVersionUID = 1L;
}
