package com.huawei.it.xinsheng.app.video.videoplayerwidget;

/**
 * 资源控制类.<br>
 */
public final class R {
    /**
     * style控制类.<br>
     */
    public static final class style {
        /**
         * 资源id.<br>
         */
        public static final int widthWeight = 0x7f090180;
    }

    /**
     * string控制类.<br>
     */
    public static final class string {
        /**
         * 资源id.<br>
         */
        public static final int app_name = 0x7f070017;

        /**
         * 资源id.<br>
         */
        public static final int live_ctr_title = 0x7f070029;
    }

    /**
     * 颜色列表控制类.<br>
     */
    public final static class color {
        /**
         * 颜色id - 半透明黑背景.<br>
         */
        public static final int alpha_bg_black = 0x7f0c0007;

        /**
         * 颜色id - 白色
         */
        public static final int white = 0x7f0c0048;
    }
}
