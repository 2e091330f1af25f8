/*
 * Adds nothing of its own, so it posts with BBSSendPostFragment's behavior unchanged.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.fragment;

public class BBSNormalFragment extends BBSSendPostFragment{

}
