package com.huawei.mobile.ideskmdm;

public final class R {
    private R() {
    }

    public static final class xml {
        public static final int mdm_file_paths = 2132082690;

        private xml() {
        }
    }
}
