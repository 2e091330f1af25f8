/*
 * Builds the option-editing part of a vote form: a vertical stack of option text fields, followed
 * by a divider, an "add more" text button, another divider and a selection-type row that opens the
 * host activity's type dialog. New fields are inserted above the last four children, so those four
 * controls stay below the options. editTexts and itemGroups share keys from a counter that only
 * grows, so a key is never reused after a delete and the SparseArrays keep the fields in creation
 * order. typeNames holds the choice types offered, and getOptionsText refreshes the state that
 * hasDuplicates reads.
 */
package com.huawei.it.xinsheng.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.writecard.BBSVoteActivity;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.news.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VoteSelectItemLayout extends LinearLayout implements
		View.OnFocusChangeListener, TextWatcher {

	Context context;

	/**
	 * The number of fields created at start, read from attribute 0 with a default of 4; only
	 * fields added beyond this number get a delete icon.
	 */
	private int optionCount; // 选项个数

	private int itemLayoutRes; // 选项布局
	private int typeLayoutRes; // 选择方式布局

	TextView typeView; // 选择方式文本

	SparseArray<EditText> editTexts = new SparseArray<EditText>();
	SparseArray<ViewGroup> itemGroups = new SparseArray<ViewGroup>();

	/**
	 * The display position for the next field added, used for its hint and for the delete-icon
	 * test.
	 */
	int currentOptionCount; // 当前选项个数

	/**
	 * The source of the map keys; it grows with every field added and never shrinks.
	 */
	int addedCount; // 增加选项的个数

	String themeMode = "0";

	/**
	 * The value 0 means single choice; n means at most n+1 choices, which matches the position in
	 * typeNames.
	 */
	int selectType = 0; // 默认单选

	private final int animDuration = 400;
	Animation expandAnimation;
	Interpolator interpolator = new DecelerateInterpolator();

	List<String> typeNames = new ArrayList<String>(); // 类型

	public VoteSelectItemLayout(Context context) {
		super(context);
		init(context, null);
	}

	public VoteSelectItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context c, AttributeSet attrs) {

		this.context = c;

		this.setOrientation(LinearLayout.VERTICAL);
		this.setGravity(Gravity.CENTER);

		themeMode = ToastUtil.getThemeMode(context);

		TypedArray a = c.getTheme().obtainStyledAttributes(attrs,
				R.styleable.VoteSelectItem, 0, 0);
		// The styleable is read by position: index 0 is the field count, 1 is the field layout and
		// 3 is the type-row layout.
		optionCount = a.getInt(0, 4);
		currentOptionCount = optionCount;

		itemLayoutRes = a.getResourceId(1, 0);

		typeLayoutRes = a.getResourceId(3, 0);

		a.recycle();

		// Adds the four bottom children that addOption's index arithmetic counts on.
		addView(createLine());
		addView(createAddMoreView());
		addView(createLine());

		addView(createTypeView());

		for (int i = 0; i < optionCount; i++) {
			addOption(i, addedCount);
			addedCount++;
		}

	}

	private View createTypeView() {
		ViewGroup typeView1 = (ViewGroup) LayoutInflater.from(context).inflate(
				typeLayoutRes, null, false);
		// The type row's second child is the TextView that setSelectType rewrites.
		this.typeView = (TextView) typeView1.getChildAt(1);
		typeView1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				((BBSVoteActivity) context).showTypeDialog();
			}
		});
		return typeView1;
	}

	/**
	 * i is the display position used for the hint; count is the stable map key. Only
	 * the first two fields are required and report text changes. Only fields beyond the initial
	 * optionCount get a delete icon.
	 */
	private void addOption(int i, final int count) {
		ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(
				itemLayoutRes, null, false);
		LinearLayout itemLayout = (LinearLayout) viewGroup
				.findViewById(R.id.item_ll);

		itemGroups.put(count, itemLayout);

		String hintText = "候选项" + (i + 1);

		EditText editText = (EditText) itemLayout.getChildAt(1);
		// Only positions 0 and 1 are marked as required in the hint, and only they report text
		// changes to the activity.
		if (i < 2) {
			hintText += "(必填)";
			editText.addTextChangedListener(this);
		}
		editText.setHint(hintText);
		editTexts.put(count, editText);

		editText.setOnFocusChangeListener(this);

		if (i >= optionCount) {// 删除图标
			View del_img = itemLayout.getChildAt(2);
			del_img.setVisibility(View.VISIBLE);
			del_img.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Removes the inflated root and both map entries under this field's key, then
					// rebuilds typeNames from the fields that still hold text.
					removeViewAt(indexOfChild(viewGroup));
					editTexts.remove(count);
					itemGroups.remove(count);
					refreshTypeNames();
				}
			});
		}

		// Each new field adds one type. The first adds single choice, and later ones add "at most
		// N" with N = size+1, so the third field adds at most 3.
		if (i == 0) {
			typeNames.add("单选");
		} else {
			typeNames.add("最多可选" + (typeNames.size() + 1) + "项");
		}

		// Inserts above the four bottom children. For example, with 2 options already present the
		// child count is 6, so the new field goes in at index 2.
		addView(viewGroup, getChildCount() - 4);

		// Records a tracking event for every field added, including the initial ones.
		HwaTracker.getInstance().onEvent(R.id.post_f_tok,
				R.string.cadditem_eve, "", new String[0]);

	}

	private TextView createAddMoreView() {
		TextView addMoreButton = new TextView(context);

		addMoreButton.setText("增加更多候选项");
		addMoreButton.setTextSize(16);

		float density = context.getResources().getDisplayMetrics().density;
		// Converts 10 dp of padding to pixels; for example, density 3 gives 30 px.
		int padding = (int) (10f * density);

		addMoreButton.setPadding(0, padding, 0, padding);

		addMoreButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		addMoreButton.setGravity(Gravity.CENTER);

		addMoreButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				addOption(currentOptionCount, addedCount);
				currentOptionCount++;
				addedCount++;
			}
		});

		if (themeMode.equals("1")) {
			addMoreButton.setTextColor(getResources().getColor(
					R.color.night_dark_black));
		} else {
			addMoreButton.setTextColor(getResources().getColor(R.color.black));
		}

		return addMoreButton;
	}

	private View createLine() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.bbs_vote_layout_line, this, false);
		return view;
	}

	private Set<String> selectedTexts = new HashSet<String>();
	private int filledCount = 0;

	public String getOptionsText() {
		// Joins the non-empty fields in key order with "||", so "A", "" and "B" give "A||B", and
		// no text at all gives "". It also refills the text set and the count that hasDuplicates
		// compares.
		selectedTexts.clear();
		filledCount  = 0;
		StringBuilder buffer = new StringBuilder();
		for (int i = 0; i < editTexts.size(); i++) {
			int key = editTexts.keyAt(i);
			EditText editText = editTexts.get(key);
			if (editText == null) {
				continue;
			}
			CharSequence optionText = editText.getText();
			if (TextUtils.isEmpty(optionText)) {
				continue;
			}
			String textString = optionText.toString();
			buffer.append(textString).append("||");
			selectedTexts.add(textString);
			filledCount++;
		}

		if (TextUtils.isEmpty(buffer.toString())) {
			return "";
		}
		return buffer.toString().substring(0, buffer.length() - 2);
	}

	public boolean hasDuplicates() {
		// Returns true when some text appears twice, because the set then holds fewer entries than
		// the number of filled fields. The result reflects only the last getOptionsText call.
		return filledCount != selectedTexts.size();
	}

	/** The types the filled options allow: single choice, then up to 2, 3, ... choices. */
	public List<String> getTypeNames() {
		return typeNames;
	}

	public String getSelectType() {
		return selectType + "";
	}

	/**
	 * A value of 0 shows single choice and n shows at most n+1, so 2 shows at most 3.
	 */
	public void setSelectType(int youxuanNum) {
		selectType = youxuanNum;
		if (youxuanNum == 0) {
			this.typeView.setText("单选");
		} else {
			typeView.setText("最多可选" + (youxuanNum + 1) + "项");
		}
	}

	public void fillOptions(String options) {
		if (TextUtils.isEmpty(options)) {
			return;
		}
		// The pipes are escaped because "|" is alternation in a regular expression; "A||B" splits
		// into A and B.
		String[] split = options.split("\\|\\|");
		for (int i = 0; i < split.length; i++) {

			// The first four pieces go into the existing fields by position, which requires at
			// least four fields. Each later piece first adds a field and then fills the one at the
			// same index.
			if (i < 4) {
				int key = editTexts.keyAt(i);
				EditText editText = editTexts.get(key);
				editText.setText(split[i]);
			} else {
				addOption(currentOptionCount, addedCount);
				addedCount++;
				currentOptionCount++;
				int key = editTexts.keyAt(i);
				EditText editText = editTexts.get(key);
				editText.setText(split[i]);
			}

		}
	}

	public boolean isOverLimit() {
		String text = getOptionsText();
		// An empty text still splits into one piece, so the count compared with selectType is
		// never below 1.
		String[] split = text.split("\\|\\|");
		if (split.length > selectType) {
			return true;
		}
		return false;
	}

	final void refreshTypeNames() {
		// Adds one type for each field holding text, so 3 filled fields give single, at most 2 and
		// at most 3. With none filled, single choice is kept as the only entry.
		typeNames.clear();
		int counter = 0;
		for (int i = 0; i < editTexts.size(); i++) {
			int key = editTexts.keyAt(i);
			EditText editText = editTexts.get(key);
			if (editText == null) {
				continue;
			}
			CharSequence optionText = editText.getText();
			if (TextUtils.isEmpty(optionText)) {
				continue;
			}
			if (counter == 0) {
				typeNames.add("单选");
			} else {
				typeNames.add("最多可选" + (counter + 1) + "项");
			}
			counter++;
		}
		if (typeNames.size() == 0) {
			typeNames.add("单选");
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Tells the host activity when any option field gains focus.
		if (hasFocus) {
			((BBSVoteActivity) context).onOptionFocused();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (context instanceof BBSVoteActivity) {
			((BBSVoteActivity) context).onOptionTextChanged();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	VoteSelectItemListener listener;

}
