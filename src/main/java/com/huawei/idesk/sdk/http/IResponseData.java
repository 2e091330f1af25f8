/*
 * Holds one response as a header string, ulcode, body bytes and a raw object.
 */
package com.huawei.idesk.sdk.http;

public interface IResponseData {
    
    public Object getResponseData();
    
    public String getHead();
    
    public long getUlcode();
    
    public byte[] getRebody();
}
