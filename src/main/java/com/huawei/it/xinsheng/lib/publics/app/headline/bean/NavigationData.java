/*
 * Models the navigation response, which holds the user's own entries and further entries, and
 * converts it into a HeadMenuBean. parse2HeadMenuBean turns each entry into a ModuleInfo, choosing
 * which value field to copy by the entry type. Own entries go to the nav list and the rest to the
 * other list, except that a headline-titled entry from either list is put first in nav. data, both
 * lists, and each entry's name and type must be non-null before conversion.
 */
package com.huawei.it.xinsheng.lib.publics.app.headline.bean;

import com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.ModuleInfo;

import java.util.List;
import java.util.Locale;

import com.huawei.it.xinsheng.news.bean.BaseBean;
import z.td.component.utils.Logger2;

public class NavigationData extends BaseBean {


    public static class DataDTO extends BaseBean {
        /**
         * Entries outside the user's own set; they become the other list.
         */
        private java.util.List<NavigationDTO> moreNavigations;
        /**
         * The user's chosen entries; they become the nav list in order.
         */
        private java.util.List<NavigationDTO> myNavigations;

        public static class NavigationDTO extends BaseBean {

            private String id;
            private String name;
            private String type;
            /**
             * Carries the type-specific target; only one of its fields is read, picked by type.
             */
            private ValueDTO value;
            private boolean allowDelete;
            private boolean allowSort;

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setValue(ValueDTO value) {
                this.value = value;
            }

            public void setAllowDelete(boolean allowDelete) {
                this.allowDelete = allowDelete;
            }

            public void setAllowSort(boolean allowSort) {
                this.allowSort = allowSort;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getType() {
                return type;
            }

            public ValueDTO getValue() {
                return value;
            }

            public boolean isAllowDelete() {
                return allowDelete;
            }

            public boolean isAllowSort() {
                return allowSort;
            }

            /**
             * Possible targets. SPECIAL_SUBJECT reads subjectId, SECTION reads sectionId and
             * categoryId, CUSTOM reads url, and GROUP reads groupId.
             */
            public static class ValueDTO extends BaseBean {

                private String categoryId;
                private String groupId;
                private String sectionId;
                private String subjectId;
                private String url;

                public void setCategoryId(String categoryId) {
                    this.categoryId = categoryId;
                }

                public void setGroupId(String groupId) {
                    this.groupId = groupId;
                }

                public void setSectionId(String sectionId) {
                    this.sectionId = sectionId;
                }

                public void setSubjectId(String subjectId) {
                    this.subjectId = subjectId;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getCategoryId() {
                    return categoryId;
                }

                public String getGroupId() {
                    return groupId;
                }

                public String getSectionId() {
                    return sectionId;
                }

                public String getSubjectId() {
                    return subjectId;
                }

                public String getUrl() {
                    return url;
                }
            }
        }

        public void setMoreNavigations(java.util.List<NavigationDTO> moreNavigations) {
            this.moreNavigations = moreNavigations;
        }

        public void setMyNavigations(java.util.List<NavigationDTO> myNavigations) {
            this.myNavigations = myNavigations;
        }

        public java.util.List<NavigationDTO> getMoreNavigations() {
            return moreNavigations;
        }

        public java.util.List<NavigationDTO> getMyNavigations() {
            return myNavigations;
        }
    }

    private String message;
    private String status;
    private DataDTO data;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public DataDTO getData() {
        return data;
    }


    //==========提供数据解析获取导航==========
    public HeadMenuBean parse2HeadMenuBean() {

        // Built fresh on each call and flagged as coming from the new platform before any entries
        // are added.
        HeadMenuBean headMenuBean = new HeadMenuBean();

        //我的类型
        headMenuBean.getResult().setNewPlatform(1);
        for (int i = 0; i < this.data.myNavigations.size(); i++) {
            DataDTO.NavigationDTO navigationDTO = this.data.myNavigations.get(i);
            ModuleInfo infoMyNav = new ModuleInfo();
            infoMyNav.setId(navigationDTO.getId());
            infoMyNav.setType(navigationDTO.getType());
            infoMyNav.setTitle(navigationDTO.name);
            // sort is the index within its own source list, so both lists start at 0 and a
            // headline moved to the front keeps its old index.
            infoMyNav.setSort(i);
            // Types other than the four handled here keep only id, type, title and sort; a null
            // type throws here.
            if (navigationDTO.getType().equals("SPECIAL_SUBJECT")) {    //专题
                infoMyNav.setSubType(navigationDTO.getValue().subjectId);
            } else if (navigationDTO.getType().equals("SECTION")) {
                infoMyNav.getParam().sectionId = navigationDTO.getValue().sectionId;
                infoMyNav.getParam().cate = navigationDTO.getValue().categoryId;
            } else if (navigationDTO.getType().equals("CUSTOM")) {
                infoMyNav.setUrl(navigationDTO.getValue().url);
            } else if (navigationDTO.getType().equals("GROUP")) {
                infoMyNav.setSubType(navigationDTO.getValue().groupId);
            }
            // The entry titled with the headline literal is inserted at position 0. For example,
            // own entries [A, headline, B] give nav [headline, A, B], with sort values 1, 0, 2 for
            // headline, A, B.
            if (navigationDTO.name.equals("头条")) {
                Logger2.debug("myNavigations--不可删除--", "---infoNyNav-----" + infoMyNav.getTitle());
                headMenuBean.getResult().getNav().add(0, infoMyNav);
            } else {
                headMenuBean.getResult().getNav().add(infoMyNav);
            }
        }

        // The same mapping as above, except that entries go to other instead of nav.
        for (int i = 0; i < this.data.moreNavigations.size(); i++) {
            DataDTO.NavigationDTO navigationDTO = this.data.moreNavigations.get(i);
            ModuleInfo info = new ModuleInfo();
            info.setId(navigationDTO.getId());
            info.setType(navigationDTO.getType());
            info.setTitle(navigationDTO.name);
            info.setSort(i);
            if (navigationDTO.getType().equals("SPECIAL_SUBJECT")) {    //专题
                info.setSubType(navigationDTO.getValue().subjectId);
            } else if (navigationDTO.getType().equals("SECTION")) {
                info.getParam().sectionId = navigationDTO.getValue().sectionId;
                info.getParam().cate = navigationDTO.getValue().categoryId;
            } else if (navigationDTO.getType().equals("CUSTOM")) {
                info.setUrl(navigationDTO.getValue().url);
            } else if (navigationDTO.getType().equals("GROUP")) {
                info.setSubType(navigationDTO.getValue().groupId);
            }
            // A headline entry found in the further list is still moved to the front of nav, not
            // added to other.
            if (navigationDTO.name.equals("头条")) {
                Logger2.debug("moreNavigations--不可删除--", "---info-----" + info.getTitle());
                headMenuBean.getResult().getNav().add(0, info);
            } else {
                headMenuBean.getResult().getOther().add(info);
            }
        }

        return headMenuBean;
    }


    /**
     * Maps four known type codes to fixed subtype names. Any other code is lowercased with
     * Locale.ROOT so the result does not depend on the device language, e.g. GROUP_X becomes
     * group_x. A null type leaves the subtype as it was.
     */
    private void setSubType(String type, ModuleInfo info) {
        if (type != null) {
            if (type.equalsIgnoreCase("INDEX_HEADLINE")) {
                info.setSubType("headline");
            } else if (type.equalsIgnoreCase("MY_ATTENTION")) {
                info.setSubType("myattention");
            } else if (type.equalsIgnoreCase("FORUM_24HOUR")) {
                info.setSubType("24hour");
            } else if (type.equalsIgnoreCase("VIDEO_INDEX")) {
                info.setSubType("video_index_ver300");
            } else {
                info.setSubType(type.toLowerCase(Locale.ROOT));
            }
        }
    }

    //==========end===========
}
