package com.huawei.it.xinsheng.lib.publics.app.emoji.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.huawei.it.xinsheng.lib.publics.app.emoji.bean.PageEntity;
import com.huawei.it.xinsheng.lib.publics.app.emoji.bean.PageSetEntity;

import java.util.ArrayList;

/**
 * Lays the pages of all page sets end to end in one pager.
 */
public class PageSetAdapter extends PagerAdapter {

    private final ArrayList<PageSetEntity> mPageSetEntityList;

    public PageSetAdapter(ArrayList<PageSetEntity> pageSetEntityList) {
        this.mPageSetEntityList = pageSetEntityList;
    }

    public ArrayList<PageSetEntity> getPageSetEntityList() {
        return mPageSetEntityList;
    }

    /** The pager position of the first page of a set. */
    public int getPageSetStartPosition(PageSetEntity pageSetEntity) {
        int start = 0;
        for (PageSetEntity entity : mPageSetEntityList) {
            if (entity == pageSetEntity) {
                return start;
            }
            start += entity.getPageCount();
        }
        return start;
    }

    public PageEntity getPageEntity(int position) {
        int start = 0;
        for (PageSetEntity entity : mPageSetEntityList) {
            if (position < start + entity.getPageCount()) {
                return (PageEntity) entity.getPageEntityList().get(position - start);
            }
            start += entity.getPageCount();
        }
        return null;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (PageSetEntity entity : mPageSetEntityList) {
            count += entity.getPageCount();
        }
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PageEntity entity = getPageEntity(position);
        View view = entity == null ? new View(container.getContext()) : entity.instantiateItem(container, position);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
