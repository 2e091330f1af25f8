/*
 * Lets the user build an advanced paper search and returns it to the calling screen as the
 * activity result. A PaperSearchType passed in under "searchtype" seeds the category checkboxes,
 * text fields, date wheels and category edits in initLayout. initLayout relies on the views that
 * initContent and bindViews look up, so it must run after them. The date and category panels open
 * and close from their header rows, and each panel's confirm button writes a "from ~ to" summary
 * into a TextView. The main confirm button checks the inputs, encodes the checked categories as a
 * comma list, reads the dates back out of the time summary and sends the filled object back.
 */
package com.huawei.it.xinsheng.paper.activity.search;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.activity.NewSearchActivity;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.paper.activity.widget.WheelNumberAdapter;
import com.huawei.it.xinsheng.paper.activity.widget.WheelViewScond;
import com.huawei.it.xinsheng.paper.bean.PaperSearchType;
import com.huawei.it.xinsheng.paper.util.PaperConst;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.util.UserSession;
import com.huawei.it.xinsheng.ui.CopyNoSpaceEditText;
import com.huawei.it.xinsheng.xscomponent.data.XSPreferences;
import com.huawei.it.xinsheng.xscomponent.utility.CResoure;
import com.huawei.it.xinsheng.xscomponent.utility.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Handles all button and header-row clicks itself in onClick; checkbox clicks and the radio group
 * go to separate listener objects that are given this activity.
 */
public class PaperSeachTypeActivity extends BaseActivity implements
		View.OnClickListener {

	CopyNoSpaceEditText startCateEdit;
	CopyNoSpaceEditText endCateEdit;
	RelativeLayout publishDateLayout;
	RelativeLayout timesShowLayout;
	RelativeLayout timesViewLayout;
	LinearLayout publishDateViewLayout;
	ImageView dateWheelDivider;
	Button cateConfirmButton;
	Button timeConfirmButton;
	TextView cateDesc;
	TextView publishTimeDesc;

	RadioGroup searchTypeGroup;

	Button confirmButton;
	Button clearSelectButton;

	CheckBox allPaperCheck;
	CheckBox staffPaperCheck;
	CheckBox managePaperCheck;
	CheckBox hour24Check;
	CheckBox staffPeopleCheck;
	CheckBox articleCheck;
	boolean unusedFlag;
	
	/**
	 * One listener instance, shared by the category boxes that bindViews wires up.
	 */
	View.OnClickListener checkClickListener = new CheckChangeListener(this);

	EditText titleEdit;
	EditText contentEdit;
	EditText authorEdit;
	EditText keywordEdit;

	// 日期
	WheelViewScond yearFromWheel;
	/**
	 * Start and end wheels for the publish-date range; a wheel's current item is an index from its
	 * adapter's minimum, so the value is item + min.
	 */
	WheelViewScond monthFromWheel;
	WheelViewScond dateFromWheel;
	WheelViewScond yearToWheel;
	WheelViewScond monthToWheel;
	WheelViewScond dateToWheel;

	/**
	 * Lowest year on both year wheels, so a year item is year - 1987: 1990 is item 3.
	 */
	int fromYearMin = 1987;
	int fromMonthMin = 1;
	int fromDateMin = 1;

	/**
	 * Filled in by setupDateWheels with the current year, 12 and 31.
	 */
	int fromYearMax;
	int fromMonthMax;
	int fromDateMax;

	int toYearMin = 1987;
	int toMonthMin = 1;
	int toDateMin = 1;

	/**
	 * Set in setupDateWheels to today's year, 1-based month and day; fitDayWheels uses toDateMax
	 * as the day cap for the current month.
	 */
	int toYearMax;
	int toMonthMax;
	int toDateMax;
	/**
	 * "1" selects the night layout in initContent; set from ToastUtil in onCreate and to "0" or
	 * "1" by updateOverlay.
	 */
	private String skinMode;

	/**
	 * Read from preferences in initLayout; 0 marks a guest, which hides boxes and keeps them out
	 * of the count in updateTimePanel.
	 */
	private int userId;
	private View contentView;
		
	@Override
	protected int getTitleBarLayout() {
		return CResoure.getLayoutId(this, "title_bar");
	}

	@Override
	protected boolean hasTitleBar() {
		return true;
	}

	/**
	 * Sets the title, the back listener and the day or night title-bar resources; the back click
	 * lands in onClick's btn_left case.
	 */
	@Override
	protected void applyTitleBarTheme(boolean dayMode) {
		super.applyTitleBarTheme(dayMode);
		super.setTitleText(getString(R.string.module_setting));
		super.setLeftClickListener(this);
		if (!dayMode) {
			titleView.setTextColor(getResources().getColor(skinManager.getSkinTextId("night_dark_black")));
			leftButton.setBackgroundResource(skinManager.getSkinDrawableId("title_button_back_night_selector"));
			getCustomTitleView().findViewById(R.id.rly_title_bar).setBackgroundResource(skinManager.getSkinDrawableId("header_bg_night"));
			
		} else {
			titleView.setTextColor(getResources().getColor(skinManager.getSkinTextId("black")));
			leftButton.setBackgroundResource(skinManager.getSkinDrawableId("title_button_back_selector"));
			getCustomTitleView().findViewById(R.id.rly_title_bar).setBackgroundResource(skinManager.getSkinDrawableId("header_bg"));
		}
	}

	@Override
	protected void updateOverlay(boolean dayMode) {
		super.updateOverlay(dayMode);
		skinMode = dayMode ? "0" : "1";
	}

	@Override
	protected void initLayout() {
		userId = XSPreferences.read(this, "com.huawei.user", "uid", 0);
		titleView.setText(getString(R.string.search_advanced));

		// For guests (uid 0), two boxes are made INVISIBLE, so they keep their space, while the
		// article box is removed with GONE. updateTimePanel skips the two hidden boxes
		// for the same case.
		if (userId == 0) {
			// 游客，隐藏部分类别
			this.hour24Check.setVisibility(View.INVISIBLE);
			this.managePaperCheck.setVisibility(View.INVISIBLE);
			this.articleCheck.setVisibility(View.GONE);
		}
		
		// An empty sort id means no earlier choice: default to staff papers only and store "1" so
		// the object matches the boxes.
		if (searchType.getSortId().equals("")) {
			searchType.setSortId("1");
			staffPaperCheck.setChecked(true);
			allPaperCheck.setChecked(false);
			managePaperCheck.setChecked(false);
			hour24Check.setChecked(false);
			staffPeopleCheck.setChecked(false);
		} else {
			// The two exact strings here are what confirm writes when the all box is checked
			// ("1,2,3,4" with the feature off, "1,4" with it on), so they bring the all box back;
			// any other list, e.g. "1,3", unchecks the all box and checks only the staff and
			// 24-hour boxes.
			if (!UserSession.isFeatureEnabled(this)
					&& searchType.getSortId().equals("1,2,3,4")) {
				allPaperCheck.setChecked(true);
				staffPaperCheck.setChecked(true);
				managePaperCheck.setChecked(true);
				hour24Check.setChecked(true);
				staffPeopleCheck.setChecked(true);
			} else if (UserSession.isFeatureEnabled(this)
					&& searchType.getSortId().equals("1,4")) {
				allPaperCheck.setChecked(true);
				staffPaperCheck.setChecked(true);
				staffPeopleCheck.setChecked(true);
			} else {
				allPaperCheck.setChecked(false);
				String[] sortIds = searchType.getSortId().split(",");
				if (sortIds != null && sortIds.length > 0) {
					for (int i = 0; i < sortIds.length; i++) {
						if (sortIds[i].equals("1")) {
							staffPaperCheck.setChecked(true);
						} else if (sortIds[i].equals("2")) {
							managePaperCheck.setChecked(true);
						} else if (sortIds[i].equals("3")) {
							hour24Check.setChecked(true);
						} else if (sortIds[i].equals("4")) {
							staffPeopleCheck.setChecked(true);
						}
					}
				}
			}
		}
		
		titleEdit.setText(searchType.getTitle());
		contentEdit.setText(searchType.getSearchContent());
		authorEdit.setText(searchType.getAuthor());
		keywordEdit.setText(searchType.getSearchKey());
		
		Calendar now = Calendar.getInstance(); 
		
		int fromMonthDef = now.get(Calendar.MONTH);
		int fromDateDef = now.get(Calendar.DAY_OF_MONTH);
		int fromYearDef = now.get(Calendar.YEAR);
		
		// A saved start such as "1990-3-5" becomes items 3, 2 and 4 (each part minus its wheel
		// minimum); with no saved start all three wheels go to item 0, which is 1987-01-01.
		if(!searchType.getSearchStartTime().equals("")){
			fromYearDef = Integer.valueOf( searchType.getSearchStartTime().split("-")[0])- fromYearMin;
			fromMonthDef = Integer.valueOf( searchType.getSearchStartTime().split("-")[1])- fromMonthMin;
			fromDateDef = Integer.valueOf( searchType.getSearchStartTime().split("-")[2])- fromDateMin; 
		}else {
			fromYearDef = 0;
			fromMonthDef = 0;
			fromDateDef = 0;
		}
		 
		yearFromWheel.setCurrentItem(fromYearDef);
		monthFromWheel.setCurrentItem(fromMonthDef);
		dateFromWheel.setCurrentItem(fromDateDef);
		
		int toMonthDef = now.get(Calendar.MONTH);
		int toDateDef= now.get(Calendar.DAY_OF_MONTH);
		int toYearDef = now.get(Calendar.YEAR);
		// Whether the end date is restored depends on the start time being non-empty; otherwise
		// the end wheels go to today: year item now - 1987, month item Calendar.MONTH (already
		// 0-based, so the current month), day item day - 1.
		if(!searchType.getSearchStartTime().equals("")){
			toYearDef = Integer.valueOf( searchType.getSearchEndTime().split("-")[0])- toYearMin;
			toMonthDef = Integer.valueOf( searchType.getSearchEndTime().split("-")[1])- toMonthMin;
			toDateDef = Integer.valueOf( searchType.getSearchEndTime().split("-")[2])- toDateMin; 
		}else {
			toYearDef = toYearDef - toYearMin ;
			toDateDef = toDateDef - toDateMin;
		}
		
		yearToWheel.setCurrentItem(toYearDef);
		monthToWheel.setCurrentItem(toMonthDef);
		dateToWheel.setCurrentItem(toDateDef);
		

		// The time summary is filled only when both saved times exist; otherwise it keeps the
		// layout's text.
		if (StringUtils.isEmptyOrNull(searchType.getSearchStartTime())
				|| StringUtils.isEmptyOrNull(searchType.getSearchEndTime())) {
			
		} else {
			StringBuilder timeDesc = new StringBuilder();
			timeDesc.append(searchType.getSearchStartTime());
			timeDesc.append(" ~ ");
			timeDesc.append(searchType.getSearchEndTime());
			publishTimeDesc.setText(timeDesc.toString());

		}

		StringBuilder sb = new StringBuilder();
		String from = getString(R.string.no_start_cate);
		String to = getString(R.string.no_end_cate);
		// Empty when neither bound is saved; a single missing bound shows the no_start_cate or
		// no_end_cate text, e.g. only a start of "12" gives "12 ~ " followed by the end
		// placeholder.
		if(StringUtils.isEmptyOrNull(searchType.getCateIdFrom())
				&& StringUtils.isEmptyOrNull(searchType.getCateIdTo())){
			cateDesc.setText("");
		}else{

			if ((!StringUtils.isEmptyOrNull(searchType.getCateIdFrom()))
					&& (!StringUtils.isEmptyOrNull(searchType.getCateIdTo()))) {
				from = searchType.getCateIdFrom();
				to = searchType.getCateIdTo();
	
			} else if (!StringUtils.isEmptyOrNull(searchType.getCateIdFrom())) {
				from = searchType.getCateIdFrom();
			} else if (!StringUtils.isEmptyOrNull(searchType.getCateIdTo())) {
				to = searchType.getCateIdTo();
			}
			sb.append(from);
			sb.append(" ~ ");
			sb.append(to);
	
			cateDesc.setText(sb.toString());
		}

		startCateEdit.setText(searchType.getCateIdFrom());
		endCateEdit.setText(searchType.getCateIdTo());

		// Runs last, after the boxes are restored, so the category row matches the restored
		// selection.
		updateTimePanel();

	}

	@Override
	protected void initListeners() {
		leftButton.setOnClickListener(this);
	}

	PaperSearchType searchType = new PaperSearchType();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// skinMode and searchType are set before super.onCreate so they are in place before the
		// base class runs its setup; initContent reads skinMode and shouldUseEnglish reads
		// searchType.
		skinMode = ToastUtil.getSkinMode(this);
		try{
			// Any failure reading or casting the extra is swallowed and leaves the fresh default
			// object.
			PaperSearchType extra = (PaperSearchType) getIntent().getSerializableExtra(
					"searchtype");
			if (extra != null) {
				searchType = extra;
			}
		}catch(Exception e){
			
		}
		
		super.onCreate(savedInstanceState);
	}

	@Override
	protected boolean shouldUseEnglish() {
		// Only the exact sort id "4" (the staffPeopleCheck box alone) returns true; lists such as
		// "1,4" defer to the base class.
		if (this.searchType.getSortId().equals("4") == true) {
			return true;
		} else {
			return super.shouldUseEnglish();
		}

	}
	@Override
	protected void initContent(Bundle savedInstanceState) {
		if (skinMode.equals("1")) {
			contentView =  getLayoutInflater().inflate(R.layout.paper_night_search_type, null);
		} else {
			contentView =  getLayoutInflater().inflate(R.layout.paper_search_type, null);
		}
		setContentView(contentView);
		// bindViews must follow setContentView because it looks views up in the inflated layout.
		bindViews();
	}

	private void bindViews() {

		titleEdit = (EditText) super.findViewById(R.id.title_editText1);
		contentEdit = (EditText) super.findViewById(R.id.content_editText1);
		authorEdit = (EditText) super.findViewById(R.id.sign_editText1);
		keywordEdit = (EditText) super.findViewById(R.id.keyword_editText1);

		publishDateLayout = (RelativeLayout) super
				.findViewById(R.id.publishdate_layout);
		 
		publishDateViewLayout = (LinearLayout) super
				.findViewById(R.id.publishdate_view_layout);
		timesShowLayout = (RelativeLayout) super
				.findViewById(R.id.times_show_layout);
		timesViewLayout = (RelativeLayout) super
				.findViewById(R.id.times_view_show_layout);
		publishDateLayout.setOnClickListener(this);
		timesShowLayout.setOnClickListener(this);
		// setupDateWheels looks up the wheel views itself, so it also needs the content view in
		// place.
		setupDateWheels();

		// 类别
		startCateEdit = (CopyNoSpaceEditText) super
				.findViewById(R.id.edit_start_cate);;
		endCateEdit = (CopyNoSpaceEditText) super.findViewById(R.id.edit_end_cate);

		dateWheelDivider = (ImageView) super
				.findViewById(R.id.datewheel_list_divid_imageview);

		cateConfirmButton = (Button) super.findViewById(R.id.btn_cate_confirm);
		timeConfirmButton = (Button) super.findViewById(R.id.btn_time_confirm);
		cateConfirmButton.setOnClickListener(this);
		timeConfirmButton.setOnClickListener(this);

		publishTimeDesc = (TextView) super
				.findViewById(R.id.text_publish_time_select_desc);
		cateDesc = (TextView) super.findViewById(R.id.text_publish_cate_select_desc);

		allPaperCheck = (CheckBox) findViewById(R.id.all_paper_checkBox1);
		staffPaperCheck = (CheckBox) findViewById(R.id.huaweiren_paper_checkBox1);
		managePaperCheck = (CheckBox) findViewById(R.id.manage_paper_checkBox2);
		hour24Check = (CheckBox) findViewById(R.id.hour_24_checkBox1);
		staffPeopleCheck = (CheckBox) findViewById(R.id.huawei_poople_checkBox2);
		articleCheck = (CheckBox) findViewById(R.id.artcle_checkBox2);

		searchTypeGroup = (RadioGroup) findViewById(R.id.search_type_radiogroup);
		searchTypeGroup.setOnCheckedChangeListener(new RadioCheckListener(this));

		confirmButton = (Button) findViewById(R.id.confim_button);
		confirmButton.setOnClickListener(this);

		clearSelectButton = (Button) findViewById(R.id.clear_select_button);
		clearSelectButton.setOnClickListener(this);
		// articleCheck gets no listener here, so clicking it never reaches checkClickListener.
		allPaperCheck.setOnClickListener(checkClickListener);
		staffPaperCheck.setOnClickListener(checkClickListener);
		managePaperCheck.setOnClickListener(checkClickListener);
		hour24Check.setOnClickListener(checkClickListener);
		staffPeopleCheck.setOnClickListener(checkClickListener);
	}
	
	/**
	 * Counts checked boxes, ignoring the two hidden ones for guests even if checked. Exactly one
	 * checked box calls setTimePanelVisible(false), which shows the category header row; zero or
	 * several call it with true, which hides the row and panel. E.g. staff alone gives 1 and shows
	 * the row; all + staff + people gives 3 and hides it.
	 */
	final void updateTimePanel() {
		int count = 0;
		if(allPaperCheck.isChecked()){
			count++;
		}
		if(staffPaperCheck.isChecked()){
			count++;
		}
		if(staffPeopleCheck.isChecked()){
			count++;
		}
		if(userId != 0){
			if(managePaperCheck.isChecked()){
				count++;
			}
			if(hour24Check.isChecked()){
				count++;
			}
		}
		
		if((count==1)){
			setTimePanelVisible(false);
		}else{
			setTimePanelVisible(true);
		}
	}

	private void setupDateWheels() {

		// Start wheels span 1987 to the current year, 1 to 12 and 1 to 31; end wheels span 1987 to
		// the current year, 1 to the current month and 1 to today's day, until fitDayWheels
		// replaces the day adapters.
		final Calendar c = Calendar.getInstance();
		int mCurrentMonthTo = c.get(Calendar.MONTH);

		int mCurrentDayTo = c.get(Calendar.DAY_OF_MONTH);
		int mCurrentYearTo = c.get(Calendar.YEAR);

		int curYear = Calendar.getInstance().get(Calendar.YEAR);
		fromYearMax = curYear;
		fromMonthMax = 12;
		fromDateMax = 31;

		toYearMax = mCurrentYearTo;
		toMonthMax = mCurrentMonthTo + 1;
		toDateMax = mCurrentDayTo;

		// wheelview
		yearFromWheel = (WheelViewScond) super.findViewById(R.id.yearfromwheelView);
		monthFromWheel = (WheelViewScond) super
				.findViewById(R.id.monthfromwheelView);
		dateFromWheel = (WheelViewScond) super.findViewById(R.id.datefromwheelView);

		yearFromWheel.setAdapter(new WheelNumberAdapter(fromYearMin, fromYearMax, "%02d"));
		yearFromWheel.setLabel(getResources().getString(R.string.year));
		monthFromWheel.setAdapter(new WheelNumberAdapter(fromMonthMin, fromMonthMax,
				"%02d"));// 01-12
		monthFromWheel.setLabel(getResources().getString(R.string.month));
		dateFromWheel
				.setAdapter(new WheelNumberAdapter(fromDateMin, fromDateMax, "%02d"));
		dateFromWheel.setLabel(getResources().getString(R.string.date));
		// initLayout later sets all six wheels again, so these first positions do not last.
		yearFromWheel.setCurrentItem(0);
		monthFromWheel.setCurrentItem(1);
		dateFromWheel.setCurrentItem(0);

		monthFromWheel.addListener(new MonthFromChangeListener(this));
		monthFromWheel.addListener(new DateFromChangeListener(this));

		yearFromWheel.addListener(new YearToChangeListener(this));
		yearFromWheel.addListener(new MonthToChangeListener(this));

		yearToWheel = (WheelViewScond) super.findViewById(R.id.yeartowheelView);
		monthToWheel = (WheelViewScond) super.findViewById(R.id.monthtowheelView);
		dateToWheel = (WheelViewScond) super.findViewById(R.id.datetowheelView);

		yearToWheel.setAdapter(new WheelNumberAdapter(toYearMin, toYearMax, "%02d"));
		yearToWheel.setLabel(getResources().getString(R.string.year));
		monthToWheel.setAdapter(new WheelNumberAdapter(toMonthMin, toMonthMax, "%02d"));
		monthToWheel.setLabel(getResources().getString(R.string.month));
		dateToWheel.setAdapter(new WheelNumberAdapter(toDateMin, toDateMax, "%02d"));
		dateToWheel.setLabel(getResources().getString(R.string.date));

		yearToWheel.setCurrentItem(mCurrentYearTo - 1987);
		monthToWheel.setCurrentItem(mCurrentMonthTo + 1);
		dateToWheel.setCurrentItem(mCurrentDayTo);

		monthToWheel.addListener(new DateToChangeListener(this));
		monthToWheel.addListener(new YearFromScrollListener(this));
		yearToWheel.addListener(new MonthFromScrollListener(this));
		yearToWheel.addListener(new DateToScrollListener(this));
	}

	/**
	 * Each day wheel lists the days of the month and year that its wheels show (the to-wheels no
	 * further than today); a day past the end moves back to the month's last.
	 */
	void fitDayWheels() {
		// Integer.MAX_VALUE means no cap, so the start day wheel always covers the whole month.
		fitDays(dateFromWheel, fromDateMin, yearFromWheel.getCurrentItem() + fromYearMin,
				monthFromWheel.getCurrentItem() + fromMonthMin, Integer.MAX_VALUE);
		int year = yearToWheel.getCurrentItem() + toYearMin;
		int month = monthToWheel.getCurrentItem() + toMonthMin;
		Calendar now = Calendar.getInstance();
		// The end day is capped at today's day only in the current year and month; February of a
		// past leap year still gets 29 days.
		boolean thisMonth = year == now.get(Calendar.YEAR) && month == now.get(Calendar.MONTH) + 1;
		fitDays(dateToWheel, toDateMin, year, month, thisMonth ? toDateMax : Integer.MAX_VALUE);
	}

	/**
	 * The current item is read before the adapter is replaced, then set back clamped to the new
	 * last index. Example: item 30 (day 31) on switching to April gives getDaysInMonth(3, year) =
	 * 30 and item = min(30, 30 - 1) = 29, which is day 30.
	 */
	private void fitDays(WheelViewScond dayWheel, int min, int year, int month, int max) {
		int days = Math.min(getDaysInMonth(month - 1, year), max);
		int item = Math.min(dayWheel.getCurrentItem(), days - min);
		dayWheel.setAdapter(new WheelNumberAdapter(min, days, "%02d"));
		dayWheel.setCurrentItem(item);
	}

	/**
	 * Month is 0-based (0 is January); February has 29 days when year % 4 == 0, so 2024 gives 29
	 * and 2023 gives 28. A month outside 0..11 matches no case and returns 31.
	 */
	public int getDaysInMonth(int month, int year) {
		int daysInMonth = 31;
		switch (month) {

		case 0:
		case 2:
		case 4:
		case 6:
		case 7:
		case 9:
		case 11:
			daysInMonth = 31;
			break;

		case 3:
		case 5:
		case 8:
		case 10:
			daysInMonth = 30;
			break;

		case 1:
			if (year % 4 == 0)
				daysInMonth = 29;
			else
				daysInMonth = 28;
			break;
		}
		return daysInMonth;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			onBackPressed();
			break;
		// Opening the date panel closes the category panel so only one is open; dateVisible and
		// timesVisible follow the panels.
		case R.id.publishdate_layout:
			if (publishDateViewLayout.getVisibility() == View.VISIBLE) {
				publishDateViewLayout.setVisibility(View.GONE);
				timeConfirmButton.setVisibility(View.INVISIBLE);
				dateVisible = false;
				dateWheelDivider.setVisibility(View.GONE);
			} else {
				publishDateViewLayout.setVisibility(View.VISIBLE);
				dateVisible = true;
				timeConfirmButton.setVisibility(View.VISIBLE);
				dateWheelDivider.setVisibility(View.VISIBLE);

				timesViewLayout.setVisibility(View.GONE);
				cateConfirmButton.setVisibility(View.INVISIBLE);
				timesVisible = false;
			}
			break;
		case R.id.btn_time_confirm:
			// Each item plus its wheel minimum gives the value, without zero padding: items 3, 2
			// and 4 give "1990-3-5". Confirm later splits this same text apart.
			String startTime = (yearFromWheel.getCurrentItem() + fromYearMin)
					+ "-"
					+ (monthFromWheel.getCurrentItem() + fromMonthMin)
					+ "-"
					+ (dateFromWheel.getCurrentItem() + fromDateMin);
			String endTime = (yearToWheel.getCurrentItem() + toYearMin) + "-"
					+ (monthToWheel.getCurrentItem() + toMonthMin) + "-"
					+ (dateToWheel.getCurrentItem() + toDateMin);

			StringBuilder sb = new StringBuilder();
			sb.append(startTime);
			sb.append(" ~ ");
			sb.append(endTime);
			// An equal start and end passes; a reversed range shows a toast and keeps the panel
			// open so the wheels can be changed.
			if (isStartBeforeEnd(startTime, endTime)) {
				publishTimeDesc.setText(sb.toString());
				publishDateViewLayout.setVisibility(View.GONE);
				timeConfirmButton.setVisibility(View.INVISIBLE);
			} else {
				ToastUtil.showToast(getString(R.string.paper_start_less_end_time));
			}
			
			break;
		case R.id.times_show_layout:
			if (timesViewLayout.getVisibility() == View.VISIBLE) {
				timesViewLayout.setVisibility(View.GONE);
				cateConfirmButton.setVisibility(View.INVISIBLE);
				timesVisible = false;

			} else {
				timesViewLayout.setVisibility(View.VISIBLE);
				cateConfirmButton.setVisibility(View.VISIBLE);
				timesVisible = true;

				publishDateViewLayout.setVisibility(View.GONE);
				timeConfirmButton.setVisibility(View.INVISIBLE);
				dateWheelDivider.setVisibility(View.GONE);
			}

			break;
		case R.id.btn_cate_confirm:

			// Only the summary changes here; confirm reads the category edits directly, not this
			// text.
			String startCate = startCateEdit.getText().toString();
			String endCate = endCateEdit.getText().toString();

			if (StringUtils.isEmptyOrNull(startCate)
					&& StringUtils.isEmptyOrNull(endCate)) {
				cateDesc.setText("");

			} else {
				// Both-empty was handled above, so at most one side needs its placeholder.
				if (StringUtils.isEmptyOrNull(startCate)) {
					startCate = getString(R.string.no_start_cate);
				} else if (StringUtils.isEmptyOrNull(endCate)) {
					endCate = getString(R.string.no_end_cate);
				}
				StringBuilder cateSb = new StringBuilder(startCate);
				cateSb.append(" ~ ");
				cateSb.append(endCate);
				cateDesc.setText(cateSb.toString());
			}

			timesViewLayout.setVisibility(View.GONE);
			cateConfirmButton.setVisibility(View.INVISIBLE);
			break;
		case R.id.clear_select_button:
			resetFilters();
			break;
		case R.id.confim_button:
			// searchType is cleared before any check, so an early break below leaves it cleared
			// and partly filled; each press rebuilds it from scratch.
			searchType.clear();
			StringBuilder sortIdSb = new StringBuilder();
			// With the all box checked the whole list for the current feature state is written and
			// the single boxes are ignored; otherwise boxes 2 and 3 count only while the feature
			// is off. E.g. staff and people with the feature off give "1,4,".
			if (allPaperCheck.isChecked()) {
				sortIdSb.append(UserSession.isFeatureEnabled(this)?"1,4,":"1,2,3,4,");
			} else {
				if (staffPaperCheck.isChecked()) {
					sortIdSb.append("1,");
				}
				if (!UserSession.isFeatureEnabled(this)) {
					if (managePaperCheck.isChecked()) {
						sortIdSb.append("2,");
					}
					if (hour24Check.isChecked()) {
						sortIdSb.append("3,");
					}
				}
				if (staffPeopleCheck.isChecked()) {
					sortIdSb.append("4,");
				}
			}

			searchType.setSearchType("2");

			// Every id is appended with a trailing comma, so dropping the last character turns
			// "1,4," into "1,4"; an empty builder means no category was picked.
			int length = sortIdSb.toString().trim().length();
			if (length == 0) {
				ToastUtil.showToast(getResources().getString(
						R.string.inputsing_paper_type_must_selectone));
				break;
			} else
				searchType.setSortId(sortIdSb.toString().trim()
						.substring(0, length - 1));

			// Checks run title, content, author; the first failure shows its toast and leaves the
			// screen open.
			String title = titleEdit.getText().toString();
			if (isValidTitle(title)) {
				searchType.setTitle(title);
			} else
				break;

			String content = contentEdit.getText().toString();

			if (isValidContent(content)) {
				searchType.setSearchContent(content);
			} else
				break;

			// Dates come from the confirmed summary text, not the wheels, so wheel moves without a
			// time confirm are not sent. "1990-3-5 ~ 2020-1-2" loses its spaces and splits on "~"
			// into the two dates; if the split fails, any date not yet read stays empty.
			String tempstartTime = "";
			String tempendTime = "";
			if (StringUtils.isEmptyOrNull(publishTimeDesc.getText().toString())) {
				tempstartTime = ""; 
				tempendTime = "";

			} else {
				try {

					String temp = publishTimeDesc.getText().toString()
							.replace(" ", "");
					tempstartTime = temp.split("~")[0];
					tempendTime = temp.split("~")[1];
				} catch (Exception e) {
				}

			}
			searchType.setSearchStartTime(tempstartTime);
			searchType.setSearchEndTime(tempendTime);

			String author = authorEdit.getText().toString();
			if (isValidAuthor(author)) {
				searchType.setAuthor(author);
			} else
				break;

			searchType.setSearchKey(keywordEdit.getText().toString());

			// The category edits are sent even if their confirm button was never pressed.
			searchType.setCateIdFrom(startCateEdit.getText().toString());
			searchType.setCateIdTo(endCateEdit.getText().toString());

			// The user id sent with the search is the stored "cell" value, or "0" when none is
			// stored.
			String id = XSPreferences.read(this,"com.huawei.user","cell","");
			if(StringUtils.isEmptyOrNull(id)){
				id = "0";
				searchType.setUserId(id);
			}else{
				searchType.setUserId(id);
			}
			
			Intent intent = new Intent(getApplicationContext(),
					NewSearchActivity.class);

			intent.putExtra("searchtype", searchType);

			// PAPER_HIGH_SEARCH_CODE is passed as the result code; the caller finds the object
			// under "searchtype".
			setResult(PaperConst.PAPER_HIGH_SEARCH_CODE, intent);

			finish();

			break;
		default:
			break;
		}

	}

	/**
	 * Parses both dates with the yyyy-MM-dd pattern and accepts a start equal to the end; a parse
	 * failure is printed and returns false, which the caller treats like a reversed range.
	 */
	@SuppressLint("SimpleDateFormat")
	private boolean isStartBeforeEnd(String startTime, String endTime) {
		// startTime "1990-1-1"
		// endTime "1992-1-1"
		boolean flag = false;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

		try {
			if (simpleDateFormat.parse(startTime).getTime() <= simpleDateFormat
					.parse(endTime).getTime()) {
				flag = true;
			}
		} catch (ParseException e1) {
			e1.printStackTrace();
		}

		return flag;
	}

	/**
	 * Content is required: empty, a single character, over 30 characters or containing "**" each
	 * fail with their own toast. E.g. "a" fails, "ab" passes.
	 */
	private boolean isValidContent(String content) {
		boolean flag = false;
		if (!StringUtils.isEmptyOrNull(content) && content.length() == 1) {
			ToastUtil.showToast(getString(R.string.input_no_single_word));
		} else if (StringUtils.isEmptyOrNull(content)) {
			ToastUtil.showToast(getString(R.string.inputcontent_cannot_null));
		} else if (content.length() > 30) {
			ToastUtil
					.showToast(getString(R.string.inputcontent_not_length_then_30));
		} else if (content.contains("**")) {
			ToastUtil
					.showToast(getString(R.string.inputcontent_cannothavetwostart));
		} else {
			flag = true;
		}

		return flag;
	}

	/**
	 * Unlike content, an empty title passes; only a single character, over 30 characters or "**"
	 * fail.
	 */
	private boolean isValidTitle(String title) {
		boolean flag = false;
		if (!StringUtils.isEmptyOrNull(title) && title.length() == 1) {
			ToastUtil.showToast(getString(R.string.input_no_single_word));
		} else if (title.length() > 30) {
			ToastUtil
					.showToast(getString(R.string.inputtitle_not_length_then_30));
		} else if (title.contains("**")) {
			ToastUtil
					.showToast(getString(R.string.inputtitle_cannothavetwostart));
		} else {
			flag = true;
		}
		return flag;
	}

	/**
	 * Same rules as isValidTitle, with author toasts; an empty author passes.
	 */
	private boolean isValidAuthor(String author) {
		boolean flag = false;
		if (!StringUtils.isEmptyOrNull(author) && author.length() == 1) {
			ToastUtil.showToast(getString(R.string.input_no_single_word));
		} else if (author.length() > 30) {
			ToastUtil
					.showToast(getString(R.string.inputsign_not_length_then_30));
		} else if (author.contains("**")) {
			ToastUtil
					.showToast(getString(R.string.inputsign_cannothavetwostart));
		} else {
			flag = true;
		}

		return flag;
	}

	/**
	 * Clears the boxes, text fields, category edits and both summaries, and moves the start wheels
	 * to item 0 and the end wheels to today (month item Calendar.MONTH, day item day - 1).
	 * articleCheck keeps its state. The final setTimePanelVisible(true) matches what
	 * updateTimePanel does for zero checked boxes.
	 */
	private void resetFilters() {

		allPaperCheck.setChecked(false);
		staffPaperCheck.setChecked(false);
		managePaperCheck.setChecked(false);
		hour24Check.setChecked(false);
		staffPeopleCheck.setChecked(false);

		titleEdit.setText("");
		contentEdit.setText("");
		authorEdit.setText("");
		keywordEdit.setText("");

		final Calendar c = Calendar.getInstance();
		int mCurrentMonthTo = c.get(Calendar.MONTH);
		int mCurrentDayTo = c.get(Calendar.DAY_OF_MONTH);
		int mCurrentYearTo = c.get(Calendar.YEAR);

		yearFromWheel.setCurrentItem(0);
		monthFromWheel.setCurrentItem(0);
		dateFromWheel.setCurrentItem(0);

		yearToWheel.setCurrentItem(mCurrentYearTo - 1987);
		monthToWheel.setCurrentItem(mCurrentMonthTo);
		dateToWheel.setCurrentItem(mCurrentDayTo - 1);

		startCateEdit.setText("");
		endCateEdit.setText("");

		cateDesc.setText("");
		publishTimeDesc.setText("");

		publishDateViewLayout.setVisibility(View.GONE);
		timeConfirmButton.setVisibility(View.INVISIBLE);
		dateWheelDivider.setVisibility(View.GONE);
		setTimePanelVisible(true);
	}

	/**
	 * Written by onClick as the date and category panels open and close.
	 */
	boolean dateVisible = false;
	boolean timesVisible = false;

	/**
	 * true hides both category layouts; false shows the category header row with its panel closed
	 * and the category confirm button hidden.
	 */
	public void setTimePanelVisible(boolean visible) {
		if (visible) {
			timesShowLayout.setVisibility(View.GONE);
			timesViewLayout.setVisibility(View.GONE);
		} else {
			timesShowLayout.setVisibility(View.VISIBLE);
			timesViewLayout.setVisibility(View.GONE);
			cateConfirmButton.setVisibility(View.INVISIBLE);
		}
	}
	
}
