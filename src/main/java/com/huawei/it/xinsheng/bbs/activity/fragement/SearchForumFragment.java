/*
 * Shows the forum search result count and a collapsible filter panel of radio groups for forum,
 * branch city, search scope, sort order and post age. setData must be called before onCreateView,
 * because onCreateView is where the forum and city maps become radio buttons. onActivityCreated
 * then wires every group and the filter button to this fragment. Each check change updates the
 * four filter fields and passes them to the hosting SearchActivity's forum view through
 * refreshForumData, unless forum 406 is chosen with no city checked yet. setSearchCount and
 * showRiddingContent are called from outside to update the summary line and collapse the panel.
 */
package com.huawei.it.xinsheng.bbs.activity.fragement;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.search.SearchActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchForumFragment extends Fragment implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener {
	/**
	 * Each map is read by its "forumName" and "forumId" keys, and the id must parse as an int.
	 * Both lists start empty, so onCreateView builds no buttons if setData was never called.
	 */
	private ArrayList<HashMap<String, String>> mForumInfos = new ArrayList<HashMap<String, String>>();
	private ArrayList<HashMap<String, String>> mCities = new ArrayList<HashMap<String, String>>();

	private RadioGroup mForumList;// 板块列表
	private RadioGroup mCityList;// 分会城市列表
	private RadioGroup mOptionList;// 搜索选项列表
	private RadioGroup mOrderList;// 排序列表
	private RadioGroup mTimeList;// 发表时间列表
	private TextView mSearchCount;// 搜索了xx条
	private TextView mSearchContent;// 搜索条件
	private Button mGridding;
	private View mRiddingContent;

	/**
	 * These four filter values start as empty strings and keep their last choice; every check
	 * change sends all four together.
	 */
	private String forumId = "";// 搜索的板块ID
	private String istopic = "";// 显示标题还是内容
	private String order = "";// 排序
	private String cTime = "";// 日期

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.search_forum_fragment_layout,
				null);
		mSearchCount = (TextView) view
				.findViewById(R.id.search_fragment_result_num);
		mSearchContent = (TextView) view
				.findViewById(R.id.search_fragment_content_forum);
		mGridding = (Button) view.findViewById(R.id.search_fragment_riddling);
		mRiddingContent = view
				.findViewById(R.id.search_fragment_gridding_content);
		mForumList = (RadioGroup) view
				.findViewById(R.id.search_fragment_forumlist);
		mCityList = (RadioGroup) view
				.findViewById(R.id.search_fragment_citylist);
		mOptionList = (RadioGroup) view
				.findViewById(R.id.search_fragment_search_option);
		mOrderList = (RadioGroup) view
				.findViewById(R.id.search_fragment_order);
		mTimeList = (RadioGroup) view
				.findViewById(R.id.search_fragment_time_limited);

		// Each forum becomes a radio button whose view id is the forum id plus 20000, so forum
		// "12" gets id 20012. The raw id string is kept as the tag, and onCheckedChanged reads the
		// tag back rather than the view id. A non-numeric forumId throws NumberFormatException
		// here.
		for (@SuppressWarnings("rawtypes")
		HashMap forumInfo : mForumInfos) {
			RadioButton rb = (RadioButton) inflater.inflate(
					R.layout.search_fragment_checkbox_layout, null);
			rb.setText((String) forumInfo.get("forumName"));
			rb.setId(Integer.parseInt((String) forumInfo.get("forumId")) + 20000);
			rb.setTag((String) forumInfo.get("forumId"));
			// 要判断下是不是分会，如果是分会就显示特殊图标
			if (((String) forumInfo.get("forumId")).equals("406")) {
				rb.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.arrow_up_down_selector, 0);
				rb.setCompoundDrawablePadding(5);
			}

			// Display metrics convert the 14dp left margin into pixels, so at density 2.0 the
			// margin is 28px.
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

			RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(
					RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
			lp.setMargins((int) (14 * dm.density), 0, 0, 0);
			rb.setLayoutParams(lp);

			mForumList.addView(rb);
		}

		// City buttons use the same id-plus-20000 and tag scheme as forums, but get no margin or
		// icon.
		for (@SuppressWarnings("rawtypes")
		HashMap cities : mCities) {
			RadioButton city = (RadioButton) inflater.inflate(
					R.layout.search_fragment_city_checkbox, null);
			city.setText((String) cities.get("forumName"));
			city.setId(Integer.parseInt((String) cities.get("forumId")) + 20000);
			city.setTag((String) cities.get("forumId"));

			mCityList.addView(city);
		}

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Listeners need the groups found in onCreateView, so this runs after the view exists.
		setListener();
	}

	/**
	 * Only stores the lists; they take effect at the next onCreateView, so this must be called
	 * before the view is built.
	 */
	public void setData(ArrayList<HashMap<String, String>> forumInfos,
			ArrayList<HashMap<String, String>> cities) {
		mForumInfos = forumInfos;
		mCities = cities;
	}

	private void setListener() {
		mGridding.setOnClickListener(this);
		mForumList.setOnCheckedChangeListener(this);
		mCityList.setOnCheckedChangeListener(this);
		mOptionList.setOnCheckedChangeListener(this);
		mOrderList.setOnCheckedChangeListener(this);
		mTimeList.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Only the forum, option, order and time groups are handled in this switch. A city choice
		// goes straight to the shared forumId step below.
		switch (group.getId()) {
		case R.id.search_fragment_forumlist:
			RadioButton rb = (RadioButton) group.findViewById(checkedId);
			String id = (String) rb.getTag();
			// Choosing forum 406 only reveals the city list and returns without refreshing. The
			// search waits until a city is checked, which re-enters this method through the city
			// group.
			if (id != null && Integer.parseInt(id) == 406) {
				mCityList.setVisibility(View.VISIBLE);
				return;
			} else {
				mCityList.setVisibility(View.GONE);
			}
			break;
		case R.id.search_fragment_search_option:
			switch (checkedId) {
			// istopic is empty for all content, "1" for titles only and "0" for replies only.
			case R.id.search_fragment_show_all_content:
				istopic = "";
				break;
			case R.id.search_fragment_show_just_title:
				istopic = "1";
				break;
			case R.id.search_fragment_show_just_reply:
				istopic = "0";
				break;
			}
			break;

		case R.id.search_fragment_order:
			switch (checkedId) {
			// The default order sends an empty string; the other choices send "weight" or "cTime".
			case R.id.search_fragment_default_order:
				order = "";
				break;
			case R.id.search_fragment_order_by_about:
				order = "weight";
				break;
			case R.id.search_fragment_order_by_release_time:
				order = "cTime";
				break;
			}
			break;

		case R.id.search_fragment_time_limited:
			switch (checkedId) {
			// cTime holds a day count as a string: empty means no limit, otherwise it is 1, 7, 30
			// or 365.
			case R.id.search_fragment_time_no_limited:
				cTime = "";
				break;
			case R.id.search_fragment_within_one_day:
				cTime = "1";
				break;
			case R.id.search_fragment_within_one_week:
				cTime = "7";
				break;
			case R.id.search_fragment_within_one_month:
				cTime = "30";
				break;
			case R.id.search_fragment_within_one_year:
				cTime = "365";
				break;
			}
			break;
		}

		// 保证forumId符合条件
		Integer forumButtonId = mForumList.getCheckedRadioButtonId();
		// With no forum checked (-1), forumId keeps its last value, so the refresh uses the
		// previous forum or the initial empty string. When forum 406 is checked, the checked
		// city's tag replaces it, so forum 406 with city tag "512" sends "512". With no city
		// checked the method returns and nothing is refreshed.
		if (forumButtonId != null && forumButtonId != -1) {
			RadioButton forumRb = (RadioButton) mForumList
					.findViewById(forumButtonId);
			forumId = (String) forumRb.getTag();
			if (forumId != null && forumId.equals("406")) {
				Integer cityButtonId = mCityList.getCheckedRadioButtonId();
				if (cityButtonId != null && cityButtonId != -1) {
					RadioButton cityRb = (RadioButton) mCityList
							.findViewById(cityButtonId);
					forumId = (String) cityRb.getTag();
				} else {
					return;
				}
			}
		}
		((SearchActivity) getActivity()).getForumView().refreshForumData(
				forumId, istopic, order, cTime);
	}

	@Override
	public void onClick(View v) {
		// The filter button toggles the panel between shown and gone.
		if (mRiddingContent.getVisibility() == View.VISIBLE) {
			mRiddingContent.setVisibility(View.GONE);
		} else {
			mRiddingContent.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏筛选内容
	 */
	public void showRiddingContent() {
		// Only hides the panel, and does nothing when it is already gone.
		if (mRiddingContent.getVisibility() == View.VISIBLE) {
			mRiddingContent.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置搜索条数
	 */
	public void setSearchCount(String count, String content, String dis_mode) {
		// count is parsed only to check it. Any value that is not an int, including null, is shown
		// as 0, so "abc" becomes "0", while a valid number is shown as given.
		try {
			Integer.parseInt(count);
		} catch (Exception e) {
			count = "0";
		}

		mSearchCount.setText(getActivity().getResources().getString(
				R.string.search_result_count_part1)
				+ count
				+ getActivity().getResources().getString(
						R.string.search_result_count_part2));
		// The query text is wrapped in quotation marks; a null content shows as "null" through
		// string concatenation.
		mSearchContent.setText("“" + content + "”");
		// 设置夜间模式字符颜色
		if (dis_mode != null && "1".equals(dis_mode)) {
			// Only dis_mode "1" changes the colour, and nothing sets it back, so a later call with
			// another mode keeps the night colour.
			mSearchContent.setTextColor(getActivity().getResources().getColor(
					R.color.night_dark_black));
		}
	}
}
