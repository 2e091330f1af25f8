package com.huawei.it.xinsheng.circle.newcircle.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.huawei.it.xinsheng.circle.activity.fragment.CircleContentFragment;
import com.huawei.it.xinsheng.circle.newcircle.bean.CircleInfoBean;
import com.huawei.it.xinsheng.circle.newcircle.fragment.CircleFileFragment;

/**
 * The circle home's tabs, one a plug of the circle: the files plug lists the circle's files, the
 * others its threads (the tree holds no album or index page of the older circle home).
 */
class PagerCallback extends FragmentStatePagerAdapter {
    private final CircleContentActivity activity;

    PagerCallback(CircleContentActivity activity) {
        super(activity.getSupportFragmentManager());
        this.activity = activity;
    }

    private CircleInfoBean.CirclePlugInfo plug(int position) {
        return activity.circleInfo.result.plug.get(position);
    }

    @Override
    public int getCount() {
        return activity.circleInfo.result.plug.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return plug(position).name;
    }

    @Override
    public Fragment getItem(int position) {
        CircleInfoBean.CirclePlugInfo plug = plug(position);
        if ("group_file".equals(plug.tpl)) {
            return CircleFileFragment.newInstance(activity.groupId, plug.id);
        }
        Fragment threads = new CircleContentFragment();
        Bundle args = new Bundle();
        args.putString("gid", activity.groupId);
        args.putInt("position", 0);
        threads.setArguments(args);
        return threads;
    }
}
