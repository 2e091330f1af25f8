/*
 * Resolves drawable and color resource ids for the current skin by putting the skin's name prefix
 * in front of a base resource name. One shared instance holds the chosen skin. The Context sits in
 * a static field, so init must run before any lookup.
 */
package com.huawei.it.xinsheng.xscomponent.skin;

import android.content.Context;

import com.huawei.it.xinsheng.xscomponent.utility.CResoure;

/**
 *
 * 功能描述：皮肤管理类
 * 
 */
public class SkinManager {
    private static SkinManager mSkinManager = null;
    /**
     * Static, so init sets it for every lookup; it stays null until init has run.
     */
    private static Context context = null;

    /**
     * 皮肤类型
     */
    private SkinMode skin = SkinMode.SKIN_DEFAULT;

    /**
     * 初始化
     * 
     * @param ctx
     *            Context
     */
    public void init(Context ctx) {
        context = ctx;
    }

    /**
     * 单例模式
     * 
     * @return SkinManager
     */
    public static synchronized SkinManager getInstance() {
        if (mSkinManager == null) {
            mSkinManager = new SkinManager();
        }
        return mSkinManager;
    }

    /**
     * 获取图片资源id
     * 
     * @param name
     *            String
     * @return int
     */
    public int getSkinDrawableId(String name) {
        StringBuffer buf = new StringBuffer();
        // With SKIN_13 and the name "bg", the lookup name becomes "skin13_bg", while SKIN_DEFAULT
        // leaves the name unchanged.
        buf.append(skin.skinName).append(name);
        return CResoure.getDrawableId(context, buf.toString());
    }

    /**
     * 获取文字id
     * 
     * @param name
     *            String
     * @return int
     */
    public int getSkinTextId(String name) {
        StringBuffer buf = new StringBuffer();
        buf.append(skin.skinName).append(name);
        // Uses the same prefixing as for drawables, but resolves the name as a color resource.
        return CResoure.getColorId(context, buf.toString());
    }

    /**
     * 获取皮肤类型
     * 
     * @return SkinMode
     */
    public SkinMode getSkin() {
        return skin;
    }

    /**
     * 设置皮肤类型
     * 
     * @param skins
     *            SkinMode
     */
    public void setSkin(SkinMode skins) {
        this.skin = skins;
    }

}
