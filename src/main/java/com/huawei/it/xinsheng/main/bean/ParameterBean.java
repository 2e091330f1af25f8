package com.huawei.it.xinsheng.main.bean;

import java.io.Serializable;

public class ParameterBean implements Serializable {
}
