/*
 * Shows the video search result count and a collapsible filter panel built at runtime from a list
 * of class labels and a list of tag groups. setData must be called before onCreateView.
 * onCreateView builds one horizontally scrolling radio group of parent classes and one group per
 * tag list; a child class group is created or refilled later, when a parent class is checked.
 * onCheckedChanged keeps the parent and child class groups from both holding a choice, using the
 * isPassEvent flag. It then collects the selected class id and the tag ids of all label groups and
 * passes them to the hosting SearchActivity's video view through refreshVideoData. setSearchCount
 * and showRiddingContent are driven from outside.
 */
package com.huawei.it.xinsheng.bbs.activity.fragement;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.search.SearchActivity;
import com.huawei.it.xinsheng.lib.publics.video.bean.TagListLabelObj;
import com.huawei.it.xinsheng.video.bean.VideoLabel;
import com.huawei.it.xinsheng.video.bean.VideoLabelObj;
import com.huawei.it.xinsheng.lib.publics.video.bean.VideoTagList;

import java.util.ArrayList;

public class SearchVideoFragment extends Fragment implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener {
	/* 父班级RadioGroup的tag */
	public static final String VIDEO_PARENT_CLASS_RADIO_GROUP_TAG = "parentClass";
	/* 子班级RadioGroup的tag */
	public static final String VIDEO_CHILD_CLASS_RADIO_GROUP_TAG = "childrenClass";
	/* 子班级的HorizontalScrollView的tag */
	public static final String VIDEO_CHILD_CLASS_SCROLL_VIEW_TAG = "childrenScrollView";
	/* 标签RadioGroup的tag */
	public static final String VIDEO_LABEL_RADIO_GROUP_TAG = "labelgroup";

	/**
	 * Both stay null until setData runs; a null or empty list makes onCreateView skip that
	 * section.
	 */
	private ArrayList<VideoLabel> mLabels = null;
	private ArrayList<VideoTagList> mTagList = null;

	/**
	 * Holds every label group built in onCreateView, in display order; onCheckedChanged walks it
	 * to build the label id string.
	 */
	private ArrayList<RadioGroup> radioGroups = new ArrayList<RadioGroup>();

	private TextView mSearchCount;// 搜索了xx条
	private TextView mSearchContent;// 搜索条件
	private Button mGridding;
	private LinearLayout radioGroupWrapper;

	private DisplayMetrics metrics;
	/**
	 * Set just before the code clears the parent class group, so that the check-change event
	 * caused by the clear is swallowed. Without it, the clear would rebuild the child group and
	 * trigger a second refresh.
	 */
	private boolean isPassEvent = false;

	public void setData(ArrayList<VideoLabel> labels,
			ArrayList<VideoTagList> tagLists) {
		this.mLabels = labels;
		this.mTagList = tagLists;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Metrics are captured once here and reused by every margin and padding conversion, so at
		// density 3.0 the 13dp top padding is 39px.
		metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.search_video_fragment_layout,
				null);
		mSearchCount = (TextView) view
				.findViewById(R.id.search_fragment_result_num_video);
		mSearchContent = (TextView) view
				.findViewById(R.id.search_fragment_content_video);
		mGridding = (Button) view
				.findViewById(R.id.search_fragment_riddling_video);
		radioGroupWrapper = (LinearLayout) view
				.findViewById(R.id.search_fragment_gridding_content_video);

		// 添加班级
		if (mLabels != null && mLabels.size() > 0) {
			// The parent class row is tagged with the parent constant so onCheckedChanged and
			// later lookups can find it by tag.
			HorizontalScrollView hs = new HorizontalScrollView(getActivity());
			hs.setHorizontalScrollBarEnabled(false);

			RadioGroup rg = new RadioGroup(getActivity());
			rg.setPadding(0, (int) (13 * metrics.density), 0, 0);
			rg.setOrientation(LinearLayout.HORIZONTAL);
			rg.setTag(VIDEO_PARENT_CLASS_RADIO_GROUP_TAG);
			hs.addView(rg);

			// The "all classes" button is only added when there is more than one class. It has the
			// fixed id 10001 and no tag, starts checked, and its null tag later yields an empty
			// class id.
			if (mLabels.size() > 1) {
				RadioButton mainVideoClass = (RadioButton) inflater.inflate(
						R.layout.search_fragment_checkbox_layout, null);
				mainVideoClass.setText(getActivity().getResources().getString(
						R.string.all_classes));
				mainVideoClass.setId(10001);
				mainVideoClass.setChecked(true);
				setRadioButtonMargin(mainVideoClass);
				rg.addView(mainVideoClass);
			}

			// Classes whose id is "999999" get no button. Every other class gets view id equal to
			// its id plus 10000, so "25" becomes 10025, and keeps the raw id as its tag. Classes
			// with children show the arrow icon.
			for (VideoLabel classInfo : mLabels) {
				if (!classInfo.getId().equals("999999")) {
					RadioButton videoClass = (RadioButton) inflater.inflate(
							R.layout.search_fragment_checkbox_layout, null);
					videoClass.setText(classInfo.getName());
					videoClass.setId(Integer.parseInt(classInfo.getId()) + 10000);
					videoClass.setTag(classInfo.getId());

					if (classInfo.getResultList() != null
							&& classInfo.getResultList().size() > 0) {
						videoClass.setCompoundDrawablesWithIntrinsicBounds(0,
								0, R.drawable.arrow_up_down_selector, 0);
						videoClass.setCompoundDrawablePadding(5);
					}
					setRadioButtonMargin(videoClass);

					rg.addView(videoClass);
				}
			}
			rg.setOnCheckedChangeListener(this);
			radioGroupWrapper.addView(hs);
		}

		// 添加标签
		if (mTagList != null && mTagList.size() > 0) {
			for (VideoTagList taglist : mTagList) {
				HorizontalScrollView hs = new HorizontalScrollView(getActivity());
				hs.setHorizontalScrollBarEnabled(false);

				RadioGroup rg = new RadioGroup(getActivity());
				rg.setPadding(0, (int) (13 * metrics.density), 0, 0);
				rg.setOrientation(LinearLayout.HORIZONTAL);
				hs.addView(rg);

				// Each tag group starts with a checked header button labelled with its name. The
				// header has no tag, so it adds nothing to the label id string and stands for no
				// filter in that group.
				RadioButton mainLabelItem = (RadioButton) inflater.inflate(
						R.layout.search_fragment_checkbox_layout, null);
				mainLabelItem.setText(getActivity().getResources().getString(
						R.string.first_level_label_part_1)
						+ taglist.getName());
				mainLabelItem.setId(Integer.parseInt(taglist.getLableId())
						+ 10000);
				setRadioButtonMargin(mainLabelItem);
				mainLabelItem.setChecked(true);
				rg.addView(mainLabelItem);

				ArrayList<TagListLabelObj> tags = taglist.getTags();
				for (TagListLabelObj tllo : tags) {
					RadioButton otherLabelItem = (RadioButton) inflater
							.inflate(R.layout.search_fragment_checkbox_layout,
									null);
					otherLabelItem.setText(tllo.getName());
					otherLabelItem.setId(Integer.parseInt(tllo.getLableId())
							+ 10000);
					otherLabelItem.setTag(tllo.getLableId());
					setRadioButtonMargin(otherLabelItem);

					rg.addView(otherLabelItem);
				}
				// 要在此设置所有标签绑定事件
				rg.setOnCheckedChangeListener(this);
				// These groups carry a tag other than the parent and child constants, so
				// onCheckedChanged skips both class branches for them and goes straight to
				// rebuilding the class and label ids.
				rg.setTag("labelgroup1");

				radioGroups.add(rg);
				radioGroupWrapper.addView(hs);
			}

			// A 2px divider below the tag groups is added only when tag groups exist.
			View divider = new View(getActivity());
			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 2);
			ll.setMargins(0, (int) (13 * metrics.density), 0, 0);
			divider.setLayoutParams(ll);
			divider.setBackgroundResource(R.color.fragment_bottom_subline_color);
			radioGroupWrapper.addView(divider);

		} else {
			return view;
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setListener();
	}

	private void setListener() {
		mGridding.setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		String groupTag = (String) group.getTag();
		Log.i("henry", groupTag);

		// Swallows the single event caused by parentRG.clearCheck() below, and resets the flag so
		// the next real parent choice is handled.
		if (groupTag.equals(VIDEO_PARENT_CLASS_RADIO_GROUP_TAG) && isPassEvent) {
			isPassEvent = false;
			return;
		}

		if (groupTag != null && groupTag.equals(VIDEO_PARENT_CLASS_RADIO_GROUP_TAG)) {
			// Handles a parent class choice and ignores a -1 check. The matching VideoLabel's
			// children are looked up by the button's tag. For the "all classes" button the tag is
			// null, nothing matches, and the child group ends up hidden.
			if (group.getCheckedRadioButtonId() != -1) {
				RadioButton currentRB = (RadioButton) group.findViewById(checkedId);
				String parentClassId = (String) currentRB.getTag();

				ArrayList<VideoLabelObj> childrenVideoClass = null;

				for (VideoLabel vtl : mLabels) {
					if (vtl.getId().equals(parentClassId)) {
						childrenVideoClass = vtl.getResultList();
						break;
					}
				}

				boolean childLayoutIsExist = false;
				HorizontalScrollView hs = null;
				RadioGroup rg = null;
				// childLayoutIsExist is true when no child group is in the panel yet. In that case
				// a new scroll view and group are built; otherwise the existing group is emptied
				// and refilled.
				if (radioGroupWrapper.findViewWithTag(VIDEO_CHILD_CLASS_RADIO_GROUP_TAG) == null) {
					childLayoutIsExist = true;
				}

				if (childLayoutIsExist) {
					hs = new HorizontalScrollView(getActivity());
					hs.setHorizontalScrollBarEnabled(false);

					rg = new RadioGroup(getActivity());
					rg.setPadding(0, (int) (13 * metrics.density), 0, 0);
					rg.setOrientation(LinearLayout.HORIZONTAL);
					hs.addView(rg);
					rg.setTag(VIDEO_CHILD_CLASS_RADIO_GROUP_TAG);
					hs.setTag(VIDEO_CHILD_CLASS_SCROLL_VIEW_TAG);
				} else {
					rg = (RadioGroup) radioGroupWrapper
							.findViewWithTag(VIDEO_CHILD_CLASS_RADIO_GROUP_TAG);
					rg.removeAllViews();
				}

				// Child buttons use the same id-plus-10000 and tag scheme. A newly built child row
				// is inserted at index 1, right after the parent class row.
				if (childrenVideoClass != null && childrenVideoClass.size() > 0) {
					for (VideoLabelObj videoClassChildren : childrenVideoClass) {
						RadioButton videoClass = (RadioButton) LayoutInflater
								.from(getActivity()).inflate(
										R.layout.search_fragment_city_checkbox,
										null);
						videoClass.setText(videoClassChildren.getName());
						videoClass.setId(Integer.parseInt(videoClassChildren
								.getId()) + 10000);
						videoClass.setTag(videoClassChildren.getId());
						setRadioButtonMargin(videoClass);

						rg.addView(videoClass);
					}
					rg.setOnCheckedChangeListener(this);

					if (childLayoutIsExist) {
						radioGroupWrapper.addView(hs, 1);
					}

					rg.setVisibility(View.VISIBLE);
				} else {
					// With no children the child group is hidden but kept, so a later parent
					// choice reuses it.
					rg.setVisibility(View.GONE);
				}
			}
		}

		// A child class choice clears the parent group so that only one class level is selected.
		// isPassEvent is set first so the clear's own event is ignored.
		if (groupTag != null && groupTag.equals(VIDEO_CHILD_CLASS_RADIO_GROUP_TAG)) {
			RadioGroup parentRG = (RadioGroup) radioGroupWrapper
					.findViewWithTag(VIDEO_PARENT_CLASS_RADIO_GROUP_TAG);
			Integer parentCheckedId = parentRG.getCheckedRadioButtonId();
			if (parentCheckedId != null && parentCheckedId != -1) {
				isPassEvent = true;
				parentRG.clearCheck();
			}
		}

		// classId comes from the checked parent button if there is one, else from the checked
		// child button, else it stays empty. Parent "25" checked gives "25"; parent cleared and
		// child "31" checked gives "31"; "all classes" checked gives "".
		String classId = "";
		RadioGroup parentRG = (RadioGroup) radioGroupWrapper.findViewWithTag(VIDEO_PARENT_CLASS_RADIO_GROUP_TAG);
		Integer parentCheckedId = parentRG == null ? -1 : parentRG.getCheckedRadioButtonId();
		if (parentCheckedId != null && parentCheckedId != -1) {
			RadioButton parentButton = (RadioButton) parentRG.findViewById(parentCheckedId);
			classId = (String) parentButton.getTag();
			if (classId == null) {
				classId = "";
			}
		} else {
			RadioGroup childRG = (RadioGroup) radioGroupWrapper.findViewWithTag(VIDEO_CHILD_CLASS_RADIO_GROUP_TAG);
			int childCheckedId = childRG == null ? -1 : childRG.getCheckedRadioButtonId();
			if (childCheckedId != -1) {
				RadioButton childButton = (RadioButton) childRG.findViewById(childCheckedId);
				classId = (String) childButton.getTag();
			}
		}

		String labelId = "";
		// The tags of each group's checked button are joined with "-". Header buttons have no tag
		// and are skipped, so groups checked on tags "7" and "9" give "-7-9".
		for (int i = 0; i < radioGroups.size(); i++) {
			int checkedId2 = radioGroups.get(i).getCheckedRadioButtonId();
			RadioButton checkedRG = (RadioButton) radioGroups.get(i)
					.findViewById(checkedId2);
			String tag = (String) checkedRG.getTag();
			if (tag != null) {
				labelId += "-" + tag;
			}
		}

		// The leading dash is dropped, giving "7-9". With no tagged choice, labelId becomes null
		// rather than an empty string.
		if (labelId.equals("")) {
			labelId = null;
		} else {
			labelId = labelId.substring(1);
		}
		((SearchActivity) getActivity()).getVideoView().refreshVideoData(classId + "", labelId, 0);
	}

	@Override
	public void onClick(View v) {
		// The filter button toggles the whole panel, including the class and label rows.
		if (radioGroupWrapper.getVisibility() == View.VISIBLE) {
			radioGroupWrapper.setVisibility(View.GONE);
		} else {
			radioGroupWrapper.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏筛选内容
	 */
	public void showRiddingContent() {
		// Only hides the panel, and does nothing when it is already gone.
		if (radioGroupWrapper.getVisibility() == View.VISIBLE) {
			radioGroupWrapper.setVisibility(View.GONE);
		}
	}

	/**
	 * 统一设置radiobutton的Margin
	 * 
	 * @param rb
	 */
	private void setRadioButtonMargin(RadioButton rb) {
		// Gives each button a 14dp left margin using the metrics captured in onCreate, so it must
		// not run before onCreate.
		RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
				RadioGroup.LayoutParams.WRAP_CONTENT);
		lp.setMargins((int) (14 * metrics.density), 0, 0, 0);
		rb.setLayoutParams(lp);
	}

	/**
	 * 设置搜索条数
	 */
	public void setSearchCount(String count, String content, String dis_mode) {
		// A count that does not parse as an int, including null, is shown as 0; valid counts are
		// shown unchanged.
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
		mSearchContent.setText("“" + content + "”");
		// 设置夜间模式字符颜色
		if (dis_mode != null && "1".equals(dis_mode)) {
			// Only dis_mode "1" sets the night colour; other values leave the current colour as it
			// is.
			mSearchContent.setTextColor(getActivity().getResources().getColor(
					R.color.night_dark_black));
		}
	}
}
