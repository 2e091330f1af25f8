/*
 * Builds a paged face picker. The face list from ExpressionManager is split into pages, and each
 * page becomes a GridView in a ViewPager with a matching dot in the indicator row. A tap on a cell
 * edits the EditText held in the public editText field, which the caller must assign; until then
 * taps are ignored. Every constructor runs initView, which inflates the layout so that viewPager
 * and indicatorLayout exist before initExpressionPages uses them. The delete cell removes a whole
 * [face:N] token when one ends at the cursor, and otherwise removes one character.
 */
package com.huawei.it.xinsheng.app.mine.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.widget.face.Expression;
import com.huawei.it.xinsheng.lib.publics.widget.face.ExpressionImageAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.face.ExpressionManager;
import com.huawei.it.xinsheng.lib.publics.widget.face.MyOnPageChangeListener;
import com.huawei.it.xinsheng.lib.publics.widget.face.MyPagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.utils.ResourceUtils;

public class ExpressionView extends LinearLayout {
	public Context mContext;
	public EditText editText;
	public ViewPager viewPager;
	public LinearLayout indicatorLayout;// 存放指示器的layout
	public MyPagerAdapter pagerAdapter;
	public View rootView;
	public boolean nightMode;

	public ExpressionView(Context context) {
		super(context);
		initView();
	}

	@SuppressLint("NewApi")
	public ExpressionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public ExpressionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public final void initView() {
		mContext = getContext();
		rootView = ResourceUtils.inflate(getContext(), R.layout.expression_layout, this);
		viewPager = (ViewPager) rootView.findViewById(R.id.vp_id);
		indicatorLayout = (LinearLayout) rootView.findViewById(R.id.ll_vp_selected_index);
		// Read only once, here; the page adapters built below receive this value and are never
		// rebuilt.
		nightMode = !ModeInfo.isDay();

		initExpressionPages();
		// Runs after the pages are built, so the root and the indicator row end up white whatever
		// nightMode is.
		setWhiteBackground();
	}

	public final void setWhiteBackground() {
		rootView.setBackgroundResource(R.color.white);
		indicatorLayout.setBackgroundResource(R.color.white);
	}

	/**
	 * The pagerAdapter null check makes this a one-time build; later calls do nothing.
	 */
	public final void initExpressionPages() {
		if (pagerAdapter == null) {
			indicatorLayout.removeAllViews();// 重新绘制指示器前先清除View
			
			List<Expression> expressionList = ExpressionManager.getExpressionList(false);
			// initGridViewData splits the flat list into one list per page; a null page is skipped
			// below and gets neither a grid nor a dot.
			List<List<Expression>> lists = ExpressionManager.initGridViewData(expressionList);
			ArrayList<GridView> views = new ArrayList<GridView>();
			
			// Dimensions are resolved once, outside the loop; getDimension returns pixels as a
			// float, which is truncated to int.
			int padding_TB = (int) mContext.getResources().getDimension(R.dimen.padding_10);
			int padding_LR = (int) mContext.getResources().getDimension(R.dimen.padding_5);
			int indicatorMarin = (int) mContext.getResources().getDimension(R.dimen.padding_5);
			int spacing = (int) mContext.getResources().getDimension(R.dimen.padding_10);
			int width = (int) mContext.getResources().getDimension(R.dimen.padding_5);
			
			for (int i = 0; i < lists.size(); i++) {
				List<Expression> expressions = lists.get(i);
				if (expressions == null) {
					continue;
				}

				GridView gridView = new GridView(mContext);
				LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				gridView.setLayoutParams(layoutParams2);
				gridView.setNumColumns(ExpressionManager.columns);
				gridView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
				gridView.setPadding(padding_LR, padding_TB, padding_LR, 0);
				gridView.setHorizontalSpacing(spacing);
				gridView.setVerticalSpacing(spacing);
				// Face icons are drawn 30dp wide, converted to pixels for this screen.
				ExpressionImageAdapter adapter = new ExpressionImageAdapter(mContext, expressions, nightMode, ResourceUtils.dpToPx(30.0F));
				gridView.setAdapter(adapter);

				// Each listener keeps its own grid, so getItemAtPosition resolves the tap against
				// that page's adapter.
				gridView.setOnItemClickListener(new ExpressionItemClickListener(gridView));
				// 设置透明选择器
				gridView.setSelector(android.R.color.transparent);
				views.add(gridView);
				// 绘制指示器
				ImageView image = new ImageView(mContext);
				LinearLayout.LayoutParams LayoutParams = new LinearLayout.LayoutParams(width, width);
				LayoutParams.rightMargin = indicatorMarin;
				LayoutParams.leftMargin = indicatorMarin;
				image.setLayoutParams(LayoutParams);
				// Only the first dot starts highlighted; the rest use the plain drawable.
				if (i == 0) {
					image.setBackgroundResource(R.drawable.xinsheng_new_slide_nav_on);
				} else {
					image.setBackgroundResource(R.drawable.xinsheng_new_slide_nav);
				}
				indicatorLayout.addView(image);
			}

			pagerAdapter = new MyPagerAdapter(views);
			viewPager.setAdapter(pagerAdapter);
			MyOnPageChangeListener myOnPageChangeListener = new MyOnPageChangeListener(indicatorLayout);
			viewPager.setOnPageChangeListener(myOnPageChangeListener);
			// Called directly so the indicator row reflects the first page at once, without
			// waiting for a swipe.
			myOnPageChangeListener.onPageSelected(0);
		}
	}

	/**
	 * Applies a tapped face cell to the target EditText at its cursor.
	 */
	public class ExpressionItemClickListener implements AdapterView.OnItemClickListener {
		public GridView gridView;

		public ExpressionItemClickListener(GridView gridView) {
			super();
			this.gridView = gridView;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			EditText editText = getEditText(ExpressionView.this);
			if (editText == null) {
				return;
			}
			int selectionIndex = editText.getSelectionStart();
			Expression item = (Expression) gridView.getItemAtPosition(position);
			Editable editable = editText.getEditableText();
			String text = editable.toString();
			// Only text before the cursor is searched, so a token is removed only when it ends
			// exactly at the cursor.
			String txt1 = text.substring(0, selectionIndex);
			
			// ID_DELETE marks the delete key and a blank filler cell (ID_BLANK) does nothing; any other
			// item inserts its span at the cursor.
			if (item.getDrawableId() == ExpressionManager.ID_DELETE) {
				// 如果点击的是删除图标
				if (selectionIndex > 0) {
					boolean isDelete = false;// 判断当前光标位置是否是表情数据。若点击的光标位置非表情位置则删除末尾的一个字符，表情则删除整个[face:*]字符
					// 匹配face
					String regex = "\\[face:[1-9][0-9]?\\]";
					Pattern pattern = Pattern.compile(regex);
					Matcher matcher = pattern.matcher(txt1);
					// Text before the cursor shorter than "[face:1]" (8 chars) skips the token
					// search. Otherwise the search starts 8 chars back when the text is exactly 8
					// long, and 9 chars back ("[face:30]") when longer. For "hi[face:12]" (length
					// 11) the search starts at index 2 and finds "[face:12]".
					if (txt1.length() >= "[face:1]".length()) {
						if (txt1.length() == "[face:1]".length()) {
							isDelete = matcher.find(txt1.length() - "[face:1]".length());

						} else isDelete = matcher.find(txt1.length() - "[face:30]".length());

						if (isDelete) {
							String faction = matcher.group();
							// find can hit a token that does not end at the cursor. For
							// "[face:1]x" the search from index 0 finds "[face:1]", but the last 8
							// chars are "face:1]x", so the check fails and only "x" is deleted.
							String subtxt = txt1.substring(txt1.length() - faction.length(), txt1.length());
							if (subtxt.equals(faction)) {
								// Removes exactly the matched token's length, ending at the
								// cursor.
								editable.delete(selectionIndex - faction.length(), selectionIndex);
								isDelete = true;
							} else isDelete = false;

						} else isDelete = false;
					}
					// Fallback deletes the single character before the cursor; the selectionIndex
					// > 0 guard keeps the range from going negative.
					if (!isDelete) editable.delete(selectionIndex - 1, selectionIndex);
				}
			} else if (item.getDrawableId() != ExpressionManager.ID_BLANK) {
				SpannableString spannableString = item.getSpannableString();
				// At or past the end the span is appended; otherwise it is inserted at the cursor.
				if (selectionIndex >= editable.length()) editable.append(spannableString);
				else editable.insert(selectionIndex, spannableString);
			}
		}
	}

	/**
	 * Static accessor used by the item listener; it returns null until a caller assigns editText.
	 */
	public static EditText getEditText(ExpressionView view) {
		return view.editText;
	}
}
