/*
 * Holds a group's posting categories as parsed from the server: a group has categories, and each
 * category has its own subcategories. Each level can hand out an id/name pair for pickers, and a
 * category can look up one of its subcategories by id.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.newPost.postData;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.IdNameBean;

import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class GroupInfoBean extends BaseBean {
    /**
     * Top-level categories of the group; this stays null if the response has none.
     */
    private List<CategoryBean> categories;
    private String groupId;
    private String name;

    public List<CategoryBean> getCategories() {
        return categories;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }

    public void setCategories(List<CategoryBean> categories) {
        this.categories = categories;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static class CategoryBean extends BaseBean {

        private List<SubCategoryBean> categories;
        private String categoryName;
        private String id;

        public List<SubCategoryBean> getCategories() {
            return categories;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getId() {
            return id;
        }

        /**
         * Wraps this category's id and name into a new IdNameBean on each call.
         */
        public IdNameBean getIdNameBean() {
            return new IdNameBean(id, categoryName);
        }

        /**
         * Never returns null. With no subcategories it returns a new empty SubCategoryBean;
         * otherwise it returns the one with the matching id or, when none match, the first.
         * Example: subcategories [s1, s2] and id "s9" give s1.
         */
        public SubCategoryBean getSubCategoryById(String id) {
            if (categories == null || categories.size() == 0) {
                return new SubCategoryBean();
            }
            for (int i = 0; i < categories.size(); i++) {
                if (categories.get(i).getId().equals(id)) {
                    return categories.get(i);
                }
            }
            return categories.get(0);
        }

        public void setCategories(List<SubCategoryBean> categories) {
            this.categories = categories;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Leaf category carrying only an id and a name.
         */
        public static class SubCategoryBean extends BaseBean {
            private String categoryName;
            private String id;

            public String getCategoryName() {
                return categoryName;
            }

            public String getId() {
                return id;
            }

            public IdNameBean getIdNameBean() {
                return new IdNameBean(id, categoryName);
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }

}
