/*
 * A popup lists the paper's pages as checkboxes, two per row, built from a PrintedStylePaperResult
 * in setData. Tapping one unchecks every other stored checkbox and passes its page index to
 * ClassChangedListener.updateUI. A background thread then waits 300 ms and signals a Handler,
 * which dismisses the popup. A dis_mode of "1" selects night styling in the constructor, setMode
 * and the row layouts.
 */
package com.huawei.it.xinsheng.paper.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.app.paper.bean.PrintedPaperPagerResult;
import com.huawei.it.xinsheng.app.paper.bean.PrintedStylePaperResult;
import com.huawei.it.xinsheng.paper.interfaces.ClassChangedListener;

import java.util.ArrayList;

public class ChooseClassPopupWindow implements View.OnClickListener
{
	private PopupWindow pop;

	private LayoutInflater inflater;

	private Context context;

	private LinearLayout rootView;

	private LinearLayout itemWrapper;
	
	private View subView;

	private TextView title;
	
	private DisplayMetrics metrics;
	private ClassChangedListener claListener;
	private String dis_mode;
	
	//默认处理非夜间模式
	public ChooseClassPopupWindow(Context context,
			ClassChangedListener claListener,String dis_mode)
	{
		this.claListener = claListener;
		this.context = context;
		this.dis_mode = dis_mode;
		inflater = LayoutInflater.from(context);
		rootView = (LinearLayout) inflater.inflate(
				R.layout.choose_class_layout_paper, null);
		subView = rootView.findViewById(R.id.paper_pop_subline);
		title = (TextView) rootView.findViewById(R.id.pop_title);
		itemWrapper = (LinearLayout) rootView.findViewById(R.id.item_wrapper);
		
		// Only "1" changes the inflated look here. Any other value keeps the layout's own day
		// styling.
		if ("1".equals(dis_mode)) {
			rootView.setBackgroundResource(R.drawable.paper_pop_bg_night);
			subView.setBackgroundResource(R.drawable.night_listview_item_subline_bg_color);
			title.setTextColor(context.getResources().getColor(R.color.night_dark_black));
			itemWrapper.setBackgroundResource(R.color.night_comment_bg);
		}
		
		pop = new PopupWindow(rootView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		// Setting a background drawable is what makes outside touches and the back key dismiss a
		// PopupWindow on older platform versions.
		pop.setBackgroundDrawable(new BitmapDrawable());

		pop.setFocusable(true);

		pop.setOutsideTouchable(true);

		metrics = context.getResources()
				.getDisplayMetrics();
	}

	public boolean isShowing()
	{
		return pop.isShowing();
	}

	public void dismiss()
	{
		pop.dismiss();
	}
	
	/**
	 * The Handler binds to the looper of the thread that builds this object, so dismiss runs there
	 * rather than on the sleeping worker thread.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			pop.dismiss();
		}
	};
	
	/**
	 * Holds the checkboxes added by setData so onClick can uncheck all but the tapped one.
	 */
	private ArrayList<CheckBox> cbs = new ArrayList<CheckBox>();

	public void setData(PrintedStylePaperResult result, int currentPosition)
	{
		itemWrapper.removeAllViews();
		ArrayList<String> pageNames = new ArrayList<String>();
		for (PrintedPaperPagerResult pageResult : result.getPagerInfos())
		{
			pageNames.add(pageResult.getPageName());
		}
		if (pageNames.size() > 0)
		{
			// The row count is the page count divided by two, rounded up. Example: 5 pages give 2
			// + 1 = 3 rows.
			int rowNum = pageNames.size() / 2 + pageNames.size() % 2;
			Log.i("paper_debug", "按钮行数：" + rowNum);
			for (int i = 0; i < rowNum; i++)
			{
				LinearLayout itemView;
			    if ("1".equals(dis_mode)) {
			    	itemView= (LinearLayout) inflater
			    			.inflate(R.layout.choose_class_item_layout_night, null);
				}else {
					itemView= (LinearLayout) inflater
					.inflate(R.layout.choose_class_item_layout, null);
				}
				
				CheckBox cb_1 = (CheckBox) itemView
						.findViewById(R.id.choose_class_item_1);
				CheckBox cb_2 = (CheckBox) itemView
						.findViewById(R.id.choose_class_item_2);
				
				int firstCbPosition = i * 2;
				int secondCbPosition = i * 2 + 1;
				
				cb_1.setText(pageNames.get(firstCbPosition));
				// 版面数为奇数时最后一行只有一个按钮
				if (secondCbPosition < pageNames.size())
				{
					cb_2.setText(pageNames.get(secondCbPosition));
				}
				else
				{
					// INVISIBLE rather than GONE keeps the empty slot's space, so the lone button
					// stays in the left column.
					cb_2.setVisibility(View.INVISIBLE);
				}
				
				// A box is checked only when its index equals currentPosition. If nothing matches,
				// no box starts checked.
				cb_1.setChecked(currentPosition == firstCbPosition);
				cb_2.setChecked(currentPosition == secondCbPosition);
				
				cb_1.setTag(firstCbPosition);
				// The tag carries the page index that onClick reads and forwards.
				cb_2.setTag(secondCbPosition);
				
				cb_1.setOnClickListener(this);
				cb_2.setOnClickListener(this);

				cbs.add(cb_1);
				cbs.add(cb_2);
				
				itemWrapper.addView(itemView);

			}
		}
	}

	public void show(View parent, int x, int y)
	{
		// The x and y values offset the popup from the parent window's right and bottom edges.
		pop.showAtLocation(parent, Gravity.RIGHT | Gravity.BOTTOM, x, y);
	}

	@Override
	public void onClick(View v)
	{
		if (v instanceof CheckBox)
		{
			CheckBox clickedCb = (CheckBox) v;
			for (CheckBox cb : cbs)
			{
				if (cb != clickedCb)
				{
					cb.setChecked(false);
				}
			}
			int position = (Integer) v.getTag();
			claListener.updateUI(position);

			// Dismissal is delayed 300 ms so the new checked state is visible before the popup
			// closes.
			new Thread()
			{
				@Override
				public void run()
				{
					try
					{
						sleep(300);
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
					handler.sendEmptyMessage(0);
				};
			}.start();
		}
	}
	
	/**
	 * Restyles only the frame, divider, title and wrapper. Row layouts already added keep their
	 * look until setData inflates new ones.
	 */
	public void setMode(String dis_mode) {
		this.dis_mode = dis_mode;
		if ("1".equals(dis_mode)) {
			rootView.setBackgroundResource(R.drawable.paper_pop_bg_night);
			subView.setBackgroundResource(R.drawable.night_listview_item_subline_bg_color);
			title.setTextColor(context.getResources().getColor(R.color.night_dark_black));
			itemWrapper.setBackgroundResource(R.color.night_comment_bg);
		}else {
			rootView.setBackgroundResource(R.drawable.paper_pop_bg);
			subView.setBackgroundResource(R.color.choose_class_subline);
			title.setTextColor(context.getResources().getColor(R.color.dimgray));
			itemWrapper.setBackgroundResource(R.color.choose_class_bg_color);
		}
	}
}
