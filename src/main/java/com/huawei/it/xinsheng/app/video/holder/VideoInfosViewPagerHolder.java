/*
 * Shows a tab pager whose pages come from one flat argument list of alternating titles and
 * holders. setData checks the pairs, stores the array and installs an IVideoAdapter, which reads
 * that array by position.
 */
package com.huawei.it.xinsheng.app.video.holder;

import android.content.Context;

import z.td.component.holder.TabViewPagerHolder2;
import z.td.component.holder.adapter.interfaces.IAdapter;
import z.td.component.holder.base.BaseHolder;

public class VideoInfosViewPagerHolder extends TabViewPagerHolder2 {

    public VideoInfosViewPagerHolder(Context context) {
        super(context);
    }
    /**
     * Page i takes objects[2i] as its title and objects[2i+1] as its holder; for ("A", h1, "B",
     * h2) the size is 2, and page 1 is "B" with h2.
     */
    public class IVideoAdapter implements IAdapter<BaseHolder>{

        private IVideoAdapter() {
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return (CharSequence) objects[position*2];
        }

        @Override
        public int getSize() {
            return objects.length/2;
        }

        @Override
        public BaseHolder getItem(int position) {
            return (BaseHolder) objects[position*2+1];
        }
    }
    private void assertData(Object... objects) {
        if(objects == null || objects.length % 2 != 0)
            throw new IllegalArgumentException("VideoInfosViewPagerHolder setData");
        for(int i=0;i<objects.length;i=i+2){
            if(!(objects[i] instanceof CharSequence) || !(objects[i+1] instanceof BaseHolder)) {
                throw new IllegalArgumentException("VideoInfosViewPagerHolder setData");
            }
        }
    }

    private Object[] objects;
    public void setData(Object... objects) {
        // A null array, an odd length or a pair not typed as title then holder throws before
        // assignment, so a rejected call keeps the previous pages.
        assertData(objects);
        this.objects  = objects;
        setAdapter(new IVideoAdapter());
    }
}
