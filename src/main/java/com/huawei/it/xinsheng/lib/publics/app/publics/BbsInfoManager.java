/*
 * Creates forum board fragments and loads the forum home data. reqBbsHomeData2 returns a request
 * that has not yet run; its callback decodes the UTF-8 reply into a BoardBean. When the status is
 * "0", the callback turns every board into a section bean, category type beans and city rows. It
 * then saves them to the old tables and to the Room city table, and hands them to BbsCache. The
 * fragment builders route to the forum fragment with fid and name, then add launch arguments for
 * app-skip entry.
 */
package com.huawei.it.xinsheng.lib.publics.app.publics;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.cache.BbsCache;
import com.huawei.it.xinsheng.lib.publics.app.headline.bean.BoardBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.BbsSectionBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.BbsTypeBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.TClassAdapter;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.TForumClassAdapter;
import com.huawei.it.xinsheng.lib.publics.publics.manager.roomdb.SelectionCity;
import com.huawei.it.xinsheng.lib.publics.publics.manager.roomdb.XsAppDatabase;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ARouterHelper;
import com.huawei.it.xinsheng.lib.publics.widget.selectcity.bean.City;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import protocol.DataProtocol;

import protocol.ProtocolFactory;

import app.utils.AndroidUtils;
import app.utils.ResourceUtils;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;

import z.td.component.utils.Logger2;

/**
 * 论坛信息管理器
 * @see AppInfoManager
 */
public final class BbsInfoManager {

    /**
     * Staging lists filled and emptied within one successful response; the shown code leaves them
     * empty between responses.
     */
    private static ArrayList<BbsSectionBean> sectionList = new ArrayList<>();
    private static ArrayList<BbsTypeBean> typeList = new ArrayList<>();

    /**
     * The caller supplies the key under which true is stored as IS_FROM_APP_SKIP. The board name
     * comes from BbsCache by fid. getArguments() must be non-null here, or the first put throws.
     */
    public static Fragment initBbsFragment4AppSkip(Context context, String fid, String category_id, String cityCode, String cityName, String IS_FROM_APP_SKIP, String isAdminForumId, String platform,boolean isBox,String defaultSort) {

        Fragment fragment = initFragment(context, fid, BbsCache.getAll().getSectionNameById(fid));
        fragment.getArguments().putBoolean(IS_FROM_APP_SKIP, true);
        fragment.getArguments().putString("cateId", category_id);
        fragment.getArguments().putString("cityId", cityCode);
        fragment.getArguments().putString("cityName", cityName);
        fragment.getArguments().putString("adminBoard", isAdminForumId);
        fragment.getArguments().putString("platform",platform);
        fragment.getArguments().putBoolean("isBox",isBox);
        fragment.getArguments().putString("defaultSort",defaultSort);
        return fragment;
    }

    private static Fragment initFragment(Context context, String fid, String name) {
        Bundle bundle = new Bundle();
        bundle.putString("fid", fid);
        bundle.putString("name", name);

        return ARouterHelper.getFragment(context, "bbs", "HuaweiFamilyFragment", "", bundle);//返回fragment
    }

    /**
     * 解析论坛板块
     * @param _bean 接口返回bean
     * @param sections 板块数据
     * @param type 房子分类
     * @param cityList 城市数据
     */
    private static void parseBbsSection2(BoardBean _bean, ArrayList<BbsSectionBean> sections, ArrayList<BbsTypeBean> type, List<SelectionCity> cityList) {
        // Every board becomes one section. The section gets its fid, name and default sort from
        // the reply, plus fixed defaults: title length 100, the listed attachment extensions, a
        // constant user-auth string and subclass_required 1.
        for (int i = 0; i<_bean.getData().size(); i++) {
            BoardBean.DataDTO dataDTO = _bean.getData().get(i);
            BbsSectionBean bean = new BbsSectionBean();
            bean.setFid(dataDTO.getId());
            bean.setName(dataDTO.getSectionName());
            bean.setTitleLength(100);
            bean.setAttach_allowType("jpeg,png,jpg,gif,doc,docx,xls,xlsx,ppt,pptx,pdf,mp3");
            bean.setUserAuth("1111110010010100001110000000001000000");
            bean.setSubclass_required(1);
            bean.setDefaultSort(dataDTO.getDefaultSort());
            // Each category becomes a type tied to its board's fid, with a constant authority
            // string, template "0" and type 0. getCategories() must not be null.
            for (int j=0; j<dataDTO.getCategories().size(); j++){
                BbsTypeBean type_ = new BbsTypeBean();
                type_.setFid(dataDTO.getId());
                type_.setId(dataDTO.getCategories().get(j).getId());
                type_.setName(dataDTO.getCategories().get(j).getCategoryName());
                type_.setAuthority("1111111111111111111111111111111111111");
                type_.setTemplate("0");
                type_.setType(0);
                type.add(type_);
            }
            // A board without a city block adds no city rows; the rows of every other board are
            // appended to one shared list.
            if (dataDTO.getCity() != null){
                BoardBean.DataDTO.CityListDTO cityListDTO = dataDTO.getCity();
                cityList.addAll(parseSelectionCity(dataDTO.getId(),cityListDTO)) ;
            }
            sections.add(bean);
        }
    }

    /**
     * Flattens the grouped city map into rows tagged with the board fid and the group key. A row
     * is flagged as default when its code equals defaultCityCode, and flagged as hot when any hot
     * city has the same code. Every row whose code matches a hot city is flagged. For example, if
     * code 21 sits in two groups and the hot list holds 21, both rows become hot. getHot() must
     * not be null.
     */
    private static List<SelectionCity> parseSelectionCity(String fid,BoardBean.DataDTO.CityListDTO cityList){
        List<SelectionCity> list = new ArrayList<>();
        Map<String, List<City>> cityMap = cityList.getList().toCityMapList();
        cityMap.keySet();
        for (Map.Entry<String, List<City>> entry : cityMap.entrySet()) {
            List<City> value = entry.getValue();
            // A group whose city list is null adds no rows instead of throwing.
            if (value == null){
                continue;
            }
            for (City city:value  ) {
                SelectionCity node = new SelectionCity(fid,entry.getKey(), city);
                if (cityList.getDefaultCityCode() != null && cityList.getDefaultCityCode().equals(city.getCode()))
                {
                    node.setDefault(true);
                }
                list.add(node);
            }
        }
        for (City city: cityList.getHot()){
            for (SelectionCity node: list) {
                if (node.getCode().equals(city.getCode())){
                    node.setHot(true);
                }
            }
        }
        return list;
    }

    /**
     * 请求论坛首页的全部数据，新的方案
     *
     * @param context 上下文
     * @return 请求的{@link DataProtocol}对象
     */
    public static DataProtocol reqBbsHomeData2(final Context context) {
        String url = UrlManager.sectionsInfoUrl();
        return ProtocolFactory.getInstance().createProtocol(context)
                .addHeader("device", String.valueOf(4))
                .addHeader("version", String.valueOf(AndroidUtils.getVersionCode()))
                .setUrl(url)
                .setListener(new HttpResponseCallback<byte[]>(byte[].class) {
                    @Override
                    public void onResponseClass(byte[] data) {
                        try {
                            String con = new String(data, StandardCharsets.UTF_8);
                            BoardBean _bean = JSON.parseObject(con,BoardBean.class);
                            // A missing status makes equals throw inside the try, so it is
                            // reported as a parse error. A status other than "0" skips all storage
                            // but still reaches super.onResponseClass, so the caller sees success
                            // with the old cache kept.
                            if (_bean.getStatus().equals("0")){
                                ArrayList<BbsSectionBean> temp_section = new ArrayList<>();
                                ArrayList<BbsTypeBean> temp_type = new ArrayList<>();
                                ArrayList<SelectionCity> selectionCities = new ArrayList<>();
                                // Parsing fills fresh local lists first. If parsing throws, the
                                // static lists, the database tables and BbsCache keep their
                                // previous contents.
                                parseBbsSection2(_bean, temp_section, temp_type, selectionCities);
                                sectionList.clear();
                                typeList.clear();
                                sectionList.addAll(temp_section);
                                typeList.addAll(temp_type);
                                TForumClassAdapter.saveSection(sectionList);
                                TClassAdapter.saveType(typeList);
                                // The city table is emptied and refilled, so rows for boards that
                                // are no longer in the reply disappear.
                                XsAppDatabase.getDatabase(context).selectionCityDao().deleteAll();
                                XsAppDatabase.getDatabase(context).selectionCityDao().insertAll(selectionCities);
                                BbsCache.init(sectionList,typeList,selectionCities);
                                sectionList.clear();
                                typeList.clear();
                            }
                            Logger2.debug("--- 论坛 首页初始化，保存缓存数据");
                            super.onResponseClass(data);
                        } catch (Exception e) {
                            // Any exception in the try, including one from the database writes,
                            // becomes error code 1 with the parse-failure text, and
                            // super.onResponseClass is then not called.
                            onErrorResponse(1, ResourceUtils.getString(R.string.parse_data_exception));
                        }
                    }
                });
    }
}
