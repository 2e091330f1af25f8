package com.huawei.it.xinsheng.lib.publics.widget.selectcity.bean;

import com.huawei.it.xinsheng.news.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * The city list answers: the forum's admin city list puts all and hot cities in "result"; a
 * section's city list puts hot cities and the cities by initial in "data".
 */
public class CityResultBean extends BaseBean implements Serializable {
    public Result result;
    public Data data;

    public static class Result implements Serializable {
        public List<City> all;
        public List<City> hot;
    }

    public static class Data implements Serializable {
        public List<City> hot;
        public NewAllCityBean list;
    }
}
