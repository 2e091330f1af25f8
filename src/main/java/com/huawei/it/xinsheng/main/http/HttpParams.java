package com.huawei.it.xinsheng.main.http;

public class HttpParams {
}
