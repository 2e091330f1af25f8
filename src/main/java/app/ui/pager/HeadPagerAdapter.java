/*
 * Same paging logic as AdapterPagerAdapter, but over a HeadIAdapter. The constructor creates a
 * SparseCache, so fragmentCache is non-null unless it is reassigned. It also forwards tab image
 * loading, with the checked state, to the head adapter.
 */
package app.ui.pager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.utils.AppHelper;
import memcache.Cache2;

import z.td.component.holder.adapter.interfaces.HeadIAdapter;

import memcache.SparseCache;

public class HeadPagerAdapter extends FragmentStatePagerAdapter {
	public HeadIAdapter headAdapter;
	public Cache2 fragmentCache;

	public HeadPagerAdapter(final FragmentManager fm, final HeadIAdapter adapter) {
		super(fm);
		this.headAdapter = adapter;
		fragmentCache = new SparseCache();
	}

	/**
	 * The ImageView and checked flag go straight to the head adapter, which does the loading
	 * itself.
	 */
	public void loadPageTitleDrawable(final int position, final ImageView iv, final boolean isChecked) {
		headAdapter.getPageTitleDrawableId(position, iv, isChecked);
	}

	@Override
	public void destroyItem(final ViewGroup container, final int position, final Object object) {
		super.destroyItem(container, position, object);
		// The first child of the page's root view is detached from its parent. A failed cast or
		// similar exception is printed, and the cache entry is still removed.
		try {
			final Fragment fragment = (Fragment)object;
			if (fragment != null && fragment.getView() != null) {
				final View viewPage = ((ViewGroup)fragment.getView()).getChildAt(0);
				AppHelper.removeFromParent(viewPage);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		if (fragmentCache != null)
			fragmentCache.remove(position);
	}

	@Override
	public int getCount() {
		return headAdapter.getSize();
	}

	@Override
	public Fragment getItem(final int idx) {
		// The fragment comes from the head adapter on every call and is stored in the cache under
		// its index.
		Fragment fragment = (Fragment)headAdapter.getItem(idx);
		if (fragmentCache != null)
			fragmentCache.put(idx, fragment);
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(final int position) {
		return headAdapter.getPageTitle(position);
	}
}
