package com.huawei.it.xinsheng.circle.bean;

import java.io.Serializable;

public class CircleThemeResult implements Serializable {
}
