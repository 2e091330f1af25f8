package com.huawei.it.xinsheng.lib.publics.widget.commonhodler;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for the data that holders bind.
 */
public final class HolderUtils {

    private HolderUtils() {
    }

    /**
     * The same items as a list of the type a holder wants (the beans implement several holder
     * interfaces); null gives an empty list.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> converListData(List<?> list) {
        List<T> result = new ArrayList<T>();
        if (list != null) {
            for (Object item : list) {
                result.add((T) item);
            }
        }
        return result;
    }
}
