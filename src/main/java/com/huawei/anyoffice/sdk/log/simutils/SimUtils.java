package com.huawei.anyoffice.sdk.log.simutils;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Remembers the SIM's network operator, so that a change of card, and once a day the operator in
 * use, can be logged.
 */
public class SimUtils {
    private static final String PREFS = "anyoffice_sim_info";
    private static final String KEY_OPERATOR = "operator";
    private static final String KEY_DATE = "date";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String currentOperator(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = manager == null ? null : manager.getSimOperator();
        return operator == null ? "" : operator;
    }

    /**
     * True when the SIM's operator differs from the one saved.
     */
    public static boolean shouldSaveNetworkOperator(Context context) {
        return !currentOperator(context).equals(getLastSimInfo(context));
    }

    public static String getLastSimInfo(Context context) {
        return prefs(context).getString(KEY_OPERATOR, "");
    }

    public static void getsimInfoAndSave(Context context) {
        prefs(context).edit().putString(KEY_OPERATOR, currentOperator(context)).apply();
    }

    /**
     * True once a day: when the day differs from the last day this returned true.
     */
    public static boolean judgmentDate(Context context) {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        if (today.equals(prefs(context).getString(KEY_DATE, ""))) {
            return false;
        }
        prefs(context).edit().putString(KEY_DATE, today).apply();
        return true;
    }
}
