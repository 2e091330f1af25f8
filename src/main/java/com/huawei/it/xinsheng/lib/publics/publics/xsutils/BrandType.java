package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.os.Build;

/** Phone makers some screens treat apart; match tells whether this device is one of theirs. */
public enum BrandType {
    HUAWEI("huawei"),
    ONE_PLUS("oneplus");

    private final String brand;

    BrandType(String brand) {
        this.brand = brand;
    }

    public boolean match() {
        return brand.equalsIgnoreCase(Build.BRAND) || brand.equalsIgnoreCase(Build.MANUFACTURER);
    }
}
