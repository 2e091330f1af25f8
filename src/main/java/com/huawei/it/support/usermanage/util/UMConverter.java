/*
 * Static helpers that read the value of the first part of a DN and compare values where null is
 * allowed. The isEquals overloads treat two nulls as equal and one null as unequal; the array
 * overload compares element-wise through the String version and the list overload through the
 * Object version.
 */
package com.huawei.it.support.usermanage.util;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
* 此类用于改变DN的取值
*/


public class UMConverter
{
   /**
     * 解析DN，获得该DN中的ID值
     */


    public  static String getIDFromDN(String dn) throws Exception
    {
            String id = null;
            // Only the first comma-separated part is used: "uid=abc,ou=people" gives "uid=abc" and
            // then "abc"; an empty dn has no token, so nextToken throws NoSuchElementException.
            StringTokenizer st = new StringTokenizer(dn,",");
            id = st.nextToken();
            if(id == null)
                throw new Exception("不能解析的BASEDN格式");
            int index = id.indexOf("=");
            // Also rejects a part that starts with "=", since it has no attribute name.
            if(index <= 0)
                throw new Exception("不能解析的BASEDN格式");
            id = id.substring(index+1,id.length());
            return id;
    }

    /**
     * 判断两个对象是否相等，如果两个对象都是空，那么返回
     * true;如果只有一个为空，返回false
     */

    public static boolean isEquals(String src, String desc) throws Exception
    {
        if(src == null && desc == null)
        {
            return true;
        }
        if(src == null || desc == null)
            return false;
        return src.equals(desc);
    }

    public static boolean isEquals(Object src, Object desc) throws Exception
    {
        if(src == null && desc == null)
            return true;
        if(src == null || desc == null)
            return false;
        return src.equals(desc);
    }

    public static boolean isEquals(String[] src, String[] desc) throws Exception
    {
        if(src == null && desc == null)
            return true;
        if(src == null || desc == null)
            return false;
        if(src.length != desc.length)
            return false;
        for(int i=0; i<src.length; i++)
        {
            if(isEquals(src[i], desc[i]) == false)
                return false;
        }
        return true;
    }

    public static boolean isEquals(ArrayList v1, ArrayList v2) throws Exception
    {
        if(v1 == null && v2 == null)
            return true;
        if(v1 == null || v2 == null)
            return false;
        if(v1.size() != v2.size())
            return false;
        for(int i=0; i<v1.size(); i++)
        {
            // Elements go through the Object overload, so each pair is compared with equals after
            // the null checks.
            if( isEquals(v1.get(i), v2.get(i)) == false)
                return false;
        }
        return true;
    }
}
