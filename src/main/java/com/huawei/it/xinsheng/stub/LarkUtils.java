/*
 * Turns the result of Lark.handleIntent into a two-outcome listener. The success payload must be a
 * map whose "code" reads "0" and whose "result" is itself a map before onSucceed runs; any other
 * payload shape, or a failure reported by the library, ends in onFail.
 */
package com.huawei.it.xinsheng.stub;

import android.content.Intent;

import com.huawei.hae.mcloud.bundle.base.Lark;
import com.huawei.hae.mcloud.bundle.base.common.Callback;

import java.util.Map;

public class LarkUtils {
    /**
     * 登陆的内部实现
     *
     * @param intent       参数
     * @param larkListener 回调
     */
    public static void handleIntent(Intent intent, final LarkListener larkListener) {

        Lark.handleIntent(intent, new Callback() {
            @Override
            @SuppressWarnings("all")
            public void onSuccess(Object obj) {
                if (!(obj instanceof Map)) {
                    reportFailure();
                    return;
                }
                Map<String, Object> errorDataMap = (Map<String, Object>) obj;

                Object errorCodeObj = errorDataMap.get("code");
                // toString lets both a numeric 0 and the string "0" pass, while a missing code
                // fails.
                if (errorCodeObj == null || !"0".equals(errorCodeObj.toString())) {
                    reportFailure();
                    return;
                }

                Object resultObj = errorDataMap.get("result");
                if (!(resultObj instanceof Map)) {
                    reportFailure();
                    return;
                }
                Map<String, Object> result = (Map<String, Object>) resultObj;
                String code = (String) result.get("code");

                larkListener.onSucceed();
            }

            @Override
            public void onFailure(int i, String s) {
                larkListener.onFail(i, s);
            }

            public final void reportFailure() {
                // Every payload check that fails reports -1 with this fixed message, whereas
                // library failures forward their own code and text.
                larkListener.onFail(-1, "welink授权登录失败");
            }
        });
    }

    public interface LarkListener {
        void onSucceed();

        void onFail(int errorCode, String error);
    }
}
