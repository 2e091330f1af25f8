/*
 * Response bean for the headline menu, holding status, message and a data block with three
 * ModuleInfo lists: menus, groups and others. parse2HeadMenuBean copies each list into a new
 * HeadMenuBean as its nav, group and other lists. On the way it lowercases each type, maps each
 * subType to a client name and marks the result as coming from the new platform. data and all
 * three lists must be non-null before the conversion runs.
 */
package com.huawei.it.xinsheng.lib.publics.app.headline.bean;

import com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.ModuleInfo;

import java.util.List;
import java.util.Locale;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * <p>
 * 头条菜单的数据解析类
 *
 */
public class HeadMenuBeanNew extends com.huawei.it.xinsheng.news.bean.BaseBean {

    private DataDTO data;
    private String message;
    private String status;

    /**
     * Data block of the response; each of its lists is converted separately into its own target
     * list.
     */
    public static class DataDTO extends BaseBean {
        private List<ModuleInfo> menus;
        private List<ModuleInfo> groups;
        private List<ModuleInfo> others;

        public List<ModuleInfo> getGroups() {
            return groups;
        }

        public List<ModuleInfo> getMenus() {
            return menus;
        }

        public List<ModuleInfo> getOthers() {
            return others;
        }

        public void setGroups(List<ModuleInfo> groups) {
            this.groups = groups;
        }

        public void setMenus(List<ModuleInfo> menus) {
            this.menus = menus;
        }

        public void setOthers(List<ModuleInfo> others) {
            this.others = others;
        }
    }

    public DataDTO getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Four names, compared ignoring case, map to fixed values: for example "Index_Headline"
     * becomes "headline" and "VIDEO_INDEX" becomes "video_index_ver300". Any other value is
     * lowercased with Locale.ROOT, so "NEWS" becomes "news". A null subType leaves the target
     * untouched.
     */
    private void setSubType(String subType, ModuleInfo moduleInfo) {
        if (subType != null) {
            if (subType.equalsIgnoreCase("INDEX_HEADLINE")) {
                moduleInfo.setSubType("headline");
            } else if (subType.equalsIgnoreCase("MY_ATTENTION")) {
                moduleInfo.setSubType("myattention");
            } else if (subType.equalsIgnoreCase("FORUM_24HOUR")) {
                moduleInfo.setSubType("24hour");
            } else if (subType.equalsIgnoreCase("VIDEO_INDEX")) {
                moduleInfo.setSubType("video_index_ver300");
            } else {
                moduleInfo.setSubType(subType.toLowerCase(Locale.ROOT));
            }
        }
    }

    public HeadMenuBean parse2HeadMenuBean() {
        HeadMenuBean retData = new HeadMenuBean();
        //设入新的标识
        retData.getResult().setNewPlatform(1);
        // Each menu entry is copied field by field into a new ModuleInfo, which leaves the source
        // objects unchanged and keeps their order.
        for (int i = 0; i < data.menus.size(); i++) {
            ModuleInfo moduleInfo = data.menus.get(i);
            ModuleInfo moduleInfoNew = new ModuleInfo();

            moduleInfoNew.setId(moduleInfo.getId());
            if (moduleInfo.getType() != null) {
                // Locale.ROOT keeps the result independent of the device locale, as in
                // setSubType.
                moduleInfoNew.setType(moduleInfo.getType().toLowerCase(Locale.ROOT));
            }
            moduleInfoNew.setTitle(moduleInfo.getTitle());
            moduleInfoNew.setSort(moduleInfo.getSort());
            moduleInfoNew.setParam(moduleInfo.getParam());
            moduleInfoNew.setUrl(moduleInfo.getUrl());

            // The subType is set only through the mapping, so a null source subType leaves it
            // unset.
            setSubType(moduleInfo.getSubType(), moduleInfoNew);
            retData.getResult().getNav().add(moduleInfoNew);
        }
        // Groups are converted like menus, except that the subType is first lowercased directly.
        for (int i = 0; i < data.groups.size(); i++) {
            ModuleInfo moduleInfoNew = new ModuleInfo();
            moduleInfoNew.setId(data.groups.get(i).getId());
            if (data.groups.get(i).getType() != null) {
                moduleInfoNew.setType(data.groups.get(i).getType().toLowerCase(Locale.ROOT));
            }
            // Whenever subType is non-null, setSubType below overwrites this value, so the entry
            // keeps the mapped name.
            if (data.groups.get(i).getSubType() != null) {
                moduleInfoNew.setSubType(data.groups.get(i).getSubType().toLowerCase());
            }
            moduleInfoNew.setTitle(data.groups.get(i).getTitle());
            moduleInfoNew.setSort(data.groups.get(i).getSort());
            moduleInfoNew.setParam(data.groups.get(i).getParam());
            moduleInfoNew.setUrl(data.groups.get(i).getUrl());

            setSubType(data.groups.get(i).getSubType(), moduleInfoNew);
            retData.getResult().getGroup().add(moduleInfoNew);
        }

        // Others are converted the same way as groups and go into the result's other list.
        for (int i = 0; i < data.others.size(); i++) {
            ModuleInfo moduleInfoNew = new ModuleInfo();
            moduleInfoNew.setId(data.others.get(i).getId());
            if (data.others.get(i).getType() != null) {
                moduleInfoNew.setType(data.others.get(i).getType().toLowerCase(Locale.ROOT));
            }
            if (data.others.get(i).getSubType() != null) {
                moduleInfoNew.setSubType(data.others.get(i).getSubType().toLowerCase());
            }
            moduleInfoNew.setTitle(data.others.get(i).getTitle());
            moduleInfoNew.setSort(data.others.get(i).getSort());
            moduleInfoNew.setParam(data.others.get(i).getParam());
            moduleInfoNew.setUrl(data.others.get(i).getUrl());
            setSubType(data.others.get(i).getSubType(), moduleInfoNew);
            retData.getResult().getOther().add(moduleInfoNew);
        }

        return retData;
    }


}
