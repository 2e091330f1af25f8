package mine.support.lib.base.biz.common;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.SpUtils;

/**
 * The device label that a mask's posts show ("from ..."), as DeviceOriginActivity saves it: the
 * mask's own model when it chose a custom one, else the chosen entry, "Android" when none was
 * chosen and nothing when it chose not to show one.
 */
public final class DeviceOriginUtils {

    public static final String DEVICE_MODEL = Build.MODEL;

    private DeviceOriginUtils() {
    }

    public static String getDeviceOrigin(Context context, String maskId) {
        String model;
        if ("1".equals(SpUtils.getString("xinsheng_bbs_sp", maskId + "self_defin", ""))) {
            model = NickInfo.getMModel(maskId);
        } else {
            model = SpUtils.getString("xinsheng_bbs_sp", maskId, "");
        }
        if (TextUtils.isEmpty(model)) {
            return "Android";
        }
        return "[*no_show*]".equals(model) ? "" : model.trim();
    }
}
