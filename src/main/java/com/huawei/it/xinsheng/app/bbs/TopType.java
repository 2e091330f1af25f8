/*
 * Defines one kind of pinning; getAll returns a new one-element array on every call.
 */
package com.huawei.it.xinsheng.app.bbs;

public enum TopType {

    /**全局置顶*/
    ALL_THREADS;

    public static TopType[] getAll() {
        return new TopType[]{ALL_THREADS};
    }

}
