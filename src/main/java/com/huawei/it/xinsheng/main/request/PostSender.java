package com.huawei.it.xinsheng.main.request;

public class PostSender {
}
