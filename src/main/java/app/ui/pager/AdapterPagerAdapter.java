/*
 * Turns an IAdapter into a FragmentStatePagerAdapter: the page count, fragments and titles all
 * come from the IAdapter. If a Cache2 has been assigned to fragmentCache, it is updated by
 * position whenever a page is created or destroyed. The field starts as null here.
 */
package app.ui.pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.utils.AppHelper;
import memcache.Cache2;

import z.td.component.holder.adapter.interfaces.IAdapter;

public class AdapterPagerAdapter extends FragmentStatePagerAdapter {
	public IAdapter adapter;
	public Cache2   fragmentCache;

	public AdapterPagerAdapter(final FragmentManager fm, final IAdapter adapter,
			final int style) {
		super(fm);
		this.adapter = adapter;
	}

	/**
	 * After the state adapter destroys the page, the first child of the fragment's root view is
	 * detached from its parent. Exceptions, such as a root that is not a ViewGroup, are printed
	 * and ignored.
	 */
	@Override
	public void destroyItem(final ViewGroup container, final int position, final Object object) {
		super.destroyItem(container, position, object);
		try {
			final Fragment fragment = (Fragment)object;
			if (fragment != null && fragment.getView() != null) {
				final View viewPage = ((ViewGroup)fragment.getView()).getChildAt(0);
				AppHelper.removeFromParent(viewPage);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		if (fragmentCache != null)  {
			fragmentCache.remove(position);
		}
	}

	@Override
	public int getCount() {
		return adapter.getSize();
	}

	@Override
	public Fragment getItem(final int idx) {
		// Each call asks the IAdapter for the fragment. The cache only records it under idx.
		final Fragment fragment = (Fragment)adapter.getItem(idx);
		if (fragmentCache != null) {
			fragmentCache.put(idx, fragment);
		}
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(final int position) {
		return adapter.getPageTitle(position);
	}

}
