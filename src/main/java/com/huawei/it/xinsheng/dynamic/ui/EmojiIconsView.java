/*
 * Builds a paged emoji picker: a ViewPager of GridViews, one per page from ExpressionManager, with
 * a row of indicator dots below it. Taps edit the EditText given to bindEditText. A normal emoji
 * is inserted at the cursor as its code text covered by an ImageSpan. The delete key removes
 * either one character or a whole face code that ends at the cursor, and blank cells do nothing.
 * The constructor converts the pager height to pixels first, because initViews uses it for the
 * pager's layout params.
 */
package com.huawei.it.xinsheng.dynamic.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.lib.publics.widget.face.ExpressionImageAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.face.ExpressionManager;
import com.huawei.it.xinsheng.lib.publics.widget.face.Expression;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiIconsView extends LinearLayout {

	/**
	 * Pager height in dp until adjustHeight multiplies it by the display density, e.g. 230 × 2.0 =
	 * 460 px.
	 */
	private int emojiHeight = 230;

	private ViewPager pager;
	private EditText targetEditText;
	private LinearLayout indicatorLayout;

	public EmojiIconsView(Context context) {
		this(context, null);
	}

	public EmojiIconsView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@TargetApi(11)
	public EmojiIconsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		adjustHeight();
	}

	private void adjustHeight() {

		// Runs once from the three-argument constructor, before initViews reads the value.
		emojiHeight = (int)(emojiHeight * getContext().getResources().getDisplayMetrics().density);
		initViews();
	}

	private void initViews() {

		setOrientation(LinearLayout.VERTICAL);

		pager = new ViewPager(getContext());
		
		indicatorLayout = new LinearLayout(getContext());
		indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
		createPages();
		LinearLayout.LayoutParams params0 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				emojiHeight);
		addView(pager, params0);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		addView(indicatorLayout, params);
		
	}

	public void bindEditText(EditText editText) {
		this.targetEditText = editText;
	}

	private void createPages() {
		List<List<Expression>> mPagerViews = null;
		

		List<Expression> mEmojibigs = ExpressionManager.getExpressionList(); // 获取表情
		// 格式化数据，分页
		mPagerViews = ExpressionManager.initGridViewData(mEmojibigs);

		int padding5 = (int) getResources().getDimension(R.dimen.padding_5);
		int padding10 = (int) getResources().getDimension(R.dimen.padding_10);
		
		final List<GridView> gridViewList = new ArrayList<GridView>();
		// A null page is skipped entirely, so the grid list and the indicator dots grow together
		// and page index j always matches dot j.
		for (int i = 0; i < mPagerViews.size(); i++) {
			List<Expression> list = mPagerViews.get(i);
			if (list != null) {

				GridView gridView = new GridView(getContext());
				gridView.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				gridView.setNumColumns(ExpressionManager.columns);
				gridView.setGravity(Gravity.CENTER);
				gridView.setPadding(padding5, padding10, padding5, padding10);
				gridView.setHorizontalSpacing(padding10);
				gridView.setVerticalSpacing(padding10);
				gridView.setAdapter(new ExpressionImageAdapter(getContext(),
						list, true));
				gridView.setOnItemClickListener(new EmojiItemClickListener(gridView));
				gridView.setSelector(android.R.color.transparent);
				gridViewList.add(gridView);

				ImageView imageView = new ImageView(getContext());
				LayoutParams params = new LayoutParams(padding5, padding5);
				params.leftMargin = padding5;
				params.rightMargin = padding5;
				imageView.setLayoutParams(params);
				// Only the first dot starts as selected, matching the pager's initial page 0.
				if (i == 0) {
					imageView
							.setBackgroundResource(R.drawable.xinsheng_new_slide_nav_on);
				} else {
					imageView
							.setBackgroundResource(R.drawable.xinsheng_new_slide_nav);
				}

				indicatorLayout.addView(imageView);
			}
		}

		// Every page GridView is built in advance; the adapter only attaches pages to the
		// container and detaches them.
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return gridViewList.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				GridView page = gridViewList.get(position);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Every dot is reset on each page change, so only the dot at the new position
				// shows as selected.
				for (int j = 0; j < indicatorLayout.getChildCount(); j++) {
					indicatorLayout.getChildAt(j).setBackgroundResource(j == position
							? R.drawable.xinsheng_new_slide_nav_on : R.drawable.xinsheng_new_slide_nav);
				}
			}
		});

	}

	private class EmojiItemClickListener implements AdapterView.OnItemClickListener{
		
		GridView gridView;
		
		public EmojiItemClickListener(GridView gridView) {
			this.gridView = gridView;
		}
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (targetEditText == null) {
				return;
			}

			Expression expression = (Expression) gridView.getItemAtPosition(position);

			// 判断是否是删除键
			// 如果不是删除键, 插入表情
			int selection = targetEditText.getSelectionStart();
			Editable editable = targetEditText.getEditableText();
			
			// Only the text before the cursor is examined; a selection of -1 becomes an empty
			// prefix through Math.max, and the delete branch then does nothing.
			String fristStr = editable.toString().substring(0, Math.max(0, selection));

			// ID_DELETE marks the delete key; a blank filler cell (ID_BLANK) does nothing.
			if (expression.getDrawableId() == ExpressionManager.ID_DELETE) { 
				//删除键
				int faceLength = 8;
				boolean regexLength = false;
				if (selection > 0) {
					// 步验证是否为表情
					Pattern p = Pattern.compile("\\[face:[1-9][0-9]?\\]");
					// new表情 8为  [face:1]
					String replacement = fristStr;
					Matcher matcher = null;
					// The pattern takes a one- or two-digit number, so face codes are 8 or 9
					// characters long; a shorter prefix skips matching and loses one character.
					if(fristStr.length()>=faceLength ){
						if (fristStr.length()==faceLength) {
							matcher=p.matcher(fristStr);
							regexLength = matcher.find(fristStr.length() - faceLength);
						}else {
							matcher=p.matcher(fristStr);
							// Searching from the length minus 9 reaches a 9-character code at the
							// end and still finds an 8-character one, because find returns the
							// first match at or after that index.
							regexLength = matcher.find(fristStr.length() - faceLength-1);
						}
					}
					// A match counts only when it is the exact suffix. For example, the prefix
					// "ab[face:12]" (length 11) matches from index 2 and loses all 9 characters,
					// while "x[face:3]y" matches at index 1 but ends in "y", so only one character
					// is deleted.
					if (regexLength) {
						
						// 检测是否为表情
						replacement = matcher.group();
						// 表情前面  如果不是表情
						if (!fristStr.substring(fristStr.length() - replacement.length(), fristStr.length()).equals(replacement)) {
							// 删除一个字符
							editable.delete(selection - 1, selection);
						}else {
							editable.delete(selection - replacement.length(), selection);
						}
					}else {
						editable.delete(selection - 1, selection);
					}
				}

			} else if (expression.getDrawableId() != ExpressionManager.ID_BLANK) { // 插入表情drawble到editable

				Drawable drawable = getResources().getDrawable(
						expression.drawableId);
				// The emoji is drawn at two-thirds of its intrinsic size, e.g. 60×60 becomes
				// 40×40.
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 2/3,
						drawable.getIntrinsicHeight() * 2/3);
				ImageSpan imageSpan = new ImageSpan(drawable);
				// The span covers the code text, so the Editable still holds the plain code while
				// it shows the image.
				SpannableString faceSpannableString = new SpannableString(expression.code);
				faceSpannableString.setSpan(imageSpan, 0, expression.code
						.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// A cursor at the end of the text or at -1 falls through to append, so in both
				// cases the emoji is added after the existing text.
				if (selection >= 0 && selection < editable.length()) {
					editable.insert(selection, faceSpannableString);
				} else {
					editable.append(faceSpannableString);
				}

			}

		}
		
	}
}
