package com.huawei.it.xinsheng.lib.publics.widget.selectcity.utils;

/**
 * 字符串操作帮助类
 */
public class StringUtils {
    /**
     * 获取定位选择的地址信息
     * @param cityName 城市名
     * @param countyName 地区名
     * @return String 地址信息
     */
    public static String extractLocation(String cityName, String countyName){
        // Both names must be non-null, and the one used must be non-empty; substring(0, -1) throws
        // on an empty string.
        String result;
        
        // A county name is used only if it contains "县"; otherwise the city name is used. Either
        // way its last character is dropped.
        if(countyName.contains("县")){
            result = countyName.substring(0, countyName.length() - 1);
        }
        else {
            result = cityName.substring(0, cityName.length() - 1);
        }
        
        return result;
    }
}
