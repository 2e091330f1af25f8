/*
 * Keeps circle permission lists in a static map keyed by circle id; put replaces any earlier list
 * for that id, and getCircleAuthorities returns null for an id never stored.
 */
package com.huawei.it.xinsheng.lib.publics.app.cache;

import com.huawei.it.xinsheng.lib.publics.cirle.bean.CirclePopedomsResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 ****
 * 说明:圈子的缓存
 ****
 ****/
public class CircleCache {

    // 圈子权限
    private static Map<String, List<CirclePopedomsResult>> circleAuthorities = new HashMap<>();

    public static List<CirclePopedomsResult> getCircleAuthorities(String circleid) {
        return CircleCache.circleAuthorities.get(circleid);
    }

    public static void put(String circleid, List<CirclePopedomsResult> authorities) {
        CircleCache.circleAuthorities.put(circleid, authorities);
    }
}
