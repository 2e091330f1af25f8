package com.huawei.it.xinsheng.main.util;

public class GroupPopedomChecker {
}
