/*
 * Three-button duration chooser (one week, two weeks, one month) with a title label. The int
 * returned by getValue is set by button clicks or by setValue. setValueNames can relabel or hide
 * single buttons. Unlike SelectTimeWidget, it has no custom-date option.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

import app.utils.ResourceUtils;

import z.td.component.utils.Logger2;

public class SelectTimeWidget2 extends LinearLayout implements View.OnClickListener {
	private final String TAG  = getClass().getSimpleName();
	private static final int EXPIRE_ONE_WEEK = 7;
	private static final int EXPIRE_TWO_WEEK = 14;
	private static final int EXPIRE_ONE_MONTH = 30;

	private TextView textName;
	private RadioButton rbWeek;
	private RadioButton rbTwoWeek;
	private RadioButton rbMonth;
	/**
	 * Starts at EXPIRE_ONE_WEEK, but initView checks no button, so the first on-screen state comes
	 * from the layout.
	 */
	private int expire_type = EXPIRE_ONE_WEEK;




	public SelectTimeWidget2(Context context) {
		super(context);
		initView(context);
	}

	public SelectTimeWidget2(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public SelectTimeWidget2(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}
	
	private void initView(Context context) {
		ResourceUtils.inflate(context , R.layout.hrservice_select_time , this);
		textName = (TextView) findViewById(R.id.name);
		rbWeek = (RadioButton) findViewById(R.id.rb_week);
		rbWeek.setOnClickListener(this);
		rbTwoWeek = (RadioButton) findViewById(R.id.rb_twoweek);
		rbTwoWeek.setOnClickListener(this);
		
		rbMonth = (RadioButton) findViewById(R.id.rb_month);
		rbMonth.setOnClickListener(this);
	}

	/**
	 * Clears all three buttons before checking the one with the given id, which must be one of
	 * them.
	 */
	private void setChecked(int id) {
		rbWeek.setChecked(false);
		rbTwoWeek.setChecked(false);
		rbMonth.setChecked(false);
		RadioButton rb = (RadioButton)findViewById(id);
		rb.setChecked(true);
	}
	
	
	public int getValue() {
		return expire_type;
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.rb_week) {
			setChecked(R.id.rb_week);
			expire_type = EXPIRE_ONE_WEEK;
			Logger2.debug(TAG, "View onClick: rb_week");
		} else if(v.getId() == R.id.rb_twoweek) {
			setChecked(R.id.rb_twoweek);
			expire_type = EXPIRE_TWO_WEEK;
			Logger2.debug(TAG, "View onClick: rb_twoweek");
		} else if(v.getId() == R.id.rb_month) {
			setChecked(R.id.rb_month);
			expire_type = EXPIRE_ONE_MONTH;
			Logger2.debug(TAG, "View onClick: rb_month");
		}
		
	}

	public void setName(String name) {
		textName.setText(name);
	}
	/**
	 * Stores any int, but only 7, 14 or 30 moves the check. For example, setValue(14) checks the
	 * two-week button, while setValue(5) keeps the old check and getValue returns 5.
	 */
	public void setValue(int value) {
		this.expire_type = value;
		if(EXPIRE_ONE_WEEK == value) {
			setChecked(R.id.rb_week);
		} else if(EXPIRE_TWO_WEEK == value) {
			setChecked(R.id.rb_twoweek);
		} else if(EXPIRE_ONE_MONTH == value) {
			setChecked(R.id.rb_month);
		}
	}
	/**
	 * A null name hides that button instead of labelling it, and nothing in this class shows it
	 * again. getValue is unaffected, so hiding the checked button leaves its value in place.
	 */
	public void setValueNames(String weekName , String twoWeekName , String monthName) {
		
		if(weekName== null) {
			rbWeek.setVisibility(View.GONE);
		} else {
			rbWeek.setText(weekName);
		}
		if(twoWeekName == null) {
			rbTwoWeek.setVisibility(View.GONE);
		} else {
			rbTwoWeek.setText(twoWeekName);
		}
		if(monthName == null) {
			rbMonth.setVisibility(View.GONE);
		} else {
			rbMonth.setText(monthName);
		}
	}

}
