package com.huawei.it.xinsheng.bbs.bean;

import com.huawei.it.xinsheng.news.bean.BaseBean;

import java.util.LinkedList;

/**
 * 扩展字段
 */
public class AdminRecommenExtendFields extends BaseBean
{
    /** 扩展字段ID */
    public LinkedList<String> key;
    
    /** 扩展字段名称 */
    public LinkedList<String> name;
    
    /**扩展字段类型*/
    public LinkedList<String> size;  
}
