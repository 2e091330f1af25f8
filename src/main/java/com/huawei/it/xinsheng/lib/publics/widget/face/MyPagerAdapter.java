/*
 * Backs a ViewPager with a list of prebuilt GridView pages. A page is added to the pager when it
 * is instantiated and removed when it is destroyed, and the GridView itself serves as the key
 * object for its page.
 */
package com.huawei.it.xinsheng.lib.publics.widget.face;

import android.view.View;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class MyPagerAdapter extends PagerAdapter {

    ArrayList<GridView> grids;

    public MyPagerAdapter(ArrayList<GridView> grids) {
        this.grids = grids;
    }


    /**
     * 判断是否由对象生成界面
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    /**
     * 获得当前界面数
     */
    @Override
    public int getCount() {
        return grids.size();
    }

    /**
     * The new list is used from the next call on, but the pager only rereads the count after
     * notifyDataSetChanged.
     */
    public void setGrids(ArrayList<GridView> grids) {
        this.grids = grids;
    }


    /**
     * 销毁position位置的界面
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(grids.get(position));
    }

    /**
     * 初始化position位置的界面
     */
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(grids.get(position));
        return grids.get(position);
    }
}
