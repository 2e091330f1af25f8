/*
 * Hosts the forum section as a swipeable pager. Page 0 is a recommendation page, and each further
 * page is a board fragment built from board-block rows in a local settings table. Pager positions
 * are given only to rows whose state is 0. onAttach opens three database adapters and caches
 * board-block and class rows. onCreate groups forum class rows into top-level and per-parent maps,
 * and initView builds the pager adapter from both. startUpdateModule and the handler re-read the
 * rows, recompute page positions and return to the previous board, or to page 0 if it is now
 * hidden.
 */
package com.huawei.it.xinsheng.bbs.activity.fragement;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.MainActivity;
import com.huawei.it.xinsheng.bbs.activity.module.ModuleSettingActivity;
import com.huawei.it.xinsheng.bbs.activity.writecard.WriteCardActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.ForumHeadClassResult;
import com.huawei.it.xinsheng.bbs.bean.ModuleChangeResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.TBoardBlockResult;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.TClassResult;
import com.huawei.it.xinsheng.bbs.bean.TModuleSettingResultObject;
import com.huawei.it.xinsheng.bbs.interfaces.SwitchFragmentListener;
import com.huawei.it.xinsheng.db.TClassAdapter;
import com.huawei.it.xinsheng.db.TForumClassAdapter;
import com.huawei.it.xinsheng.db.TSettingModuleAdapter;
import com.huawei.it.xinsheng.interfaces.OnLeftViewDataListener;
import com.huawei.it.xinsheng.util.MyLog;
import com.huawei.it.xinsheng.bbs.activity.xinshengApp;
import com.huawei.it.xinsheng.xscomponent.activity.fragment.XSSherlockFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**===============================================
 * 论坛模块主界面
 *===============================================*/
public class BbsFragment extends XSSherlockFragment implements View.OnClickListener,OnLeftViewDataListener {

	private final String TAG = getClass().getSimpleName();

	private View viewBbs = null;
	private ViewPager viewPager = null;
	private Boolean isPopUpdate = false;

	/**
	 * Every forum class row keyed by fid; a later row with the same fid replaces the earlier one.
	 */
	private HashMap<String, ForumHeadClassResult> mForumMap = null;
	/**
	 * Parent fid mapped to its child fids and their rows, filled once in onCreate.
	 */
	private HashMap<String, HashMap<String, ForumHeadClassResult>> mSameParentForumMap = null;
	/**
	 * Rows whose parent id is 0, keyed by fid; board pages take their titles from here.
	 */
	public HashMap<String, ForumHeadClassResult> mNoParentForumMap = null;

	private ModulePagerAdapter adapter = null;

	private TSettingModuleAdapter db = null;
	private TForumClassAdapter forumClassAdapter = null;

	/**
	 * Board-block rows from the settings table, replaced on every query; the pager adapter, the
	 * title restore and the jump methods all read this shared list.
	 */
	public ArrayList<TBoardBlockResult> lstResult = null;
	/**
	 * Message code for a module refresh; startUpdateModule sends the literal 1, which matches it.
	 */
	private final int UPDATA_START = 1;


	// 查询得到i_sort = 0 的数据 
	private TClassAdapter dbClass = null;
	private ArrayList<TClassResult> listTClassResult = null;
	/**
	 * Before a refresh this holds the listener's title so updataModuleTitle can return to that
	 * board; afterwards it holds the title actually shown.
	 */
	private String old_modulename = null;
	/**
	 * The service-forum board page, kept so that paging away from it can close its area layout.
	 */
	private HuaweiFamilyFragment hFragment = null;
	// 当前显示的Fragment
	private Fragment fragment = null;

	@Override
	protected View getCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		viewBbs=inflater.inflate(R.layout.fragement_luntan, container, false);
		return viewBbs;
	}

	@Override
	protected void initView() {
		viewPager = (ViewPager)viewBbs.findViewById(R.id.vPager);
		// FragmentStatePagerAdapter adds pages into the container by its view id, so the pager
		// needs one; a fixed hash gives the same id every time.
		viewPager.setId("VP".hashCode());
		setViewPager();
	}

	@Override
	protected void setAdapter() {
	}

	/**
	 * The refresh is posted to the handler rather than run directly, so it happens later on the
	 * handler's thread.
	 */
	public void startUpdateModule(){
		mHandler.sendEmptyMessage(1);
	}
	@Override
	protected void initListener() {
		// Skipped while detached, since the MainActivity cast needs a host activity.
		if (getActivity() != null) {
			((MainActivity) getActivity()).initPupupWindow(viewPager);// 初始化PopUpWidow
			((MainActivity) getActivity()).changeMenuMode(0);// 设置菜单模式
		}
	}

	@Override
	protected Object getInitData() {
		return null;
	}

	@Override
	protected void loadViewData() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 加载所有论坛版块
		mForumMap = new HashMap<String, ForumHeadClassResult>();// 所有论坛板块列表
		mSameParentForumMap = new HashMap<String, HashMap<String, ForumHeadClassResult>>();// 按parentId
																							// 分类的论坛板块
		mNoParentForumMap = new HashMap<String, ForumHeadClassResult>();// 顶级论坛版块
		// forumClassAdapter is read here, so it must already be open; onAttach runs before onCreate and opens
		// it in initDB.
		loadingModuleInfo();
	}

	/**
	 * 更新Fragment
	 */
	private void updateFragment() {
		// Positions must be recomputed before updataModuleTitle selects a page, because the page
		// index it computes refers to the new layout.
		adapter.updateView();
		updataModuleTitle();
	}

	/**
	 * 初始化数据库
	 */
	private void initDB() {
		// Adapters are created once and reused; onDetach nulls them so the next attach builds new
		// ones. All three are opened on every call, and both caches below read through them.
		if (db == null) {
			db = new TSettingModuleAdapter(getActivity());
		}

		if (forumClassAdapter == null) {
			forumClassAdapter = new TForumClassAdapter(getActivity());
		}
		if (dbClass == null) {
			dbClass = new TClassAdapter(getActivity());
		}

		db.open();
		forumClassAdapter.open();
		dbClass.open();

		queryAllBoardBlockData();
		queryAllTClassResultData();
	}

	/**
	 * MainActivity 调用该方法,发新帖
	 */
	public void sendNewCard() {

		String sModuleName = getResources().getString(R.string.serve_forum);
		Intent intent = new Intent(getActivity(), WriteCardActivity.class);
		HuaweiFamilyFragment huaweiFragment = null;
		// Page 0 is the recommendation page, not a board fragment, so posting from it opens the
		// editor with no board extras; any other page is cast to a board fragment.
		if(viewPager.getCurrentItem() != 0){
			huaweiFragment = (HuaweiFamilyFragment) (this.getAdapter().getItem(viewPager.getCurrentItem()));
		}
		if (huaweiFragment != null) {
			// 拿到模块名
			String sBoardName = huaweiFragment.getArguments().getString("f_name");
			if (sModuleName.equals(sBoardName)) {//是服务论坛
				// 服务论坛无发帖权限
				Toast.makeText(getActivity(), getResources().getString(R.string.serve_forum_no_writecard), Toast.LENGTH_SHORT).show();
			} else {
				// 版块id
				int fid = huaweiFragment.getFid();
				int tClass = huaweiFragment.getTClass();
				// 这里要做个判断...是否有发帖权限..如果没有有.就不跳发帖界面..弹个提示给他..
				if (forumClassAdapter.getAuthorByName(String.valueOf(fid), "allow_post")) {
					intent.putExtra("fid", fid);
					intent.putExtra("tClass", tClass);
					startActivity(intent);
				}else{
					Toast.makeText(getActivity(),
							getResources().getString(R.string.employee_no_writecard_authority), Toast.LENGTH_SHORT).show();

				}
			}
		} else {
			startActivity(intent);
		}
	}

	/**
	 * 
	 * 得到全部版块数据
	 */
	public void queryAllBoardBlockData() {
		// Leaves lstResult unchanged when called before onAttach or after onDetach.
		if (db != null) {
			lstResult = db.queryAllBoardBlockData();
		}
	}

	/**
	 * 
	 * 得到i_sort=0,查询全部TClass类型数据
	 */
	public void queryAllTClassResultData() {
		if (dbClass != null) {
			listTClassResult = dbClass.queryAllTClassResultData();
		}
	}

	/**
	 * 
	 * 通过版块fid来识别。查询该版块可选的类型
	 */
	public ArrayList<TClassResult> getTClassResult(String sCurrentFid) {
		// Null means the classes were never loaded; otherwise the result is a new list, empty when
		// no class has this fid.
		if(listTClassResult == null){
			return null;
		}
		ArrayList<TClassResult> lstResult = new ArrayList<TClassResult>();
		for (TClassResult result : listTClassResult) {
			if (result.getFid().equals(sCurrentFid)) { // 在返回结果集中，只有同样版块fid编号返回
				lstResult.add(result);
			}
		}
		return lstResult;
	}

	/**
	 * 
	 * 得到全部版块
	 */
	public ArrayList<TBoardBlockResult> getTBoardBlockResult() {
		if (db == null) {
			return null;
		}
		// Re-reads from the database on each call and also replaces the shared lstResult.
		lstResult = db.queryAllBoardBlockData();
		return lstResult;
	}

	// 加载模块的版块子版块信息，构建父子关系
	private void loadingModuleInfo() {
		// Example: rows 10 (parent 0), 11 (parent 10) and 12 (parent 10) give mNoParentForumMap
		// {10} and mSameParentForumMap {10: {11, 12}}, and all three go into mForumMap.
		ArrayList<ForumHeadClassResult> lstResult = forumClassAdapter
				.queryAllTClassResultData();// 所有论坛的版块信息(本地保存的)
		if (lstResult != null) {
			// 按合理格式组织本地数据
			HashMap<String, String> mChildForumMap = new HashMap<String, String>();// 子论坛板块分类集合
			// A NumberFormatException aborts the loop, leaving the maps with the rows handled so
			// far.
			try {
				for (ForumHeadClassResult result : lstResult) {// 遍历读取结果集
																// 将数据保存到map
																// 中保存
					mForumMap.put(result.getFid(), result);
					int pId = result.getParent_id();
					if (pId != 0) {
						// 存放子论坛板块
						mChildForumMap.put(result.getFid(),
								String.valueOf(pId));
					} else {
						mNoParentForumMap.put(result.getFid(), result);

					}
				}
			} catch (NumberFormatException numberExcept) {// 数字转换异常
				MyLog.i(TAG, numberExcept.toString());
			}

			// 将分类好的板块信息保存到mSameParentForumMap 中
			HashMap<String, ArrayList<String>> tMap = new HashMap<String, ArrayList<String>>();

			// Inverts child-to-parent into parent-to-children, e.g. 11→10 and 12→10 give 10→[11,
			// 12].
			Iterator<String> keySet = mChildForumMap.keySet().iterator();
			ArrayList<String> lstSub;
			String key;
			String pKey;
			while (keySet.hasNext()) {
				key = keySet.next();
				pKey = mChildForumMap.get(key);
				if (!tMap.containsKey(pKey)) {
					lstSub = new ArrayList<String>();
				} else {
					lstSub = tMap.get(pKey);
				}
				lstSub.add(key);
				tMap.put(pKey, lstSub);
			}
			try {
				Iterator<Map.Entry<String, ArrayList<String>>> iter = tMap
						.entrySet().iterator();
				Map.Entry<String, ArrayList<String>> it;
				String pid;
				ArrayList<String> listChildId;
				while (iter.hasNext()) {
					it = iter.next();
					pid = it.getKey();
					listChildId = it.getValue();
					if (listChildId != null) {
						// Each child id is resolved back to its row through mForumMap, giving
						// 10→{11: row, 12: row}.
						HashMap<String, ForumHeadClassResult> map = new HashMap<String, ForumHeadClassResult>();
						for (String childId : listChildId) {
							ForumHeadClassResult res = mForumMap.get(childId);
							map.put(childId, res);
						}
						mSameParentForumMap.put(pid, map);
					}
				}
			} catch (NullPointerException ex) {
				MyLog.i(TAG, ex.toString());
			}
		}
	}

	public HashMap<String, HashMap<String, ForumHeadClassResult>> getmSameParentForumMap() {
		return mSameParentForumMap;
	}

	/**
	 * 返回当前模块名称
	 * 
	 * @return
	 */
	public String getBoardName() {
		String name;
		// Before the adapter exists this falls back to the main forum title, or to an empty string
		// when detached.
		if (adapter != null) {
			Fragment fragment = adapter
					.getItem(viewPager.getCurrentItem());
			name = fragment.getArguments().getString("f_name");//从传参数进去方能取出来
		} else {
			name = getActivity() != null ? getResources().getString(
					R.string.module_main_bbs) : "";// 加载模块数据首页
		}
		return name;
	}

	/**
	 * 返回当前显示模式
	 * 
	 * @return
	 */
	private String getDisMode() {
		return getActivity() != null && getActivity() instanceof MainActivity ? ((MainActivity) getActivity())
				.getDisMode() : "";
	}

	/**
	 * 设置Adapter
	 */
	private void setViewPager() {
		// Guarded so that the adapter and page listener are set up only once per fragment
		// instance, and only while attached.
		if (adapter == null && getActivity() != null) {
			adapter = new ModulePagerAdapter(
					getActivity().getSupportFragmentManager());
			viewPager.setAdapter(adapter);
			viewPager
					.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

						@Override
						public void onPageScrolled(int arg0, float arg1, int arg2) {
						}

						@Override
						public void onPageSelected(int position) {
							String sModuleName;
							// Keeps the host's menu highlight in step with the swiped page.
							changeMenuMode(position);
							//当前的Fragment
							fragment = adapter.getItem(position);
								if(isPopUpdate){//该属性只用于模块更新
									isPopUpdate = false;	
									sModuleName = old_modulename;
								}else{
									sModuleName = fragment.getArguments()
											.getString("f_name");	
								}
							if (switchListener != null) {
								switchListener.changeTitleName(sModuleName);
								switchListener.changePopupWindowIndex(position);
							}

							String mName = getResources().getString(
									R.string.module_service_bbs);
							// Leaving the service forum closes its area layout unless the city
							// popup is showing.
							if (sModuleName.equals(mName)) {
								// 当前模块是服务论坛时不关闭区域layout
							} else {
								if (hFragment != null
										&& !hFragment.isShowCityPopWindow()) {
									hFragment.onCloseAreaLayout();
								}
							}
						}

						@Override
						public void onPageScrollStateChanged(int state) {
							// Only when scrolling settles: if the page is the service forum and no
							// area key is saved, the page shows its area selector.
							if (state == ViewPager.SCROLL_STATE_IDLE) {
								if (fragment != null) {
									String sModuleName = fragment
											.getArguments().getString(
													"f_name");/* 拿到当前的标题名字 */
									String cityName = xinshengApp.getInstance_2()
											.getinstance().getAreaKey();
									String mName = getResources().getString(
											R.string.module_service_bbs);
									if (sModuleName.equals(mName)
											&& "".equals(cityName)) {
										// 显示区域layout
										((HuaweiFamilyFragment) fragment)
												.onShowAreaLayout(cityName,
														getDisMode());
									}
								}
							}
						}

						private void changeMenuMode(int index) {
							if (getActivity() != null
									&& getActivity() instanceof MainActivity) {
								((MainActivity) getActivity())
										.changeMenuMode(index);
							}
						}

					});
			// Keeps up to two pages on each side of the current one alive.
			viewPager.setOffscreenPageLimit(2);
			viewPager.setCurrentItem(0);// 初始
		}
	}

	public ModulePagerAdapter getAdapter() {
		return adapter;
	}

	public ViewPager getViewPager() {
		return viewPager;
	}

	public Fragment getFragment() {
		return fragment;
	}

	public class ModulePagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * Holds every board page, visible or hidden; getItem finds pages by their stored position,
		 * not by list index.
		 */
		private ArrayList<ModuleChangeResult> mFragments = null;// 存放所有的板块信息
		/**
		 * Page count: 1 for the recommendation page plus one per visible board.
		 */
		private int sum = 0;
		private TModuleSettingResultObject m_boardPages = new TModuleSettingResultObject();

		public ModulePagerAdapter(FragmentManager fm) {
			super(fm);
			// 创建Fragment
			mFragments = new ArrayList<>();
			// Order matters: the recommendation page takes position 0 and sets sum to 1 before
			// boards are numbered from 1. For example, rows A (state 0), B (state 1) and C (state
			// 0) give A=1, C=2 and getCount 3.
			initForumFragment();// Main 界面
			updateBoardBlockFragment();
			m_boardPages.setCount(sum);
			m_boardPages.setResultList(mFragments);
		}

		public int getSum() {
			return sum;
		}

		public ArrayList<ModuleChangeResult> getListFragment() {
			return m_boardPages.getResultList();
		}

		/**
		 * 更新数据
		 */
		public void updateView() {
			if (lstResult != null) {
				// Restarts numbering at 1 so the recommendation page keeps position 0, which
				// resetindex never changes.
				sum = 1;
				resetindex();
				m_boardPages.setCount(sum);
				// Because getItemPosition returns POSITION_NONE, this makes the pager drop every
				// page and request each again through getItem.
				notifyDataSetChanged();
			}
		}

		/**
		 * 
		 * 重置Fragment位置
		 */
		private void resetindex() {
			if (lstResult != null) {
				for (TBoardBlockResult result : lstResult) {
					String fname = result.getfName();
					
					for (int i = 0; i < m_boardPages.getResultList().size(); i++) {
						// Pages are matched to rows by title, not fid. A visible row gets the next
						// position in list order, and a hidden row gets -1, which no pager
						// position matches.
						if (fname.equals(m_boardPages.getResultList().get(i)
								.getFragment().getArguments()
								.getString("f_name"))) {
							m_boardPages.getResultList().get(i).setIndex(result.getnPosition());
							if (result.getnState() == 0) {
								m_boardPages.getResultList().get(i).setPosition(sum);
								sum++;
							} else {
								m_boardPages.getResultList().get(i).setPosition(-1);
							}
						}
					}
				}
			}

		}

		/**
		 * 初始化单个模块Fragment
		 * 
		 * @param result
		 */
		private void initBoardBlockFragment(TBoardBlockResult result) {
			if (getActivity() != null) {
				MainActivity activity = (MainActivity) getActivity();
				Bundle bundle;
				HuaweiFamilyFragment fragment = new HuaweiFamilyFragment(
						result.getFid(), activity, forumClassAdapter, activity.getUserName());// 通过板块id创建Fragment

				String boardName;
				bundle = new Bundle();
				if (mNoParentForumMap == null) {
					// 加载父论坛版块列表
					loadViewData();
				}
				// The title comes from the top-level forum map built in onCreate, looked up by the
				// row's fid.
				boardName = mNoParentForumMap.get(result.getFid()).getName();

				bundle.putString("f_name", boardName);// 将版块名称传递过去作为标题
				fragment.setArguments(bundle);

				String sName = getResources().getString(
						R.string.module_service_bbs);
				if (boardName != null) {// 存放该Fragment , 为后面的显示服务论坛的区域信息准备
					if (boardName.equals(sName)) {
						hFragment = fragment;
					}
				}

				ModuleChangeResult tmp = new ModuleChangeResult();
				tmp.setFragment(fragment);
				tmp.setIndex(result.getnPosition());
				tmp.setStatus(result.getnState());
				// Only visible boards take a position here; hidden ones still go into the list so
				// that a later resetindex can show them.
				if (result.getnState() == 0) {
					tmp.setPosition(sum);
					sum++;
				}

				mFragments.add(tmp);
			}
		}

		/**
		 * 初始化论坛推荐界面的Fragment
		 */
		private void initForumFragment() {
			if (getActivity() != null) {
				MainActivity activity = (MainActivity) getActivity();
				Bundle bundle;
				ForumCommendFragment fragment = new ForumCommendFragment();
				bundle = new Bundle();
				bundle.putString("userName", activity.getUserName());
				bundle.putString("f_name",
						getResources().getString(R.string.module_main_bbs));
				// 将版块名称传递过去作为标题
				fragment.setArguments(bundle);

				// The recommendation page always takes position 0, with index 0 and state 0.
				sum++;
				ModuleChangeResult tmp = new ModuleChangeResult();
				tmp.setFragment(fragment);
				tmp.setIndex(0);
				tmp.setStatus(0);
				tmp.setPosition(0);
				mFragments.add(tmp);
			}
		}

		/**
		 * 初始化模块数据
		 */
		private void updateBoardBlockFragment() {
			if (lstResult != null) {
				for (TBoardBlockResult result : lstResult) {
					initBoardBlockFragment(result);
				}
			}
		}

		@Override
		public int getCount() {
			return sum;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			// Linear search by assigned position; returns null when no page holds it.
			for (int i = 0; i < m_boardPages.getResultList().size(); i++) {
				if (m_boardPages.getResultList().get(i).getPosition() == position) {
					fragment = m_boardPages.getResultList().get(i).getFragment();
					return fragment;
				}
			}
			return fragment;
		}

		@Override
		public int getItemPosition(Object object) {
			// Treats every page as removed on each change, since positions move when modules are
			// reordered or hidden.
			return POSITION_NONE;
		}
	}

	/**
	 * Finds the previously shown board in lstResult and turns its stored position into a pager
	 * index by subtracting the hidden rows seen before it.
	 */
	private void updataModuleTitle() {
		// 更新viewpage
		boolean bUpdateTitle = false;
		int index = 0;// 当前的位置,默认为首页
		int nPosition = 0;
		int nState = 0;
		int nSize = 0;// 隐藏模块的个数
		// lstResult:数据库保存的模块信息
		if (lstResult != null) {
			for (TBoardBlockResult result : lstResult) {
				nPosition = result.getnPosition();
				nState = result.getnState();
				if (nState == 1) {
					// 隐藏模块
					nSize++;
				}
				// Example, assuming nPosition counts from 1 in list order: rows at 1 (hidden), 2
				// and 3 with the target at 3 give index 3 − 1 = 2, the same position resetindex
				// gave that row.
				if (old_modulename.equals(result.getfName()) && nState == 1) {// 找到的模块已隐藏
					bUpdateTitle = true;
					break;
				} else if (old_modulename.equals(result.getfName())
						&& nState == 0) {// 找到指定需要模块
					index = nPosition - nSize;
					break;
				}
			}
		}
		if (bUpdateTitle) {
			// 模块已隐藏,显示首页
			viewPager.setCurrentItem(0);
			if (switchListener != null) {
				switchListener.changeTitleName(getResources().getString(
						R.string.module_main_bbs));
				switchListener.changeMenuMode(0);
			}
		} else {
			// 显示上次选择的模块
			viewPager.setCurrentItem(index);
			try {
				// Re-reads the title of the page actually shown. This also covers a name that was
				// not found, where index stays 0.
				old_modulename = adapter.getItem(viewPager.getCurrentItem()).getArguments().getString("f_name");//拿到当前显示的标题值
				Log.i(TAG, "save old name:" + old_modulename);
				if (switchListener != null) {
					switchListener.changeTitleName(old_modulename);
					switchListener.changeMenuMode(index);// 设置选中hightlight标本和当前标题底部

				}
			} catch (IndexOutOfBoundsException e) {
				MyLog.i(TAG, e.toString());
			} catch (Exception e) {
				MyLog.i(TAG, e.toString());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default://这里是menu恢复按钮设置
			break;
		}
	}

	// 外部切换模块
	public void onJumpModule(String moduleName) {
		// A board that is absent or hidden opens module settings instead of switching pages.
		if (!onQueryModuleIsExit(moduleName) && getActivity() != null) {// 查找模块是否可显示
			Intent intent = new Intent();
			intent.setClass(getActivity(), ModuleSettingActivity.class);
			startActivity(intent);
		} else {// 该模块已添加到ViewPager中
			try {
				int index = 0;
				ArrayList<ModuleChangeResult> lstFragment = adapter
						.getListFragment();
				for (ModuleChangeResult result : lstFragment) {
					Fragment fragment = result.getFragment();
					String name = fragment.getArguments().getString("f_name");
					if (name.equals(moduleName)) {
						// The board's stored pager position, not its list index, selects the page.
						index = result.getPosition();
						viewPager.setCurrentItem(index);
						// 设置选中hightlight标本和当前标题底部
						if (switchListener != null) {
							switchListener.changeMenuMode(index);
						}
						break;
					}
				}

			} catch (NullPointerException e) {
				MyLog.i(TAG, "onJumpModule:" + e.toString());
			} catch (IndexOutOfBoundsException e) {
				MyLog.i(TAG, "onJumpModule:" + e.toString());
			}
		}
	}

	// 外部切换模块
	public void onJumpTheme(String moduleName, String themeName) {
		if (!onQueryModuleIsExit(moduleName) && getActivity() != null) {// 查找模块是否可显示
			Intent intent = new Intent();
			intent.setClass(getActivity(), ModuleSettingActivity.class);
			startActivity(intent);
		} else {// 该模块已添加到ViewPager中
			int index = 0;
			HuaweiFamilyFragment oFragment = null;
			ArrayList<ModuleChangeResult> lstFragment = adapter
					.getListFragment();
			try {
				for (ModuleChangeResult result : lstFragment) {
					Fragment fragment = result.getFragment();
					String name = fragment.getArguments().getString("f_name");
					if (name.equals(moduleName)) {
						index = result.getPosition();
						viewPager.setCurrentItem(index);
						// 设置选中hightlight标本和当前标题底部
						if (switchListener != null) {
							switchListener.changeMenuMode(index);
						}
						oFragment = (HuaweiFamilyFragment) result.getFragment();
						break;
					}
				}
			} catch (NullPointerException e) {
				MyLog.i(TAG, "onJumpTheme:" + e.toString());
			} catch (IndexOutOfBoundsException e) {
				MyLog.i(TAG, "onJumpTheme:" + e.toString());
			}
			// The theme jump goes to the matched board fragment only after the page switch.
			if (oFragment != null) {
				oFragment.jumpThemeModule(themeName);// 跳转主题
			}
		}
	}

	/**
	 * True only for a board row with exactly this name and state 0; a null name or unloaded rows
	 * give false.
	 */
	private boolean onQueryModuleIsExit(String sModuleName) {// 判断模块是否存在
		boolean bExit = false;
		if (lstResult != null && sModuleName != null) {
			for (TBoardBlockResult result : lstResult) {
				String fname = result.getfName();
				int state = result.getnState();
				if (fname.equals(sModuleName) && state == 0) {
					bExit = true;
					break;
				}
			}
		}
		return bExit;
	}

	// 将模块名称返回给mainFragement
	@Override
	public String getModuleTitleName() {
		return getBoardName();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		initDB();
		// The host activity becomes the title and menu listener only when it implements
		// SwitchFragmentListener.
		if (activity != null && activity instanceof SwitchFragmentListener) {
			switchListener = (SwitchFragmentListener) activity;
		}
	}

	@Override
	public void onDetach() {
		// Closes all three adapters and drops them, so initDB builds and opens new ones on the
		// next attach.
		if (db != null) {
			db.close();
		}
		if (forumClassAdapter != null) {
			forumClassAdapter.close();
		}
		if (dbClass != null) {
			dbClass.close();
		}
		db = null;
		forumClassAdapter = null;
		dbClass = null;
		super.onDetach();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Host callbacks for title, menu highlight and popup index. It is null when the host does not
	 * implement the interface, and refreshes then skip the page rebuild.
	 */
	private SwitchFragmentListener switchListener = null;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case UPDATA_START:
				queryAllBoardBlockData();
				
				if (switchListener != null) {
					//重置标题
					old_modulename = switchListener.getTitleName();
					    updateFragment();
				}
				break;

			default:
				break;
			}

			super.handleMessage(msg);
		}
	};
}
