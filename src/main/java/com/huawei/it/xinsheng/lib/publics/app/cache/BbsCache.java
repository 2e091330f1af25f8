/*
 * Builds and holds two in-memory views of forum sections loaded from the local database: every
 * section, and only the sections the user may post in. init() reads sections, types and cities;
 * when sections exist it sets BbsAuthority and calls the three-list init, which attaches types and
 * cities through getAllSections and then derives the post list by cloning permitted sections and
 * pruning their types. Each list is wrapped in a BbsCache instance that clones the sections again
 * and leaves out region sections, and all lookup methods read only that instance copy. getAll and
 * getPost rebuild on demand when their backing list is empty, and every static update in the shown
 * methods happens under the class lock.
 */
package com.huawei.it.xinsheng.lib.publics.app.cache;

import android.text.TextUtils;

import app.android.ThreadUtils;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.BbsSectionBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.BbsTypeBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.IdNameBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsAuthority;
import com.huawei.it.xinsheng.lib.publics.publics.config.ForumInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.TClassAdapter;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.TForumClassAdapter;
import com.huawei.it.xinsheng.lib.publics.publics.manager.roomdb.SelectionCity;
import com.huawei.it.xinsheng.lib.publics.publics.manager.roomdb.XsAppDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 ****
 * 说明: BBS栏目缓存类
 ****
 ****/
public class BbsCache {

    /**
     * Source lists for the two instances; they are replaced, not cleared, on each rebuild, and
     * their emptiness is what getAll and getPost test.
     */
    private static List<BbsSectionBean> allSections = new ArrayList<>();
    private static List<BbsSectionBean> postSections = new ArrayList<>();
    /**
     * Volatile so a thread reading the reference sees the fully built instance published under the
     * class lock.
     */
    private static volatile BbsCache allBbsCache;
    private static volatile BbsCache postBbsCache;
    /**
     * Per-instance copy built in the constructor, so callers that change a returned section do not
     * touch the static source lists.
     */
    private List<BbsSectionBean> sections = new ArrayList<>(); //需克隆一份使用


    private BbsCache(List<BbsSectionBean> allSections) {
        for (BbsSectionBean section : allSections) {
            if (section.isRegion()) {
                continue;//跳过地区版块
            }
            this.sections.add(section.clone());

        }
    }

    public static void init() {

        // 从数据库读取版块、分类和城市
        synchronized (BbsCache.class) {
            List<BbsSectionBean> sectionses = TForumClassAdapter.getSections();
            List<BbsTypeBean> types = TClassAdapter.getTypes();
            List<SelectionCity> cities =
                    XsAppDatabase.getDatabase(ThreadUtils.getContext()).selectionCityDao().getAll();
            // With no sections in the database, both instances wrap whatever the static lists
            // hold, and because those stay empty every later getAll or getPost rereads the
            // database.
            if (sectionses.isEmpty()) {
                postBbsCache = new BbsCache(postSections);
                allBbsCache = new BbsCache(allSections);
            } else {
                BbsAuthority.init(ForumInfo.getAuthField());
                init(sectionses, types, cities);
            }
        }
    }

    public static void init(List<BbsSectionBean> sectionses, List<BbsTypeBean> types,
            List<SelectionCity> cities) {
        synchronized (BbsCache.class) {
            // getAllSections changes the passed sections in place and returns that same list, so
            // allSections is the caller's list object.
            allSections = getAllSections(sectionses, types, cities);
            allBbsCache = new BbsCache(allSections);

            BbsSectionBean bbsSectionBean;
            // A fresh list is built on every init so the previous post list is replaced whole
            // rather than appended to.
            postSections = new ArrayList<>();
            for (BbsSectionBean src : allSections) {
                if (!src.isAllowablePost()) {
                    continue;//无发帖权限的版块跳过
                }
                //clone新的section，设置相应的值
                bbsSectionBean = src.clone();
                postSections.add(bbsSectionBean);

                List<BbsTypeBean> typeBeans = bbsSectionBean.getSubClass();
                // Walks backwards because removing while moving forward would skip the element
                // that shifts into the freed slot; for types [A, B, C] with B not allowed, i=2
                // keeps C, i=1 removes B, i=0 keeps A.
                for (int i = typeBeans.size() - 1; i >= 0; i--) {
                    BbsTypeBean type = typeBeans.get(i);
                    if (!type.isAllowablePost() || !type.isForumType()) {
                        bbsSectionBean.getSubClass().remove(type);//有帖子权限的type才是有发帖权限
                    }
                }

                if (!bbsSectionBean.isSubclassRequired() && !bbsSectionBean.isServiceWindow()) {
                    // The null type goes in at index 0, so for these sections type index 0 is the
                    // placeholder and the real types start at 1.
                    bbsSectionBean.getSubClass().add(0, BbsTypeBean.Companion.getNullType());
                }
            }
            postBbsCache = new BbsCache(postSections);
        }
    }

    private static List<BbsSectionBean> getAllSections(List<BbsSectionBean> sections, List<BbsTypeBean> types,
            List<SelectionCity> cities) {
        // Groups types by their fid so each section can pick its list in one lookup; the section
        // count is only a sizing hint.
        Map<String, List<BbsTypeBean>> typesMap = new HashMap<>(sections.size());
        List<BbsTypeBean> items;
        for (BbsTypeBean type : types) {
            items = typesMap.get(type.getFid());
            if (items == null) {
                items = new ArrayList<>();
                typesMap.put(type.getFid(), items);
            }
            items.add(type);
        }

        Map<String, List<SelectionCity>> citiesMap = new HashMap<>(sections.size());
        List<SelectionCity> list;
        for (SelectionCity city : cities) {
            list = citiesMap.computeIfAbsent(city.getFid(), (String s) -> new ArrayList<>());
            list.add(city);
        }

        for (BbsSectionBean section : sections) {
            items = typesMap.get(section.getFid());
            // Sections with no matching types get an empty list so later getSubClass loops never
            // see null, while the city list stays null when no city matches.
            section.setSubClass(items == null ? new ArrayList<>() : items);
            section.setCityList(citiesMap.get(section.getFid()));
        }
        return sections;
    }

    /**
     * 懒汉式单例
     **********************************************************************************************/
    public static BbsCache getAll() {
        synchronized (BbsCache.class) {
            // Rebuild only while the list is empty; a non-empty list means the cache was already
            // built and is returned as is.
            if (allSections.isEmpty()) {
                init();
            }
            return allBbsCache;
        }
    }


    /**
     * 懒汉式单例
     **********************************************************************************************/
    public static BbsCache getPost() {
        synchronized (BbsCache.class) {
            if (postSections.isEmpty()) {
                init();
            }
            return postBbsCache;
        }
    }

    public BbsSectionBean getFirstSection() {
        // Throws when the list is empty, so callers should check isAvailable first.
        return sections.get(0);
    }

    public BbsSectionBean getSectionById(String fid) {
        int index = getSectionIndexById(fid);
        return getSectionByIndex(index);
    }

    /**
     * Any bad index, including -1 from a failed id lookup, yields a new section with empty strings
     * instead of null, so chained calls such as getTypeById still have an object to call.
     */
    public BbsSectionBean getSectionByIndex(int index) {
        try {
            return sections.get(index);
        } catch (Exception e) {
            return new BbsSectionBean("", "");
        }
    }

    /**
     * Returns -1 for a null or empty fid and for a fid that matches no section; otherwise the
     * first match's position.
     */
    public int getSectionIndexById(String fid) {
        if (TextUtils.isEmpty(fid)) {
            return -1;
        }
        int size = sections.size();
        for (int i = 0; i < size; i++) {
            if (fid.equals(sections.get(i).getFid())) {
                return i;
            }
        }
        return -1;
    }

    public List<IdNameBean> getSectionItems() {
        List<IdNameBean> sectionItems = new ArrayList<>();
        for (BbsSectionBean section : sections) {
            // Only sections whose fid is shorter than 10 characters are listed: "12345" is
            // included, a 10-character fid is not.
            if (section.getFid().length() < 10) {
                sectionItems.add(section.getValue());
            }
        }
        return sectionItems;
    }

    public String getSectionNameById(String fid) {
        BbsSectionBean sectionBean = getSectionByIndex(getSectionIndexById(fid));
        return (sectionBean == null) ? "" : sectionBean.getName();
    }

    public BbsTypeBean getTypeById(String sectionId, String typeId) {
        return getSectionById(sectionId).getTypeById(typeId);
    }

    public BbsTypeBean getTypeByIndex(int sectionIndex, int typeIndex) {
        return getSectionByIndex(sectionIndex).getTypeByIndex(typeIndex);
    }

    public List<List<IdNameBean>> getTypeItems() {
        List<List<IdNameBean>> sectionItemsList = new ArrayList<>();
        List<IdNameBean> typeItems;
        for (BbsSectionBean section : sections) {
            typeItems = new ArrayList<>();
            // The inner list is added before the service-window skip, so outer position i always
            // matches section i, with an empty list for service windows.
            sectionItemsList.add(typeItems);
            if (section.isServiceWindow()) {
                continue;
            }
            for (BbsTypeBean type : section.getSubClass()) {
                typeItems.add(type.getValue());
            }
        }
        return sectionItemsList;
    }

    public boolean isAvailable() {
        return !sections.isEmpty();
    }

    public boolean isExist(String fid) {
        // The video id counts as present even without a matching section; any other fid must be
        // non-null, since the loop calls equals on it.
        if (BbsSectionBean.Companion.getVIDEO_ID().equals(fid)) {
            return true;//视频特殊处理
        }
        for (BbsSectionBean section : sections) {
            if (fid.equals(section.getFid())) {
                return true;
            }
        }
        return false;
    }

}
