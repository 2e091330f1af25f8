package com.huawei.svn.sdk.mailbodyguard.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MailBodyGuardUtils {
    /**
     * The current time as the mail records keep it.
     */
    public static String getSysTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
