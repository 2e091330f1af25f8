package com.huawei.it.xinsheng.bbs.activity;

/**
 * Holds the home screen (MainActivity) that is up, for the older views and requests that reach
 * it from outside: the home screen registers itself when it is created.
 */
public final class xinshengApp {
    private static final xinshengApp INSTANCE = new xinshengApp();
    /** The home screen that is up, or null. */
    public static MainActivity m_content;

    private xinshengApp() {
    }

    public static xinshengApp getInstance() {
        return INSTANCE;
    }

    public static xinshengApp getInstance_2() {
        return INSTANCE;
    }

    public MainActivity getinstance() {
        return m_content;
    }
}
