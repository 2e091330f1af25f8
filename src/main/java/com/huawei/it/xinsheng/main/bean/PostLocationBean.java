package com.huawei.it.xinsheng.main.bean;

import java.io.Serializable;

public class PostLocationBean implements Serializable {
}
