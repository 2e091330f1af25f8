/*
 * Shows a dropdown grid of forum modules under a title view, letting the user switch the ViewPager
 * page or open the module settings screen. initPopupWindow must run before anything else. It
 * builds the item list from the host MainActivity's board data, inflates the layout with day or
 * night resources, records the screen width and creates the adapter. The update, show and index
 * methods all use that adapter. The context is cast to MainActivity throughout. lstModule and
 * allNum are filled by initUIData and read by onItemClick to tell page items, the settings item
 * and padding apart.
 */
package com.huawei.it.xinsheng.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.MainActivity;
import com.huawei.it.xinsheng.bbs.activity.module.ModuleSettingActivity;
import com.huawei.it.xinsheng.bbs.adapter.PopupWindowAdapter;
import com.huawei.it.xinsheng.lib.publics.publics.config.TBoardBlockResult;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 模块PopupWindow
 * 
 */
@SuppressLint("ViewConstructor")
public class ModulePopupWindow extends PopupWindow implements AdapterView.OnItemClickListener, View.OnClickListener
{
	private Context context = null;
	private View view = null;
	private View parent = null;
	private ViewPager vp = null;
	private GridView grv_module = null;

	private int windowWidth;

	/**
	 * Grid items, each a map with a drawable id under "str_image" and a label under "str_string".
	 * Padding entries are empty maps.
	 */
	private ArrayList<HashMap<String, Object>> lstModule = null;
	private PopupWindowAdapter adapter = null;

	/**
	 * Counts only real entries (home, each block with nState 0, and the trailing block entry),
	 * never padding, so onItemClick can find the last real item.
	 */
	private int allNum = 0;

	/**
	 * "0" selects the day layout, drawables and colours. Any other value selects the night ones.
	 */
	private String dis_mode = "0";

	public ModulePopupWindow(Context cxt, View v, ViewPager rvp, String mode)
	{
		super(cxt);
		this.context = cxt;
		this.parent = v;
		this.vp = rvp;
		this.dis_mode = mode;
		lstModule = new ArrayList<HashMap<String, Object>>();
	}

	/**
	 * Order matters: grv_module is assigned in setPupupWindowView and the list is filled in
	 * initUIData, both before setAdapterAndListener uses them. setPopupWindowFocuse comes last
	 * because it installs the inflated view. With a null context nothing is built.
	 */
	public void initPopupWindow()
	{
		if (this.context != null)
		{
			initUIData();
			setPupupWindowView();
			getWindowWidth();
			setAdapterAndListener();
			setPopupWindowFocuse();
		}
	}

	/**
	 * Only stores the mode. Resources are chosen in initPopupWindow, so a change shows only after
	 * that runs again.
	 */
	public void setMode(String mode)
	{
		this.dis_mode = mode;
	}

	private void setPopupWindowFocuse()
	{
		this.setContentView(view);
		this.setOutsideTouchable(true);
		this.setFocusable(true);
		update();
	}

	private void setAdapterAndListener()
	{
		if (dis_mode.equals("0"))
		{
			adapter = new PopupWindowAdapter(lstModule, LayoutInflater.from(context), R.layout.item_module, this.dis_mode);
		}
		else
		{
			adapter = new PopupWindowAdapter(lstModule, LayoutInflater.from(context), R.layout.night_item_module, this.dis_mode);
		}
		grv_module.setAdapter(adapter);
		grv_module.setOnItemClickListener(this);
	}

	private void getWindowWidth()
	{
		WindowManager manger = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Screen width in pixels, used by showAtLocation to centre the dropdown offset.
		windowWidth = manger.getDefaultDisplay().getWidth();
	}

	private void setPupupWindowView()
	{
		view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.title_menu_pwindow, null);
		View gvw_line = (View) view.findViewById(R.id.gvw_line);
		if (dis_mode.equals("0"))
		{
			gvw_line.setBackgroundResource(R.drawable.title_menu_bottom_line);
			view.setBackgroundColor(this.context.getResources().getColor(R.color.theme_end_color));
		}
		else
		{
			gvw_line.setBackgroundResource(R.drawable.night_listview_item_subline_bg_color);
			view.setBackgroundColor(this.context.getResources().getColor(R.color.night));
		}
		grv_module = (GridView) view.findViewById(R.id.gvw_module);
		// A non-null background lets PopupWindow close on outside touches, as setOutsideTouchable
		// asks.
		this.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * Rebuilds lstModule in place, so the adapter's list reference stays valid. Example: 4 blocks,
	 * 3 with nState 0, give home + 3 + block entry = 5 items and allNum 5. Since 5 % 3 = 2, one
	 * empty map is added, for 6 items. If the activity returns no block list, the list stays empty
	 * and allNum stays 0.
	 */
	private void initUIData()
	{
		if (lstModule != null)
		{
			allNum = 0;
			lstModule.clear();
		}
		ArrayList<TBoardBlockResult> lstTBoardBlockResult = ((MainActivity) context).getBbsFragment().getTBoardBlockResult();

		if (lstTBoardBlockResult != null)
		{
			HashMap<String, Object> mapData = new HashMap<String, Object>();
			int temp;
			// 首页默认添加一个
			temp = R.drawable.module_titile_default;
			mapData.put("str_image", temp);
			mapData.put("str_string", context.getResources().getString(R.string.module_main_bbs));
			lstModule.add(mapData);
			allNum++;
			for (TBoardBlockResult result : lstTBoardBlockResult)
			{
				int nState = result.getnState();
				if (nState == 0)
				{
					HashMap<String, Object> mapData1 = new HashMap<String, Object>();
					temp = R.drawable.module_titile_default;
					mapData1.put("str_image", temp);
					mapData1.put("str_string", result.getfName());
					lstModule.add(mapData1);
					allNum++;
				}
			}

			// 版块默认添加一个
			HashMap<String, Object> mapData1 = new HashMap<String, Object>();
			temp = R.drawable.module_titile_default;
			mapData1.put("str_image", temp);
			mapData1.put("str_string", context.getResources().getString(R.string.edition_block));
			lstModule.add(mapData1);
			allNum++;

			// 用空项补齐到3的倍数
			if ((lstModule.size() % 3) != 0)
			{
				int count = lstModule.size() % 3;
				int i = 3 - count;
				while (i > 0)
				{
					HashMap<String, Object> mapData2 = new HashMap<String, Object>();
					lstModule.add(mapData2);
					i--;
				}
			}
		}

	}

	/**
	 * Needs initPopupWindow to have run, since it uses the adapter created there.
	 */
	public void updataModulePopWindow()
	{
		initUIData();
		adapter.setListData(lstModule);
		adapter.notifyDataSetChanged();
	}

	public void notifyDataChanged()
	{
		adapter.notifyDataSetChanged();
	}

	/**
	 * Highlights the entry that matches the current title before showing. Example: windowWidth
	 * 1080 and parent width 200 give location 440. The window then drops down 440 px left of the
	 * parent at full width. setTitleImageUp pairs with setTitleImageDown in dismiss.
	 */
	public void showAtLocation()
	{
		((MainActivity) context).setTitleImageUp();
		changeSelectModuleState();
		int width = this.windowWidth;
		int location = width / 2 - parent.getWidth() / 2;

		setWidth(WindowManager.LayoutParams.MATCH_PARENT);// 设置整个窗体的宽度为满屏
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);// 设置整个窗体的高度即高度自适应。
		showAsDropDown(parent, -location, 0);
		this.setFocusable(true);

	}

	private void changeSelectModuleState()
	{
		int index = getSelectModuleIndex();
		adapter.setPopupWindowIndex(index);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Returns the first entry whose label equals the activity's title module name. If none
	 * matches, it falls back to 0, the home entry.
	 */
	private int getSelectModuleIndex()
	{
		String moduleName;
		moduleName = ((MainActivity) (context)).getTitleModuleName();

		for (int i = 0; i < lstModule.size(); i++)
		{
			HashMap<String, Object> mapData = lstModule.get(i);
			String name = (String) mapData.get("str_string");
			if (name != null && name.equals(moduleName))
			{
				return i;
			}
		}
		return 0;
	}

	/**
	 * Resets the title arrow on every call to dismiss before closing the window.
	 */
	@Override
	public void dismiss()
	{
		((MainActivity) context).setTitleImageDown();
		super.dismiss();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view, final int position, long id)
	{
		final Resources res = view.getResources();

		// Example with allNum 5: positions 0 to 3 switch the ViewPager to the same index, position
		// 4 (the block entry) opens settings, and position 5 (padding) does nothing. Page order
		// must match list order.
		if ((position + 1) < allNum) // 非设置项触发
		{
			if (vp != null)
			{
				clearTextColor(parent, res);
				vp.setCurrentItem(position);
				adapter.setPopupWindowIndex(position);
				adapter.notifyDataSetChanged();

				// Closing is posted 50 ms later, after the new highlight has been applied to the
				// grid.
				view.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						ModulePopupWindow.this.dismiss();
					}
				}, 50);
			}
		}
		else if ((position + 1) == allNum) // 设置项
		{
			clearTextColor(parent, res);
			adapter.setPopupWindowIndex(position);
			adapter.notifyDataSetChanged();

			view.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					ModulePopupWindow.this.dismiss();
				}
			}, 50);

			// The settings activity starts at once, while the posted dismissal is still pending.
			Intent intent = new Intent();
			intent.setClass(context, ModuleSettingActivity.class);
			((MainActivity) context).startActivity(intent);
		}

	}

	public void setPopupWindowIndex(int index)
	{
		adapter.setPopupWindowIndex(index);
	}

	/**
	 * Resets the label colour of the rows currently attached to the grid. The adapter then applies
	 * the selected colour when it rebinds.
	 */
	private void clearTextColor(AdapterView<?> parent, Resources res)
	{
		int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++)
		{
			TextView v = getTextFromView(parent.getChildAt(i));
			if (v != null)
			{
				v.setTextColor(res.getColor(R.color.module_word_default_bg));
			}
		}
	}

	private TextView getTextFromView(View v)
	{
		return (v != null) ? (TextView) v.findViewById(R.id.tvw_name) : null;
	}

	/**
	 * Turns focus off and closes the window before opening the module settings screen.
	 */
	@Override
	public void onClick(View v)
	{
		this.setFocusable(false);
		dismiss();
		Intent intent = new Intent();
		intent.setClass(this.context, ModuleSettingActivity.class);
		((MainActivity) context).startActivity(intent);
	}

}
