/*
 * Caches one CModuleFragmentModel per string key, so each module's fragment is built once and then
 * reused. The BBS, video and paper getters look up their key; on a miss they ask the nested
 * FragmentBuilder for a new fragment wrapped in a model and store it. addFragmentModel and
 * getFragmentModel work on the same map. removeFragmentModel empties it, so the next getter call
 * builds a fresh fragment. A shared instance comes from getInstance.
 */
package com.huawei.it.xinsheng.paper.activity;

import android.content.Context;

import com.huawei.it.xinsheng.bbs.activity.fragement.BbsFragment;
import com.huawei.it.xinsheng.paper.activity.fragment.PaperFragment;
import com.huawei.it.xinsheng.ui.CModuleFragmentModel;
import com.huawei.it.xinsheng.video.Fragment.VideoFragment;

import java.util.HashMap;

/**
 * 管理Fragment的创建
 */
public class CModuleFragmentManager {
	/**
	 * Created on the first getInstance call; the Context passed then is kept and any later ones
	 * are ignored.
	 */
	private static CModuleFragmentManager manager = null;
	private Context context = null;
	/**
	 * Keys are the FragmentBuilder constants or any name given to addFragmentModel; a later put
	 * with the same key replaces the earlier model.
	 */
	private HashMap<String, CModuleFragmentModel> mFragmentModelMaps;

	public CModuleFragmentManager(Context context) {
		mFragmentModelMaps = new HashMap<String, CModuleFragmentModel>();
		this.context = context;
	}

	/**
	 * 获取CModuleFragmentManager的单例模式
	 * 
	 * @return 返回CModuleFragmentManager实例
	 */
	public synchronized static CModuleFragmentManager getInstance(Context context) {
		if (manager == null) {
			manager = new CModuleFragmentManager(context);
		}
		return manager;
	}
	
	/**
	 * The first call builds a BbsFragment, and later calls return that same model until
	 * removeFragmentModel clears the map.
	 */
	public CModuleFragmentModel getBbsFragmentModel(){
		CModuleFragmentModel fragmentModel = mFragmentModelMaps.get(FragmentBuilder.BBS_FRAGMENT);
		if(fragmentModel == null){
			fragmentModel = FragmentBuilder.getBbsFragmentModel();
			mFragmentModelMaps.put(FragmentBuilder.BBS_FRAGMENT, fragmentModel);
		}
		return fragmentModel;
	}
	
	
	/**
	 * 获取掌上媒体的
	 */
	public CModuleFragmentModel getVideoFragmentModel() {
		// Same lazy pattern as the BBS getter, keyed by VIDEO_FRAGMENT.
		CModuleFragmentModel fragmentModel = mFragmentModelMaps.get(FragmentBuilder.VIDEO_FRAGMENT);
		if(fragmentModel == null){
			fragmentModel = FragmentBuilder.getVideoFragmentModel();
			mFragmentModelMaps.put(FragmentBuilder.VIDEO_FRAGMENT,fragmentModel);
		}
		return fragmentModel;
	}
	
	/**
	 * 获取手机报纸的
	 */
	public CModuleFragmentModel getPaperFragmentModel() {
		CModuleFragmentModel fragmentModel = mFragmentModelMaps.get(FragmentBuilder.PAPER_FRAGMENT);
		if(fragmentModel == null){
			fragmentModel = FragmentBuilder.getPaperFragmentModel();
			mFragmentModelMaps.put(FragmentBuilder.PAPER_FRAGMENT,fragmentModel);
		}
		return fragmentModel;
	}
		
	/**
	 * Returns null when nothing is stored under the name, since no builder is called here.
	 */
	public CModuleFragmentModel getFragmentModel(String fragmentName){
		return mFragmentModelMaps.get(fragmentName);
	}
	
	public void addFragmentModel(String fragmentName,CModuleFragmentModel fragment){
		mFragmentModelMaps.put(fragmentName,fragment);
	}

	public void removeFragmentModel(){
		mFragmentModelMaps.clear();
	}

	/**
	 * Each get method creates a new fragment on every call; caching is left to the enclosing
	 * manager.
	 */
	public static class FragmentBuilder {
		public static final String HUAWEI_EN_FRAGMENT = "HUAWEI_EN_FRAGMENT";
		public static final String HUAWEI_CN_FRAGMENT = "HUAWEI_CN_FRAGMENT";
		public static final String HUAWEI_MANAGEMAJOR_FRAGMENT = "HUAWEI_MANAGEMAJOR_FRAGMENT";
		public static final String HUAWEI_TWENTYHOUR_FRAGMENT = "HUAWEI_TWENTYHOUR_FRAGMENT";
		public static final String BBS_FRAGMENT = "BBS_FRAGMENT";
		public static final String VIDEO_FRAGMENT = "VIDEO_FRAGMENT";
		public static final String PAPER_FRAGMENT = "PAPER_FRAGMENT";
		
		public static CModuleFragmentModel getBbsFragmentModel(){
			BbsFragment fragment = new BbsFragment();
			CModuleFragmentModel fragmentModel = new CModuleFragmentModel(
					BBS_FRAGMENT, fragment);
			return fragmentModel;
		}
		
		public static CModuleFragmentModel getVideoFragmentModel(){
			VideoFragment fragment = new VideoFragment();
			CModuleFragmentModel fragmentModel = new CModuleFragmentModel(
					VIDEO_FRAGMENT, fragment);
			return fragmentModel;
		}
		
		public static CModuleFragmentModel getPaperFragmentModel(){
			PaperFragment fragment = new PaperFragment();
			CModuleFragmentModel fragmentModel = new CModuleFragmentModel(
					PAPER_FRAGMENT, fragment);
			return fragmentModel;
		}

	}
}
