/*
 * An empty class that holds no state and defines no behaviour.
 */
package com.huawei.it.xinsheng.paper.activity.fragment;

public class MoreShareFragment {
}
