package com.huawei.it.xinsheng.app.search.bean;

import com.huawei.it.xinsheng.news.bean.BaseBean;

import java.io.Serializable;

import java.util.List;

/**
 * The search filter menu (xsapi search/page): per search type, the filter choices it offers. The
 * parser (fastjson) fills the fields of the nested classes, which have no setters, as public ones.
 */
public class SearchFilterBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;
        private List<Type> types;

        public List<Type> getTypes() {
            return types;
        }

        public void setTypes(List<Type> types) {
            this.types = types;
        }
    }

    public static class Type implements Serializable {
        private static final long serialVersionUID = 1L;
        public String id;
        public String name;
        public FilterItems filterItems;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public FilterItems getFilterItems() {
            return filterItems;
        }
    }

    public static class FilterItems implements Serializable {
        private static final long serialVersionUID = 1L;
        public List<Item> filterTypes;
        public List<Item> sortTypes;
        public List<Item> dateRanges;
        public List<SectionCategory> sectionCategories;
        public List<Item> paperTypes;
        public List<Region> regions;

        public List<Item> getFilterTypes() {
            return filterTypes;
        }

        public List<Item> getSortTypes() {
            return sortTypes;
        }

        public List<Item> getDateRanges() {
            return dateRanges;
        }

        public List<SectionCategory> getSectionCategories() {
            return sectionCategories;
        }

        public List<Item> getPaperTypes() {
            return paperTypes;
        }

        public List<Region> getRegions() {
            return regions;
        }
    }

    public static class Item implements Serializable {
        private static final long serialVersionUID = 1L;
        public String id;
        public String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class SectionCategory implements Serializable {
        private static final long serialVersionUID = 1L;
        public String sectionId;
        public String categoryId;
        public String name;

        public String getSectionId() {
            return sectionId;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public String getName() {
            return name;
        }
    }

    public static class Region implements Serializable {
        private static final long serialVersionUID = 1L;
        public String code;
        public String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
