/*
 * Builds a JPEG file name from the current local date and time. The month, day, hour, minute and
 * second are each passed through get2Int so they are always two digits, which gives every name the
 * same fixed layout.
 */
package com.huawei.anyoffice.web.utils;

import java.util.Calendar;

public class ImageUtil {
    
    /**
     * 生成图片的名称
     * 格式：“IMG_yyyyMMdd_HHmmss.jpg”
     * 例如：IMG_20160329_115959.jpg
     * 
     * @return generateImageName
     */
    public static String generateImageName() {
        Calendar calDateTime = Calendar.getInstance();

        calDateTime.setTimeInMillis(System.currentTimeMillis());
        
        // Calendar.MONTH counts from zero, hence the +1: in March MONTH is 2, which becomes "03".
        // HOUR_OF_DAY gives a 24-hour value, so 3 PM yields "15".
        return "IMG_" + calDateTime.get(Calendar.YEAR) + get2Int(calDateTime.get(Calendar.MONTH) + 1) + get2Int(calDateTime.get(Calendar.DAY_OF_MONTH))
             + "_" + get2Int(calDateTime.get(Calendar.HOUR_OF_DAY)) + get2Int(calDateTime.get(Calendar.MINUTE)) + get2Int(calDateTime.get(Calendar.SECOND))
             + ".jpg";
    }

    /**
     * 返回整型数的字符串
     * 若值小于10，则在其左边补0再返回
     * 
     * @param n 整型数
     * @return str 字符串
     */
    private static String get2Int(int n) {
        String str = "" + n;
        
        if (n < 10) {
            str = "0" + str;
        }
        
        return str;
    }
}
