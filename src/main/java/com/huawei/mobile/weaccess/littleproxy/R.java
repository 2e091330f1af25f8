package com.huawei.mobile.weaccess.littleproxy;

public final class R {
    public static final class raw {
        public static final int weaccess_cer = 2131230720;
    }
}
