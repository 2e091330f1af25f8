package com.huawei.it.xinsheng.widget;

import com.huawei.it.xinsheng.LaunchActivity;

/**
 * The launcher as a push notice opens it: the start goes as from the launcher, and no cached login
 * ad counts (AppUtils2.shouldShowAgreement).
 */
public class PushActivity extends LaunchActivity {
}
