package l.a.a.e;

import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoUseQualityable;

/** A stream quality as text: its name and what it plays. */
public final class QualityTextUtil {

    private QualityTextUtil() {
    }

    public static String format(IVideoUseQualityable.QualityBean<?> bean) {
        return bean.name + ": " + bean.value;
    }
}
