/*
 * Holds the filter state that search screens use: the option lists for one content type, the
 * selected index for each filter dimension, and one copy of the server's filter menu shared by the
 * whole process. requestSearchFilterData fetches that menu and stores it in the static field.
 * getFilterByTypeID then copies the matching type's options into a FilterResultBean of id and name
 * pairs, which can be installed with setFilterResultBean. The create methods wrap those lists with
 * header titles to build the filter panel. initFilterIndexMap resets every dimension to -1,
 * meaning nothing chosen, before selections are recorded by index.
 */
package com.huawei.it.xinsheng.app.search.util;

import android.content.Context;

import com.huawei.it.xinsheng.app.search.R;
import com.huawei.it.xinsheng.app.search.bean.FilterListBean;
import com.huawei.it.xinsheng.app.search.bean.FilterObj;
import com.huawei.it.xinsheng.app.search.bean.FilterResultBean;
import com.huawei.it.xinsheng.app.search.bean.SearchFilterBean;
import com.huawei.it.xinsheng.lib.publics.publics.bean.base.BaseDataBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import protocol.ProtocolFactory;
import app.utils.ResourceUtils;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import z.td.component.utils.Logger2;

public abstract class BaseFilterManager implements IFilterManager {

    private static final long serialVersionUID = -1372374663964186662L;
    public final String TAG = getClass().getSimpleName();


    /**
     * createModuleFilterList reads this object's module name, so it must be set, with a module
     * name, before that method runs.
     */
    public FilterObj filterObj;

    /**
     * 筛选搜索结果需要的参数,保存各个维度筛选条件的选中下标
     */
    public HashMap<String, Integer> filterIndexMap = new HashMap<>();
    /**
     * 返回的结果
     */
    public FilterResultBean resultBean = new FilterResultBean();


    /**
     * Shared by every manager and subclass. It stays null until requestSearchFilterData gets a
     * parsed response, and while it is null getFilterByTypeID returns an empty result.
     */
    public static SearchFilterBean sharedFilterData;

    /**
     * Returns the value it stored, so a caller can assign and use it in one expression.
     */
    public static SearchFilterBean setSharedFilterData(SearchFilterBean sharedFilterData) {
        BaseFilterManager.sharedFilterData = sharedFilterData;
        return BaseFilterManager.sharedFilterData;
    }


    /**
     * Scans the menu's types for the first whose id equals tid. Each of that type's option groups
     * that is non-null becomes a list of id and name pairs on a new bean; a null group leaves that
     * field unset. An unknown or null tid, or a menu that has not loaded yet, gives a bean with
     * nothing set.
     */
    public static FilterResultBean getFilterByTypeID(String tid) {
        FilterResultBean filterResultBean = new FilterResultBean();
        if (sharedFilterData == null || sharedFilterData.getData() == null || sharedFilterData.getData().getTypes() == null) {
            return filterResultBean;
        }
        for (int i = 0; i < sharedFilterData.getData().getTypes().size(); i++) {
            if (sharedFilterData.getData().getTypes().get(i).getId().equals(tid)) {
                if (sharedFilterData.getData().getTypes().get(i).getFilterItems().getFilterTypes() != null) {
                    List<BaseDataBean> filterType = new ArrayList<>(0);
                    for (int j = 0; j < sharedFilterData.getData().getTypes().get(i).getFilterItems().getFilterTypes().size(); j++) {
                        filterType.add(new BaseDataBean(sharedFilterData.getData().getTypes().get(i).getFilterItems().getFilterTypes().get(j).getId(), sharedFilterData.getData().getTypes().get(i).getFilterItems().getFilterTypes().get(j).getName()));
                    }
                    filterResultBean.setFilterType(filterType);
                }
                if (sharedFilterData.getData().getTypes().get(i).getFilterItems().getSortTypes() != null) {
                    List<BaseDataBean> filterSort = new ArrayList<>(0);
                    for (int j = 0; j < sharedFilterData.getData().getTypes().get(i).getFilterItems().getSortTypes().size(); j++) {
                        filterSort.add(new BaseDataBean(sharedFilterData.getData().getTypes().get(i).getFilterItems().getSortTypes().get(j).getId(), sharedFilterData.getData().getTypes().get(i).getFilterItems().getSortTypes().get(j).getName()));
                    }
                    filterResultBean.setSort(filterSort);
                }
                if (sharedFilterData.getData().getTypes().get(i).getFilterItems().getDateRanges() != null) {
                    List<BaseDataBean> filterDate = new ArrayList<>(0);
                    for (int j = 0; j < sharedFilterData.getData().getTypes().get(i).getFilterItems().getDateRanges().size(); j++) {
                        filterDate.add(new BaseDataBean(sharedFilterData.getData().getTypes().get(i).getFilterItems().getDateRanges().get(j).getId(), sharedFilterData.getData().getTypes().get(i).getFilterItems().getDateRanges().get(j).getName()));
                    }
                    filterResultBean.setFilterDate(filterDate);
                }

                if (sharedFilterData.getData().getTypes().get(i).getFilterItems().getSectionCategories() != null) {
                    List<BaseDataBean> filterModule = new ArrayList<>(0);
                    for (int j = 0; j < sharedFilterData.getData().getTypes().get(i).getFilterItems().getSectionCategories().size(); j++) {
                        // Section options have no single id, so the stored id is JSON text holding
                        // both values, for example {"sectionId":"12","categoryId":"3"}. A null
                        // value leaves its key out, because JSONObject.put with null removes the
                        // mapping.
                        String sectionId = sharedFilterData.getData().getTypes().get(i).getFilterItems().getSectionCategories().get(j).getSectionId();
                        String categoryId = sharedFilterData.getData().getTypes().get(i).getFilterItems().getSectionCategories().get(j).getCategoryId();
                        String id = null;
                        JSONObject sectionData = new JSONObject();
                        try {
                            sectionData.put("sectionId", sectionId);
                            sectionData.put("categoryId", categoryId);
                        } catch (JSONException e) {
                            Logger2.error("BaseFilterManager", "---getFilterByTypeID Exception---" + e.getMessage());
                        }
                        id = sectionData.toString();

                        filterModule.add(new BaseDataBean(id, sharedFilterData.getData().getTypes().get(i).getFilterItems().getSectionCategories().get(j).getName()));
                    }
                    filterResultBean.setBbscate(filterModule);
                }

                // For the paper type, paper types replace the module list just built from section
                // categories, since both are written to the bbscate field. For example, a paper
                // type with 2 section categories and 4 paper types ends with 4 module entries.
                if (sharedFilterData.getData().getTypes().get(i).getId().equals("paper") && sharedFilterData.getData().getTypes().get(i).getFilterItems().getPaperTypes() != null) {
                    List<BaseDataBean> filterModule = new ArrayList<>(0);
                    for (int k = 0; k < sharedFilterData.getData().getTypes().get(i).getFilterItems().getPaperTypes().size(); k++) {
                        filterModule.add(new BaseDataBean(sharedFilterData.getData().getTypes().get(i).getFilterItems().getPaperTypes().get(k).getId(), sharedFilterData.getData().getTypes().get(i).getFilterItems().getPaperTypes().get(k).getName()));
                    }
                    filterResultBean.setBbscate(filterModule);
                }

                if (sharedFilterData.getData().getTypes().get(i).getFilterItems().getRegions() != null) {
                    List<BaseDataBean> filterLocation = new ArrayList<>(0);
                    for (int j = 0; j < sharedFilterData.getData().getTypes().get(i).getFilterItems().getRegions().size(); j++) {
                        // Regions use their code, not an id, as the option id.
                        filterLocation.add(new BaseDataBean(sharedFilterData.getData().getTypes().get(i).getFilterItems().getRegions().get(j).getCode(), sharedFilterData.getData().getTypes().get(i).getFilterItems().getRegions().get(j).getName()));
                    }
                    filterResultBean.setFilterLocation(filterLocation);
                }
                // Only the first type whose id matches is used; later duplicates are ignored.
                break;
            }
        }
        return filterResultBean;
    }


    /**
     * Returns before the response arrives. sharedFilterData changes only when a response is parsed
     * into a bean, and an error leaves any earlier menu in place. A read straight after this call
     * may still see the old or null value.
     */
    public static void requestSearchFilterData(Context mContext) {
        ProtocolFactory.getInstance()
                .createProtocol(mContext)
                .setUrl(UrlManager.getSearchMenuUrl())
                .setListener(new HttpResponseCallback<SearchFilterBean>(SearchFilterBean.class) {
                    @Override
                    public void onResponseClass(SearchFilterBean bean) {
                        super.onResponseClass(bean);
                        BaseFilterManager.setSharedFilterData(bean);
                    }

                    @Override
                    public void onErrorResponse(int errorCode, String errorMsg) {
                        super.onErrorResponse(errorCode, errorMsg);
                    }
                })
                .execute();
    }

    /**
     * Each create method pairs a localized header with whatever list the matching getter returns
     * from the current resultBean; a null list is passed on as it is.
     */
    public FilterListBean createLocationFilterList() {
        FilterListBean mFilterObj = new FilterListBean();
        mFilterObj.headerTitle = ResourceUtils.getString(R.string.str_filter_service);
        List<BaseDataBean> rangeList = getCityList();
        mFilterObj.listData = rangeList;
        return mFilterObj;
    }

    public FilterListBean createDateFilterList() {
        FilterListBean mFilterObj = new FilterListBean();
        mFilterObj.headerTitle = ResourceUtils.getString(R.string.str_filter_date);
        List<BaseDataBean> rangeList = getFilterDateList();
        mFilterObj.listData = rangeList;
        return mFilterObj;
    }

    public FilterListBean createModuleFilterList() {

        FilterListBean mFilterObj = new FilterListBean();
        // When the module name equals this fixed literal, a fixed literal title is used instead of
        // the localized board header. Both filterObj and its module name must be non-null here.
        if (filterObj.getModuleName().equals("报纸")) {
            mFilterObj.headerTitle = "刊物筛选";
        } else {
            mFilterObj.headerTitle = ResourceUtils.getString(R.string.str_filter_all_board);
        }
        List<BaseDataBean> rangeList = getModuleList();
        mFilterObj.listData = rangeList;
        return mFilterObj;
    }

    public FilterListBean createSortFilterList() {

        FilterListBean mFilterObj = new FilterListBean();
        mFilterObj.headerTitle = ResourceUtils.getString(R.string.str_filter_sort);
        List<BaseDataBean> rangeList = getSortList();
        mFilterObj.listData = rangeList;
        return mFilterObj;
    }

    public FilterListBean createContentFilterList() {

        FilterListBean mFilterObj = new FilterListBean();
        mFilterObj.headerTitle = ResourceUtils.getString(R.string.str_filter_content);
        List<BaseDataBean> rangeList = getFilterTypeList();
        mFilterObj.listData = rangeList;
        return mFilterObj;
    }

    /**
     * 返回搜索模块服务的数据结构
     */
    public List<BaseDataBean> getCityList() {
        // Reads resultBean when called, so after setFilterResultBean it returns the new bean's
        // list.
        return resultBean.getFilterLocation();
    }

    /**
     * 返回时间筛选的数据结构
     */
    public List<BaseDataBean> getFilterDateList() {
        return resultBean.getFilterDate();
    }

    /**
     * 返回类型筛选的数据结构
     */
    public List<BaseDataBean> getFilterTypeList() {
        return resultBean.getFilterType();
    }

    /**
     * 获取全量模块列表
     */
    public List<BaseDataBean> getModuleList() {
        // For the paper type, this holds paper types when the menu provides them, as
        // getFilterByTypeID writes them into the same field.
        return resultBean.getBbscate();
    }

    /**
     * 获取排序筛选的列表
     */
    public List<BaseDataBean> getSortList() {
        return resultBean.getSort();
    }

    /**
     * Sets the five keys the controllers and SearchAllFilterManager read to -1, meaning no choice;
     * clearing first drops any other keys. The values index into resultBean's lists, so indexes
     * recorded against an older resultBean stay until this runs.
     */
    @Override
    public void initFilterIndexMap() {
        filterIndexMap.clear();

        filterIndexMap.put("module", -1);
        filterIndexMap.put("date", -1);
        filterIndexMap.put("content_type", -1);
        filterIndexMap.put("city", -1);
        filterIndexMap.put("sort", -1);
    }

    @Override
    public void setFilterResultBean(FilterResultBean resultBean) {
        // Replaces the option lists only; the selected indexes in filterIndexMap are kept.
        this.resultBean = resultBean;
    }
}
