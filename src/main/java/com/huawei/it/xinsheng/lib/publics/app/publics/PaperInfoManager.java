/*
 * Builds the paper module's content fragment and looks up paper section names from the locally
 * selected hotspot modules. getPaperInfoById scans the selected items for a "paper" module whose
 * sectionId matches; the other two methods use its result and fall back to an empty name when
 * nothing matches.
 */
package com.huawei.it.xinsheng.lib.publics.app.publics;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.ModuleInfo;
import com.huawei.it.xinsheng.lib.publics.publics.bean.PaperListIntentBean;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ARouterHelper;
import com.huawei.it.xinsheng.xscomponent.widget.popupwindow.BaseThemeResult;

import java.util.List;

/**
 * 获取纸媒模块的 Fragment
 */
public final class PaperInfoManager {

    /**
     * 获取纸媒具体内容列表页
     */
    public static Fragment getPaperContentFragment(Context context, String sectionId) {
        // A section that is not in the local configuration still gets a fragment, just with an
        // empty sort name.
        BaseThemeResult baseThemeResult = getPaperInfoById(sectionId);
        //跳转到纸媒模块
        PaperListIntentBean paperListIntentParam = new PaperListIntentBean();
        paperListIntentParam.setSortId(sectionId);
        paperListIntentParam.setSortName(baseThemeResult == null ? "" : baseThemeResult.themeName);
        Bundle bundle = new Bundle();
        bundle.putBoolean("hasFromHotspot", true);
        bundle.putSerializable("paperSkipParam", paperListIntentParam);
        // The fragment is looked up by module "paper" and name PaperContentMainFragment through
        // ARouterHelper, with the bundle built above.
        return ARouterHelper.getFragment(context, "paper", "PaperContentMainFragment", "", bundle);
    }

    /**
     * 从本地大热点配置获取纸媒具体配置信息
     */
    public static BaseThemeResult getPaperInfoById(String themeId) {
        List<ModuleInfo> mModuleInfoList = HotspotInfoManager.getSelectedItems();
        // The first matching paper module wins, and a new BaseThemeResult is built on each call.
        for (ModuleInfo moduleInfo : mModuleInfoList) {
            if ("paper".equals(moduleInfo.getType())) {
                if (themeId.equals(moduleInfo.getParam().sectionId)) {
                    BaseThemeResult bean = new BaseThemeResult();
                    bean.setThemeId(moduleInfo.getParam().sectionId);
                    bean.setThemeName(moduleInfo.getTitle());
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * 纸媒版块名称，本地没有该配置时为 ""
     */
    public static String getBoardBlockName(String sortId) {
        BaseThemeResult baseThemeResult = getPaperInfoById(sortId);
        // Returns "" rather than null when no selected module matches.
        return baseThemeResult == null ? "" : baseThemeResult.themeName;
    }
}
