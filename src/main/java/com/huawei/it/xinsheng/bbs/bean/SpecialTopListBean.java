/*
 * Special-topic list header with a name, share flag and share URL, plus sort options as string
 * pairs in an initially empty list.
 */
package com.huawei.it.xinsheng.bbs.bean;

import android.util.Pair;

import com.huawei.it.xinsheng.news.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class SpecialTopListBean extends BaseBean {

    public String name;
    public String shareable;
    public String share_url;

    public List<Pair<String, String>> sortList = new ArrayList<Pair<String, String>>();

}
