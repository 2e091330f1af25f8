/*
 * Exposes one method with no arguments and no result. IDeskService.createIURLStreamHandlerFactory
 * returns instances of this type.
 */
package com.huawei.idesk.sdk.http;

public interface IURLStreamHandlerFactory {
    /**
     * 安全容器http使用 
     */
    public void setURLStreamHandlerFactory();
}
