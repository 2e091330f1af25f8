package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The circle categories that the server lists ({"categories":[{"id":..,"categoryName":..}]}).
 */
public class GroupCategoryInfoBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<CategoryBean> categories = new ArrayList<>();

    public List<CategoryBean> getCategories() {
        return categories;
    }

    public void setCategories(List<CategoryBean> categories) {
        this.categories = categories;
    }

    public static class CategoryBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String id;

        private String categoryName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }
    }
}
